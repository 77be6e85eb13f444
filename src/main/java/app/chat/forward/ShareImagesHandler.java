package app.chat.forward;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.forward.ShareFromExternalAppActivity;

import app.permission.PermissionListener;

import java.util.ArrayList;

/**
 * Handles a multi-item EXTRA_STREAM share once the storage permission result arrives.
 */
public class ShareImagesHandler implements PermissionListener {
    public final ShareFromExternalAppActivity activity;
    public final Intent intent;

    public ShareImagesHandler(ShareFromExternalAppActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onPermissionGranted() {
        // Storage is granted now: downloads held back for lack of it go on.
        activity.notifyStoragePermissionMissing();
        try {
            // A missing list throws here. When nothing could be added, like the single-file
            // handler, that shows a toast and finishes the activity if it is the last one.
            ArrayList<Uri> uriArrayList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            Log.w("ShareExternalData", "handleDataFromOtherApps: received image array: " + uriArrayList.size());
            for (int i = 0; i < uriArrayList.size(); i++) {
                String path = ShareFromExternalAppActivity.getPathFromUri(activity, uriArrayList.get(i));
                // URIs that resolve to no path are skipped; the rest are still added.
                if (path != null) {
                    activity.selectedFilePaths.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (activity.selectedFilePaths.isEmpty()) {
                Toast.makeText(activity, R.string.sorry_file_sending_failed, Toast.LENGTH_SHORT).show();
                activity.finishIfLastActivity();
            }
        }
    }

    @Override
    public void onPermissionRejected() {
        Toast.makeText(activity, R.string.sorry_file_sending_failed, Toast.LENGTH_SHORT).show();
        activity.finishIfLastActivity();
    }
}
