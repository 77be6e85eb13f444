/*
 * Walks a newly signed-up user through granting permissions, with contacts first and then storage,
 * camera, microphone and phone. onCreate checks what is already granted and does one of three
 * things: it shows the contacts text, shows the text for the other permissions, or moves straight
 * on through launchNextScreen when all five are granted. takePermission takes a View and reads
 * contactsPermissionGranted to choose between requesting contacts and starting the storage
 * request. That flag is the state linking onCreate, the contacts callback and the next call to
 * takePermission.
 */
package com.elvalio.itelmobiledialer.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.backup.BackupInFirstRunActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.signup.listeners.AfterSignUpPermissionDialogListener;
import app.signup.listeners.AfterSignUpPermissionRequestListener;
import app.signup.listeners.CameraPermissionListener;
import app.chat.media.AppUtils;
import app.chat.message.util.MessagingConfig;
import app.ui.binding.TitleDescriptionBaseBinding;
import app.permission.CameraPermissionRequester;
import app.permission.ContactsPermissionRequester;
import app.permission.MicrophonePermissionRequester;
import app.permission.PermissionListener;
import app.permission.PhonePermissionRequester;
import app.permission.StoragePermissionRequester;

public class AfterSignUpPermissionTakingActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public TitleDescriptionBaseBinding binding;
    /**
     * Set true by onCreate when contacts is already granted, or by the grant callback in
     * takePermission; while false, takePermission requests contacts instead of storage.
     */
    public boolean contactsPermissionGranted = false;

    /**
     * Static and given a Context so that callers other than this screen can use it.
     * MessagingConfig.settingNine picks BackupInFirstRunActivity; otherwise PrepareDialerActivity
     * is opened with KEY_IS_BACK_UP_RESTORED set to false. This method does not finish the calling
     * activity.
     */
    public static void launchNextScreen(Context context) {

        Intent intent;
        if (MessagingConfig.settingNine) {
            intent = new Intent(context, BackupInFirstRunActivity.class);
        } else {
            intent = new Intent(context, PrepareDialerActivity.class);
            intent.putExtra("KEY_IS_BACK_UP_RESTORED", false);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Fills the shared title, description and image views for the contacts step;
     * showOtherPermissionText refills the same three views for the remaining permissions.
     */
    public final void showContactPermissionText() {
        binding.descriptionText.setText(getString(R.string.conntact_permisssion_taking_title));
        binding.titleText.setText(getString(R.string.conntact_permisssion_taking_description));
        binding.imageView.setImageResource(R.drawable.ic_take_contact_permission);
    }

    public final void showOtherPermissionText() {
        binding.descriptionText.setText(getString(R.string.almostThere));
        binding.titleText.setText(getString(R.string.other_permisssion_taking_description));
        binding.imageView.setImageResource(R.drawable.ic_other_permission_take);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (TitleDescriptionBaseBinding) DataBindingUtil.setContentView(this, R.layout.activity_after_sign_up_permission_taking);

        // When contacts is already granted, one missing permission among the other four is enough
        // to show the second step's text. Only when all four are granted does the screen go
        // straight on. Each branch returns so that the contacts text at the end does not overwrite
        // that choice.
        if (ContactsPermissionRequester.getInstance(this).isGranted()) {
            this.contactsPermissionGranted = true;
            if (!StoragePermissionRequester.getInstance(this).isGranted()
                    || !CameraPermissionRequester.getInstance(this).isGranted()
                    || !MicrophonePermissionRequester.getInstance(this).isGranted()
                    || !PhonePermissionRequester.getInstance(this).isGranted()) {
                showOtherPermissionText();
                return;
            } else {
                launchNextScreen(this);
                return;
            }
        }
        showContactPermissionText();
    }

    /**
     * The contacts request's answer; the dialogs it opens after a refusal reach this screen
     * through activity.
     */
    public abstract class ContactsPermissionPrompt implements PermissionListener {
        public final AfterSignUpPermissionTakingActivity activity = AfterSignUpPermissionTakingActivity.this;
    }

    /**
     * If contacts is already granted, the storage request's answer goes to a
     * CameraPermissionListener bound to this activity. If not, contacts is requested with the
     * prompt below.
     */
    public void takePermission(View view) {
        if (this.contactsPermissionGranted) {
            StoragePermissionRequester.getInstance(this).requestPermission(this, new CameraPermissionListener(this));
        } else {
            ContactsPermissionRequester.getInstance(this).requestPermission(this, new ContactsPermissionPrompt() {
                @Override
                public void onPermissionGranted() {
                    // A grant only flips the flag and swaps the text, and nothing else is
                    // requested yet. The user's next takePermission call then starts the storage
                    // request.
                    AfterSignUpPermissionTakingActivity.this.contactsPermissionGranted = true;
                    AfterSignUpPermissionTakingActivity.this.showOtherPermissionText();
                }

                @Override
                public void onPermissionRejected() {
                    // On refusal, a dialog offers two choices. The `this` passed to both button
                    // listeners is the anonymous prompt, not the activity, so those listeners
                    // reach the screen through the prompt's activity field.
                    AlertDialog.Builder builder = AppUtils.createDialogBuilder(AfterSignUpPermissionTakingActivity.this);
                    builder.setTitle(AfterSignUpPermissionTakingActivity.this.getString(R.string.contact_permission_denied));
                    builder.setMessage("You did not give contact permission. Without contact permission, app will not able to find your friends with whom you can connect, have conversation using this app.");
                    builder.setPositiveButton("Give Contact Permission", new AfterSignUpPermissionRequestListener(this));
                    builder.setNegativeButton("Never Mind! Go without Contact Permission", new AfterSignUpPermissionDialogListener(this));
                    builder.show();
                }
            });
        }
    }
}
