/*
 * Opens a single-choice dialog titled "Mon" listing every entry of MONTHS and passes the pick to
 * ItemSelectListener, which copies the chosen month into the activity's month text.
 */
package app.cyvenex;

import android.view.View;
import android.widget.ArrayAdapter;

import com.elvalio.itelmobiledialer.bdNIDVerify.ProfileInfoUpdateWithNidActivity;

import app.chat.media.AppUtils;

public final class MonthPickerClickListener implements View.OnClickListener {
    public final ProfileInfoUpdateWithNidActivity activity;

    @Override
    public final void onClick(View view) {
        androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(activity);
        builder.setTitle("Mon");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_singlechoice);
        // Adding in array order keeps each list position equal to its index in MONTHS, which
        // ItemSelectListener uses to look the month up again.
        for (String month : ProfileInfoUpdateWithNidActivity.MONTHS) {
            adapter.add(month);
        }
        builder.setAdapter(adapter, new ItemSelectListener(activity));
        builder.show();
    }

    public MonthPickerClickListener(ProfileInfoUpdateWithNidActivity activity) {
        this.activity = activity;
    }
}
