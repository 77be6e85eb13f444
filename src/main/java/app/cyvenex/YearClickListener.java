package app.cyvenex;

import android.view.View;
import android.widget.ArrayAdapter;

import com.elvalio.itelmobiledialer.bdNIDVerify.ProfileInfoUpdateWithNidActivity;

import app.chat.media.AppUtils;

public final class YearClickListener implements View.OnClickListener {
    public final ProfileInfoUpdateWithNidActivity activity;

    @Override
    public final void onClick(View view) {
        d.b.k.h_2.a builder = AppUtils.createDialogBuilder(activity);
        builder.m("Year");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_singlechoice);
        // Offers 121 years, 1900 through 2020; YearSelectListener rebuilds the year as 1900 +
        // position, so the start must match.
        for (int i = 1900; i <= 2020; i++) {
            adapter.add("" + i);
        }
        builder.b(adapter, new YearSelectListener(activity));
        builder.o();
    }

    public YearClickListener(ProfileInfoUpdateWithNidActivity activity) {
        this.activity = activity;
    }
}
