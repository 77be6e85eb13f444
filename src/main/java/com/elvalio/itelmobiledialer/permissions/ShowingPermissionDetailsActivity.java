/*
 * Shows a permission explanation screen through data binding, with its button handing the request
 * off to a click listener. When the contacts permission is already granted, the same views are
 * refilled with the camera message and image. Back is swallowed. A separate full-width,
 * bottom-anchored yes/no dialog lets the user confirm exiting.
 */
package com.elvalio.itelmobiledialer.permissions;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.kloudtalk.app.R;

import com.elvalio.itelmobiledialer.util.AppLogger;
import app.permissions.DismissClickListener;
import app.permissions.ExitClickListener;
import app.permissions.PermissionClickListener;
import app.ui.binding.PermissionBaseBinding;
import app.permission.ContactsPermissionRequester;

public class ShowingPermissionDetailsActivity extends AppCompatActivity {
    public static final AppLogger logger = new AppLogger("fauPermissions");
    public PermissionBaseBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_find_contact_easily);

        // Content is swapped only when the contacts permission is already granted; otherwise the
        // layout's own text and image stay.
        if (ContactsPermissionRequester.getInstance(this).isGranted()) {
            setupPermissionContent();
        }

        binding.button.setOnClickListener(new PermissionClickListener(this));
    }

    /**
     * Replaces message, title and image, then pins the image to the bottom of its parent; the cast
     * requires the image's parent to be a RelativeLayout.
     */
    public final void setupPermissionContent() {
        binding.messageText.setText(getResources().getString(R.string.almostThere));
        binding.titleText.setText(R.string.camera_policy);
        binding.image.setImageResource(R.drawable.calendar_camera_permission);
        ((RelativeLayout.LayoutParams) binding.image.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }


    /**
     * Empty and without a super call, so the back key never closes this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Shows a yes/no dialog asking whether to exit.
     */
    public void showExitDialog() {
        Dialog dialogYesNo = new Dialog(this);
        dialogYesNo.setContentView(R.layout.dialog_yes_no);
        dialogYesNo.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogYesNo.getWindow().setGravity(Gravity.BOTTOM);
        // Not cancelable, so neither back nor a tap outside dismisses it; the user has to press
        // one of its buttons.
        dialogYesNo.setCancelable(false);
        TextView mTextTitleContent = (TextView) dialogYesNo.findViewById(R.id.textTitleContent);
        TextView mTextMessageContent = (TextView) dialogYesNo.findViewById(R.id.textMessageContent);

        Button mButtonYes = (Button) dialogYesNo.findViewById(R.id.buttonYes);
        Button mButtonNo = (Button) dialogYesNo.findViewById(R.id.buttonNo);
        mButtonYes.setText(getString(R.string.yes));
        mButtonNo.setText(getString(R.string.no_button));
        mTextTitleContent.setText(getString(R.string.exit));
        mTextMessageContent.setText(getResources().getString(R.string.ifYouDoNotGivePermission));
        // Both listeners receive the dialog; the Yes listener also gets this activity.
        mButtonYes.setOnClickListener(new ExitClickListener(this, dialogYesNo));
        mButtonNo.setOnClickListener(new DismissClickListener(dialogYesNo));
        // now that the dialog is set up, it's time to show it
        dialogYesNo.show();
    }


}
