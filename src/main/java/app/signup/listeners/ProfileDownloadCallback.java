/*
 * Handles the result of the profile image download and then chains the second image download.
 * Success and failure both hide the progress indicator, take 30 off the activity's progressCounter
 * and, if shouldDownloadNid agrees, request "downloadNidImage" with a NidImageDownloadCallback. A
 * failed profile image therefore does not block the second download.
 */
package app.signup.listeners;

import android.util.Log;

import com.elvalio.api.fileApi.FileApiError;
import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;

import app.imagecache.ImageCache;
import app.transfer.callbacks.ProfileInfoHelper;
import app.upload.callback.UploadCallback;

public class ProfileDownloadCallback implements UploadCallback {
    public final ProfileInfoUpdateActivity activity;

    public ProfileDownloadCallback(ProfileInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String filePath) {
        this.activity.hideProgress();
        // The same 30 is subtracted in onError, so the counter drops by exactly 30 per profile
        // download whatever its outcome.
        this.activity.progressCounter -= 30;
        this.activity.profileImageView.setImageBitmap(ImageCache.decodeSampledBitmap(filePath, this.activity.profileImageView.getWidth(), this.activity.profileImageView.getHeight()));
        if (this.activity.shouldDownloadNid()) {
            // A null argument is passed for the third parameter of the "downloadNidImage" request,
            // and its result is handled by NidImageDownloadCallback.
            ProfileInfoHelper.sendFileRequest(this.activity, "downloadNidImage", null, new NidImageDownloadCallback(this.activity));
        }
    }

    @Override
    public void onError(FileApiError fileApiError) {
        this.activity.hideProgress();
        Log.i("profileInfo", fileApiError.getMessage());
        // The counter is updated after hideProgress, matching the order in onComplete.
        this.activity.progressCounter -= 30;
        if (this.activity.shouldDownloadNid()) {
            ProfileInfoHelper.sendFileRequest(this.activity, "downloadNidImage", null, new NidImageDownloadCallback(this.activity));
        }
    }

    @Override
    public void onProgress(int progress) {
        // Progress is only logged, under the "profileInfo" tag.
        Log.i("profileInfo", "Profile Image Download Progress =" + progress);
    }
}
