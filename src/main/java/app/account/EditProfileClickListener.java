/*
 * Stateless click handler that opens the edit-profile screen using the clicked view's own context,
 * so one shared instance works on any screen.
 */
package app.account;

import android.view.View;

import com.elvalio.itelmobiledialer.account.editProfile.KloudTalkEditProfileActivity;

public final class EditProfileClickListener implements View.OnClickListener {
    public static final EditProfileClickListener INSTANCE = new EditProfileClickListener();

    @Override
    public final void onClick(View it) {
        it.getContext().startActivity(new android.content.Intent(it.getContext(), KloudTalkEditProfileActivity.class));
    }

}
