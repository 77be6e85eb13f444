/*
 * Feeds camera preview frames to the owner's video encoder while recording is on, logging and
 * skipping frames when the encoder or the frame data is null.
 */
package chat.camera.listeners;

import android.hardware.Camera;
import android.util.Log;

import com.elvalio.itelmobiledialer.video.encoding.Encoder;

public final class EncoderPreviewCallback implements Camera.PreviewCallback
{
    public final CameraController owner;

    public EncoderPreviewCallback(CameraController owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera)
    {
        Encoder encoder = owner.encoder;

        // The null checks run before the recording check, so a missing encoder or frame is logged
        // even when not recording.
        if (encoder == null)
        {
            Log.e("CameraUtil", "encoder is null");
        }
        else if (data == null)
        {
            Log.e("CameraUtil", "data is null");
        }
        else if (owner.recording)
        {
            encoder.encodeFrame(data);
        }
    }
}
