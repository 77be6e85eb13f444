package com.elvalio.itelmobiledialer.signup;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kloudtalk.app.R;
import com.elvalio.api.fileApi.FileApiError;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.AppLogger;
import com.elvalio.itelmobiledialer.util.CameraUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.network.auth.ApiClient;
import app.network.auth.JsonResponseCallback;
import app.signup.listeners.ProfileInfoLoadListener;
import app.signup.listeners.ProfileInfoSaveClickListener;
import app.signup.listeners.ProfileInfoUpdateClickListener;
import app.signup.listeners.ProfileSearchClickListener;
import app.signup.listeners.NidUploadErrorToast;
import app.signup.listeners.ProfileNameCounterWatcher;
import app.signup.listeners.ProfilePicUploadErrorToast;
import app.signup.listeners.ProfileStartupPermissionListener;
import app.upload.callback.UploadCallback;
import app.transfer.callbacks.ProfileInfoHelper;
import h.c0.e.contacts.UserSession;

/**
 * After sign-up (or sign-in with no profile yet): the user's name, national id and nationality,
 * loaded from the server's profile when there is one. Saving stores them, marks the profile as
 * updated and goes on to the permissions and the dialer's preparation.
 */
public class ProfileInfoUpdateActivity extends AppCompatActivity {

    public static int requestCode = 0;
    public static int defaultState = 0;

    public final AppLogger logger = AppLogger.instance;

    public EditText nameField, nidField, nationalityField;
    public TextView nameTextView, phoneTextView, counterView;
    public ImageView profileImageView, nidImageView;
    public ProgressBar progressBar;
    public Uri nidImageUri;
    public int progressCounter;
    public boolean saveRequested;
    public Uri captureUri;

    public static final int CAPTURE_IMAGE_REQUEST_CODE = 50;
    public static final int PICK_IMAGE_REQUEST_CODE = 52;

    /** The profile picture's upload: a failure is told in a toast. */
    public static class PictureUploadCallback implements UploadCallback {
        public final ProfileInfoUpdateActivity activity;

        public PictureUploadCallback(ProfileInfoUpdateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgress(int percentage) {
            activity.logger.log("profile picture upload " + percentage);
        }

        @Override
        public void onComplete(String fileUrl) {
            activity.runOnUiThread(activity::hideProgress);
        }

        @Override
        public void onError(FileApiError error) {
            activity.runOnUiThread(activity::hideProgress);
            activity.runOnUiThread(new ProfilePicUploadErrorToast(this));
        }
    }

    /** The national id photo's upload: a failure is told in a toast. */
    public static class NidUploadCallback implements UploadCallback {
        public final ProfileInfoUpdateActivity activity;

        public NidUploadCallback(ProfileInfoUpdateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgress(int percentage) {
            activity.logger.log("nid upload " + percentage);
        }

        @Override
        public void onComplete(String fileUrl) {
            activity.runOnUiThread(activity::hideProgress);
        }

        @Override
        public void onError(FileApiError error) {
            activity.runOnUiThread(activity::hideProgress);
            activity.runOnUiThread(new NidUploadErrorToast(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_info_update);
        nameField = findViewById(R.id.etName);
        nidField = findViewById(R.id.etNid);
        nationalityField = findViewById(R.id.etNationality);
        nameTextView = findViewById(R.id.tvName);
        phoneTextView = findViewById(R.id.tvNumber);
        counterView = findViewById(R.id.tvNameCounter);
        profileImageView = findViewById(R.id.ivProfilePicture);
        nidImageView = findViewById(R.id.ivNidImage);
        progressBar = findViewById(R.id.progressBar);

        nameField.addTextChangedListener(new ProfileNameCounterWatcher(this));
        profileImageView.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.takeNewPhoto), getString(R.string.selectFromGallery)}, new ProfileStartupPermissionListener(this))
                .show());
        findViewById(R.id.btnDesignation).setOnClickListener(new ProfileSearchClickListener(this));
        findViewById(R.id.btnSave).setOnClickListener(new ProfileInfoSaveClickListener(this));
        findViewById(R.id.btnSkip).setOnClickListener(new ProfileInfoUpdateClickListener(this));

