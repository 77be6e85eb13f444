/*
 * Captures a photo of a national ID card with the legacy Camera API and sends it to an OCR server.
 * openCamera asks for storage permission and then camera permission, opens the camera, attaches a
 * CameraPreview to previewFrame and starts it. takePicture sends the JPEG to pictureCallback, and
 * processImage writes capturedImage to a cache file, uploads it as multipart form data and, on
 * success, opens ProfileInfoUpdateWithNidActivity with the extracted fields. onPause releases the
 * camera and onResume reopens it only after a preview has been created; camera, cameraPreview,
 * pictureCallback and capturedImage are the state these methods share.
 */
package com.elvalio.itelmobiledialer.bdNIDVerify;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.kloudtalk.app.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.cyvenex.CameraPreview;
import app.cyvenex.PhotoTakenCallback;
import app.ui.binding.CountryDialogFragment;

import app.permission.CameraPermissionRequester;
import app.permission.PermissionListener;
import app.permission.StoragePermissionRequester;
import com.koushikdutta.ion.builder.Builders.Any.B;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.FileOutputStream;

public class NIDImageTakerActivity extends AppCompatActivity {

    /**
     * The camera is non-null only from opening until onPause. cameraPreview stays null until
     * openCamera succeeds, and onResume uses that to decide whether to reopen the camera.
     */
    public Camera camera;
    public CountryDialogFragment binding;
    /**
     * processImage compresses this bitmap; it is public and is not assigned anywhere in this
     * class.
     */
    public Bitmap capturedImage;
    public CameraPreview cameraPreview;
    public Camera.PictureCallback pictureCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (CountryDialogFragment) DataBindingUtil.setContentView(this, R.layout.activity_nid_image_taker );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera was released in onPause, so a new one is opened with the same 90° orientation
        // and continuous-focus settings as openCamera and handed to the existing preview, along
        // with a fresh callback.
        if (camera == null && cameraPreview != null) {
            camera = Camera.open();
            pictureCallback = new PhotoTakenCallback(this);
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
            cameraPreview.restartPreview(camera);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the camera here frees the device camera while the screen is paused; clearing
        // the field lets onResume see that it must reopen it.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void openCamera(View view)
    {
        // Camera permission is requested only after storage permission is granted. If either is
        // rejected, nothing happens and the open-camera button stays visible.
        StoragePermissionRequester.getInstance(this).requestPermission(this, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                CameraPermissionRequester.getInstance(NIDImageTakerActivity.this).requestPermission( NIDImageTakerActivity.this, new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        camera = Camera.open();
                        // The focus mode is set on this parameters object here but only applied
                        // just before startPreview, after the preview view has been attached.
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        camera.setDisplayOrientation(90);

                        cameraPreview = new CameraPreview(NIDImageTakerActivity.this,camera);
                        binding.previewFrame.addView(cameraPreview);


                        // The layout params are fetched and set back unchanged; the cast holds
                        // only while previewFrame is a LinearLayout.
                        LinearLayout.LayoutParams losp = (LinearLayout.LayoutParams) cameraPreview.getLayoutParams();
                        cameraPreview.setLayoutParams(losp);
                        pictureCallback = new PhotoTakenCallback(NIDImageTakerActivity.this);

                        camera.setParameters(parameters);
                        camera.startPreview();
                        binding.openCameraButton.setVisibility(View.GONE);
                        binding.previewFrame.setVisibility(View.VISIBLE);
                        binding.cameraLayout.setVisibility(View.VISIBLE);
                    }


                    @Override
                    public void onPermissionRejected() {

                    }
                });
            }

            @Override
            public void onPermissionRejected() {

            }
        });
    }

    public void processImage(View c)
    {
        // The retake and process buttons are hidden while the upload runs, so the same image
        // cannot be sent twice from this screen.
        binding.retakeButton.setVisibility(View.GONE);
        binding.processButton.setVisibility(View.GONE);

        binding.progressBar.setVisibility(View.VISIBLE);
        binding.statusText.setVisibility(View.VISIBLE);

        binding.statusText.setText("Please wait. We are processing this image");
        // The fixed name means each call overwrites the previous nid.jpg in the app cache, which
        // is written as JPEG at quality 90.
        File pictureFile2 = new File(getCacheDir(), "nid.jpg");
        try{
            FileOutputStream fos = new FileOutputStream(pictureFile2);
            capturedImage.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();

            com.koushikdutta.ion.builder.LoadBuilder<B> bob = Ion.with(NIDImageTakerActivity.this);
            String uri = NidOcrServer.address(this);

            B request = bob.load("POST", uri + "/api/v1/getDataFromNidImage");
            request.progressBar(binding.progressBar);
            // The timeout is in milliseconds: 3600000 ms is one hour. The file goes under the form
            // field "nid_image".
            request.setTimeout(3600000)
                    .setMultipartFile("nid_image", "image/jpeg", pictureFile2)
                    .asJsonObject().setCallback((Exception ex, JsonObject result)->{
                        try {
                            binding.progressBar.setVisibility(View.GONE);

                            // Network or JSON errors arrive in ex; the user is told to retry, and
                            // only the retake button comes back.
                            if (ex != null) {
                                binding.statusText.setText("Failed to process this image right now. Please try Again");
                                binding.retakeButton.setVisibility(View.VISIBLE);
                                return;
                            }
                            JsonObject i = result;
                            // A status of 400 means no card was found. Any other status goes on to
                            // read nid, dob, name and file_id, and a missing field throws inside
                            // this try, which shows the same failure message.
                            int status = i.get("status").getAsInt();
                            if(status == 400)
                            {
                                binding.statusText.setText(R.string.no_nid_card_found);
                                binding.retakeButton.setVisibility(View.VISIBLE);
                                return;
                            }

                            // launchWithNid starts the next screen with NEW_TASK and CLEAR_TASK,
                            // which clears this task; finish also closes this activity.
                            ProfileInfoUpdateWithNidActivity.launchWithNid(this,i.get("nid").getAsString(),i.get("dob").getAsString(),i.get("name").getAsString(),i.get("file_id").getAsString());
                            finish();

                        } catch (Exception exp) {
                            exp.printStackTrace();
                            binding.statusText.setText("Failed to process this image right now. Please try Again");
                            binding.retakeButton.setVisibility(View.VISIBLE);
                        }
                    });


        }
        catch (Exception ex) {ex.printStackTrace();}


    }

    public void retakeImage(View c)
    {
        // Puts the screen back into capture mode, hiding the result views and restarting the
        // preview on the current camera.
        binding.cameraLayout.setVisibility(View.VISIBLE);
        binding.captureButton.setVisibility(View.VISIBLE);
        binding.retakeButton.setVisibility(View.GONE);

        binding.processButton.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        binding.statusText.setVisibility(View.GONE);
        binding.capturedImageView.setVisibility(View.GONE);
        cameraPreview.restartPreview(camera);
    }

    public void takePicture(View c)
    {
        // With no shutter or raw callbacks given, only the JPEG data reaches pictureCallback; the
        // camera must already be open.
        camera.takePicture(null, null, pictureCallback);
    }
}
