/*
 * Writes the tapped year into the activity's year text and closes the dialog; position 120, the
 * last entry, becomes 2020.
 */
package app.cyvenex;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.bdNIDVerify.ProfileInfoUpdateWithNidActivity;

public final class YearSelectListener implements DialogInterface.OnClickListener {
    public final ProfileInfoUpdateWithNidActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The year list starts at 1900
        activity.binding.yearText.setText(String.valueOf(i + 1900));
        dialogInterface.dismiss();
    }

    public YearSelectListener(ProfileInfoUpdateWithNidActivity activity) {
        this.activity = activity;
    }
}
