package app.account;

import android.view.View;

import com.elvalio.itelmobiledialer.account.editProfile.EditProfileActivity;

/**
 * Stateless shared listener that opens the profile editor using the clicked view's context.
 */
public final class EditProfileClickListener implements View.OnClickListener {
    public static final EditProfileClickListener INSTANCE = new EditProfileClickListener();

    @Override
    public final void onClick(View it) {
        EditProfileActivity.startActivity(it.getContext());
    }

}
