/*
 * Writes the tapped day into the activity's day text and closes the dialog.
 */
package app.cyvenex;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.bdNIDVerify.ProfileInfoUpdateWithNidActivity;

public final class DaySelectListener implements DialogInterface.OnClickListener {
    public final ProfileInfoUpdateWithNidActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The index is zero-based over entries 1 to 31, so position 4 gives "5".
        activity.binding.dayText.setText(String.valueOf(i + 1));
        dialogInterface.dismiss();
    }

    public DaySelectListener(ProfileInfoUpdateWithNidActivity activity) {
        this.activity = activity;
    }
}
