/*
 * Passes camera preview frames to the owner's encoder only while the owner is recording, logging
 * and dropping a frame when the encoder or its data is null.
 */
package chat.camera.listeners;

import android.hardware.Camera;
import android.util.Log;

import com.elvalio.itelmobiledialer.video.encoding.Encoder;

public final class EncoderPreviewFrameCallback implements Camera.PreviewCallback
{
    public final CameraController owner;

    public EncoderPreviewFrameCallback(CameraController owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera)
    {
        Encoder encoder = owner.encoder;

        // The encoder is read once per frame, so a frame uses whichever encoder the owner held
        // when it arrived.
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
