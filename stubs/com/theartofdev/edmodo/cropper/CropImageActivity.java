/*
 * Everything runs inside onCreate, which sets the result and finishes, so the caller's
 * onActivityResult follows straight away.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Android-Image-Cropper's crop screen (android-image-cropper, not served). It crops
 * without showing anything: the centre of the source image at the fixed aspect ratio (or the
 * whole image), scaled to fit the requested size, written to the output Uri (a cache file when
 * none was given) in the format and quality asked for. RESULT_OK carries the output Uri; a
 * failure returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
 */
public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, crop(getIntent())));
        } catch (IOException | RuntimeException e) {
            // The error intent is empty, so getActivityResult gives a null Uri; the library puts
            // its result, with the error, in this intent.
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent());
        }
        finish();
    }

    private Uri crop(Intent request) throws IOException {
        Uri source = request.getParcelableExtra(CropImage.EXTRA_SOURCE);
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            // Decodes the image as stored, without the EXIF rotation the library applies before
            // cropping.
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null) {
            throw new IOException("Failed to load the image: " + source);
        }
        int left = 0;
        int top = 0;
        int width = image.getWidth();
        int height = image.getHeight();
        int aspectX = request.getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
        int aspectY = request.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
        if (request.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT, false) && aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                int cropWidth = (int) ((long) height * aspectX / aspectY);
                left = (width - cropWidth) / 2;
                width = cropWidth;
            } else {
                int cropHeight = (int) ((long) width * aspectY / aspectX);
                top = (height - cropHeight) / 2;
                height = cropHeight;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(image, left, top, Math.max(width, 1), Math.max(height, 1));
        int maxWidth = request.getIntExtra(CropImage.EXTRA_WIDTH, 0);
        int maxHeight = request.getIntExtra(CropImage.EXTRA_HEIGHT, 0);
        if (maxWidth > 0 && maxHeight > 0 && (cropped.getWidth() > maxWidth || cropped.getHeight() > maxHeight)) {
            float scale = Math.min((float) maxWidth / cropped.getWidth(), (float) maxHeight / cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        String formatName = request.getStringExtra(CropImage.EXTRA_FORMAT);
        Bitmap.CompressFormat format = formatName == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);
        Uri output = request.getParcelableExtra(CropImage.EXTRA_OUTPUT);
        if (output == null) {
            output = Uri.fromFile(File.createTempFile("cropped", format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg", getCacheDir()));
        }
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            if (out == null || !cropped.compress(format, request.getIntExtra(CropImage.EXTRA_QUALITY, 90), out)) {
                throw new IOException("Failed to write the cropped image: " + output);
            }
        }
        return output;
    }
}
