/*
 * Opens a single-choice dialog listing each entry of TITLES and passes the pick to
 * TitleSelectListener, which writes it into the activity's title text.
 */
package app.cyvenex;

import android.view.View;
import android.widget.ArrayAdapter;

import com.elvalio.itelmobiledialer.bdNIDVerify.ProfileInfoUpdateWithNidActivity;

import app.chat.media.AppUtils;

public final class TitleClickListener implements View.OnClickListener {
    public final ProfileInfoUpdateWithNidActivity activity;

    @Override
    public final void onClick(View view) {
        androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(activity);
        builder.setTitle("Title");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_singlechoice);
        // Entries go in array order, so a list position doubles as an index into TITLES when
        // TitleSelectListener reads the choice back.
        for (String title : ProfileInfoUpdateWithNidActivity.TITLES) {
            adapter.add(title);
        }
        builder.setAdapter(adapter, new TitleSelectListener(activity));
        builder.show();
    }

    public TitleClickListener(ProfileInfoUpdateWithNidActivity activity) {
        this.activity = activity;
    }
}
