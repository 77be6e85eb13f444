/*
 * Decides whether a subscriber's profile picture needs fetching by comparing the new hash with the
 * stored one. When they differ and no download for the same id is recorded, it marks the id in the
 * service's downloadingPics set and posts a ProfilePicUpdateTask to the service handler.
 */
package app.dialer.task;

import android.text.TextUtils;
import android.util.Log;

import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.service.DialerService;

import app.util.text.TextHelper;

public final class ProfilePictureDownloadTask implements Runnable {
    public final DialerService service;
    public final String groupId;
    public final String hash;

    public ProfilePictureDownloadTask(DialerService service, String groupId, String hash) {
        this.service = service;
        this.groupId = groupId;
        this.hash = hash;
    }

    @Override
    public void run() {

        String oldHash = SubscriberRepo.get().getSubscriberHash(groupId);
        // A missing stored hash counts as empty, so any non-empty new hash triggers a download.
        if (oldHash == null) oldHash = "";
        Log.i("DialerService--Download_Pic", TextHelper.newBuilderFromFiveStrings("in downloadProfilePicture  for ", groupId, " CurrentHash: ", hash, " OldHash: ").append(oldHash).toString());
        if (TextUtils.isEmpty(hash) || hash.equals(oldHash) || service.downloadingPics.contains(groupId)) {
            return;
        }
        Log.i("DialerService--Download_Pic", "in downloaing pro pic for " + groupId);
        Log.i("DialerService--Download_Pic", "in downloading pro pic for " + groupId);
        // The id is recorded before posting, so another task for the same id returns early at the
        // check above.
        service.downloadingPics.add(groupId);
        service.handler.post(new ProfilePicUpdateTask(service, groupId, hash));
    }
}
