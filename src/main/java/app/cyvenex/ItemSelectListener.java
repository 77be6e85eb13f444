/*
 * Puts the month the user tapped into the activity's month text and closes the dialog.
 */
package app.cyvenex;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.bdNIDVerify.ProfileInfoUpdateWithNidActivity;

public final class ItemSelectListener implements DialogInterface.OnClickListener {
    public final ProfileInfoUpdateWithNidActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The index is used directly because MonthPickerClickListener fills the list from MONTHS
        // in the same order.
        activity.binding.monthText.setText(ProfileInfoUpdateWithNidActivity.MONTHS[i]);
        dialogInterface.dismiss();
    }

    public ItemSelectListener(ProfileInfoUpdateWithNidActivity activity) {
        this.activity = activity;
    }
}
