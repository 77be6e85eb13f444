/*
 * Dialog button handler that finishes VideoPermissionRequestActivity, closing the video permission
 * screen whichever button index it is attached to.
 */
package app.permissions;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.permissions.VideoPermissionRequestActivity;

public final class VideoCloseClickListener implements DialogInterface.OnClickListener {
    public VideoCloseClickListener(VideoPermissionRequestActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
    public final VideoPermissionRequestActivity activity;
}
