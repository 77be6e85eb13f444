/*
 * Opens a single-choice dialog listing days 1 to 31 and hands the chosen entry to
 * DaySelectListener, which writes it into the activity's day text.
 */
package app.cyvenex;

import android.view.View;
import android.widget.ArrayAdapter;

import com.elvalio.itelmobiledialer.bdNIDVerify.ProfileInfoUpdateWithNidActivity;

import app.chat.media.AppUtils;

public final class DayClickListener implements View.OnClickListener {
    public final ProfileInfoUpdateWithNidActivity activity;

    @Override
    public final void onClick(View view) {
        androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(activity);
        builder.setTitle("Day");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_singlechoice);
        // Entries are plain numbers in order, so list position 0 is day 1; DaySelectListener
        // relies on that offset.
        for (int i = 1; i <= 31; i++) {
            adapter.add("" + i);
        }
        builder.setAdapter(adapter, new DaySelectListener(activity));
        builder.show();
    }

    public DayClickListener(ProfileInfoUpdateWithNidActivity activity) {
        this.activity = activity;
    }
}