        setFieldText(nameField, UserSession.getName());
        phoneTextView.setText(UserSession.getPhoneNumber());
        showProgress();
        progressCounter = 60;
        ProfileInfoHelper.fetchProfileInfo(new ProfileInfoLoadListener(this));
    }

    /** Takes a new profile picture with the camera app (the camera permission is held). */
    public void openCamera() {
        captureUri = AppIconNotification.createMediaFileUri(CameraUtils.MediaFileType.IMAGE, this);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent capture = new Intent("android.media.action.IMAGE_CAPTURE");
        if (capture.resolveActivity(getPackageManager()) != null) {
            capture.putExtra("output", captureUri);
            startActivityForResult(capture, CAPTURE_IMAGE_REQUEST_CODE);
        } else {
            AppLogger.showError(getString(R.string.noDefaultCameraFound));
        }
    }

    /** Picks the profile picture from the gallery (the storage permission is held). */
    public void openGallery() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(Intent.createChooser(pick, getString(R.string.selectFromGallery)), PICK_IMAGE_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            return;
        }
        if (requestCode == 4) {
            openCamera();
        } else if (requestCode == 1) {
            openGallery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri picked = requestCode == CAPTURE_IMAGE_REQUEST_CODE ? captureUri
                : requestCode == PICK_IMAGE_REQUEST_CODE && data != null ? data.getData() : null;
        if (picked != null) {
            profileImageView.setImageURI(picked);
            UserSession.putString("profilePicUri", picked.toString());
        }
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /** Sets a field's text, unless the value is empty or "null". */
    public void setFieldText(EditText field, String value) {
        if (field != null && ProfileInfoHelper.isValidString(value)) {
            field.setText(value);
            field.setSelection(field.getText().length());
        }
    }

    /** Shows the id fields only where the server keeps national ids. */
    public void refreshViews() {
        int nidVisibility = shouldDownloadNid() || nidField.length() > 0 ? View.VISIBLE : View.GONE;
        nidField.setVisibility(nidVisibility);
        nationalityField.setVisibility(nidVisibility);
        nidImageView.setVisibility(nidImageUri != null ? View.VISIBLE : View.GONE);
    }

    public boolean shouldDownloadNid() {
        return UserSession.getBoolean("isNIDVerified", false);
    }

    /** Saves when the name is filled in; else points at the field. */
    public void validateAndSave() {
        String name = nameField.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameField.setError(getString(R.string.invalid_name));
            nameField.requestFocus();
            return;
        }
        UserSession.putString("fullname", name);
        sendName(name);
        UserSession.putString("nationalityid", nidField.getText().toString().trim());
        UserSession.putString("nationality", nationalityField.getText().toString().trim());
        updateProfile();
        onSaveClicked(this, nameField);
    }

    /** The name goes to the server as the edit-profile screen sends it (app/updateProfileInfo). */
    public void sendName(String name) {
        try {
            JSONObject profile = new JSONObject().put("name", name).put("accountID", UserSession.getAccountId());
            new ApiClient("app/updateProfileInfo", profile, new HashMap<>(), 0).postJsonWithRetry(0, this, new JsonResponseCallback() {
                @Override
                public void onJSONResponseSuccess(JSONObject response) {
                }

                @Override
                public void onJSONResponseFailed(String message) {
                    logger.log("profile name not sent: " + message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Marks the profile as done, so the next start goes straight to the dashboard. */
    public void updateProfile() {
        UserSession.putBoolean("KEY_PROFILE_INFO_UPDATED", true);
    }

    /** Goes on to the after-sign-up permissions, which lead to the dialer's preparation. */
    public static void onSaveClicked(ProfileInfoUpdateActivity activity, View view) {
        activity.startActivity(new android.content.Intent(activity, AfterSignUpPermissionTakingActivity.class));
        activity.finish();
    }
}
