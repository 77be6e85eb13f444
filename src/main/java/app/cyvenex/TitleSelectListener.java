/*
 * Copies the tapped title into the activity's title text and closes the dialog.
 */
package app.cyvenex;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.bdNIDVerify.ProfileInfoUpdateWithNidActivity;

public final class TitleSelectListener implements DialogInterface.OnClickListener {
    public final ProfileInfoUpdateWithNidActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Position i maps straight to TITLES[i], matching the order TitleClickListener used to
        // fill the list.
        activity.binding.titleText.setText(ProfileInfoUpdateWithNidActivity.TITLES[i]);
        dialogInterface.dismiss();
    }

    public TitleSelectListener(ProfileInfoUpdateWithNidActivity activity) {
        this.activity = activity;
    }
}
