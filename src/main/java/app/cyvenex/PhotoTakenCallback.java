/*
 * Turns a captured picture into a rotated bitmap, stores it on the activity, and swaps the camera
 * view for the captured image together with its process and retake buttons.
 */
package app.cyvenex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import android.view.View;
import com.elvalio.itelmobiledialer.bdNIDVerify.NIDImageTakerActivity;

public class PhotoTakenCallback implements Camera.PictureCallback {
    public final NIDImageTakerActivity activity;

    public PhotoTakenCallback(NIDImageTakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        matrix.postRotate(90.0f);
        // Rotating by 90 degrees swaps width and height, so a 1600x1200 decode is stored as
        // 1200x1600; filtering smooths the resampled pixels.
        this.activity.capturedImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        this.activity.binding.capturedImageView.setImageBitmap(this.activity.capturedImage);
        this.activity.binding.capturedImageView.setVisibility(View.VISIBLE);
        this.activity.binding.cameraLayout.setVisibility(View.GONE);
        this.activity.binding.processButton.setVisibility(View.VISIBLE);
        this.activity.binding.retakeButton.setVisibility(View.VISIBLE);
    }
}
