/*
 * Switches between camera ids 0 and 1 when tapped, releasing the current camera, opening the other
 * and restarting the preview. Taps are ignored while recording, and any exception ends the capture
 * activity with RESULT_CANCELED.
 */
package chat.camera.listeners;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;

import com.elvalio.itelmobiledialer.chat.cameraAndImage.FullscreenCameraCaptureActivity;

public final class SwitchCameraClickListener implements View.OnClickListener
{
    public final FullscreenCameraCaptureActivity activity;

    public SwitchCameraClickListener(FullscreenCameraCaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {

        try
        {
            if (!activity.recording)
            {
                // The current camera is released first because Camera.open fails while another
                // client still holds a camera.
                activity.releaseCamera();
                // Id 0 becomes 1 and any other id becomes 0, and the new id is stored on the
                // activity before opening.
                int i = activity.cameraId = activity.cameraId == 0 ? 1 : 0;
                activity.camera = Camera.open(i);

                if (activity.camera != null)
                {
                    activity.startPreview();
                }
                else
                {
                    Log.e("FSCaptureActivity", "CAMERA switching failed! Camera NULL");
                }
            }
        }
        catch (Exception e)
        {
            // Any failure while switching, including one thrown by Camera.open, cancels the whole
            // capture and finishes the activity with no path.
            activity.setResultAndFinish(Activity.RESULT_CANCELED, null);
            Log.e("FSCaptureActivity", "CAMERA switching failed!");
            e.printStackTrace();
        }
    }
}
