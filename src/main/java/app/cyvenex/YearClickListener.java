/*
 * Opens a single-choice dialog of years 1900 through 2020 and passes the pick to
 * YearSelectListener, which writes it into the activity's year text.
 */
package app.cyvenex;

import android.view.View;
import android.widget.ArrayAdapter;

import com.elvalio.itelmobiledialer.bdNIDVerify.ProfileInfoUpdateWithNidActivity;

import app.chat.media.AppUtils;

public final class YearClickListener implements View.OnClickListener {
    public final ProfileInfoUpdateWithNidActivity activity;

    @Override
    public final void onClick(View view) {
        androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(activity);
        builder.setTitle("Year");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_singlechoice);
        // Ascending order from 1900 gives 121 entries, with position 0 being 1900;
        // YearSelectListener adds the same base back.
        for (int i = 1900; i <= 2020; i++) {
            adapter.add("" + i);
        }
        builder.setAdapter(adapter, new YearSelectListener(activity));
        builder.show();
    }

    public YearClickListener(ProfileInfoUpdateWithNidActivity activity) {
        this.activity = activity;
    }
}
