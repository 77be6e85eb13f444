/*
 * Saves a captured camera picture as a JPEG in the captured-images directory and returns its path
 * to the capture activity. The picture is decoded, rotated so it ends up portrait, written at full
 * quality, registered with the media scanner, and then the activity finishes with RESULT_OK and
 * the path.
 */
package chat.camera.listeners;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.elvalio.itelmobiledialer.chat.cameraAndImage.FullscreenCameraCaptureActivity;

import app.dialer.ui.AppUtils;
import app.imagecache.ImageCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SavePictureCallback implements Camera.PictureCallback
{
    public final FullscreenCameraCaptureActivity activity;

    public SavePictureCallback(FullscreenCameraCaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera)
    {

        activity.getApplicationContext();
        // The name is "image_" plus a fourteen-digit timestamp down to the second; Locale.ENGLISH
        // keeps those digits ASCII whatever the device language.
        String savePath = ImageCache.getCapturedDirectory() + "/image_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date()) + ".jpg";

        
        File pictureFile = new File(savePath);

        Bitmap realImage = BitmapFactory.decodeByteArray(data, 0, data.length);

        // Pictures from camera id 1 are turned 180 degrees before the portrait check.
        if (activity.cameraId == 1) {
            realImage = activity.rotateBitmap(realImage, 180f);
        }

        // keep the saved picture in portrait orientation
        if (realImage.getWidth() > realImage.getHeight()) {
            realImage = activity.rotateBitmap(realImage, 90f);
        }

        // An existing file with the same name, such as from a second capture within the same
        // second, is deleted and overwritten.
        if (pictureFile.exists()) {
            pictureFile.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pictureFile);
            // Quality 100 is the highest JPEG quality, so the written file is as large as this
            // compression gets.
            realImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On a write error the method returns before the media scan and result, so the
            // activity is not finished from here.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Scanning makes the new file visible to other apps that query the media store.
        AppUtils.scanMediaFile(activity, pictureFile.getAbsolutePath());

        // RESULT_OK is sent together with the saved file's path.
        activity.setResultAndFinish(Activity.RESULT_OK, pictureFile.getAbsolutePath());
    }
}
