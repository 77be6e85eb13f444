package app.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialog;

import com.kloudtalk.app.R;

import h.c0.e.contacts.DialerPreferences;

/**
 * Mutes a contact or a chat: for 8 hours, a week or always. The end time (milliseconds; always is
 * Long.MAX_VALUE) is stored under ringKey, which the contact and chat screens read; unless the user
 * keeps the notifications, it is stored under notificationKey too. Cancel stores nothing; the
 * caller's dismiss listener looks at the keys afterwards.
 */
public class MuteDialog extends AppCompatDialog {
    public static final long EIGHT_HOURS_MILLIS = 8L * 60 * 60 * 1000;
    public static final long ONE_WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;

    public final String ringKey;
    public final String notificationKey;
    public final boolean showNotificationOption;

    public MuteDialog(Context context, String ringKey, String notificationKey, boolean showNotificationOption) {
        super(context);
        this.ringKey = ringKey;
        this.notificationKey = notificationKey;
        this.showNotificationOption = showNotificationOption;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mute);
        RadioGroup durations = findViewById(R.id.radioGroupMuteDuration);
        CheckBox showNotifications = findViewById(R.id.cbShowNotifications);
        showNotifications.setVisibility(showNotificationOption ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btnOk).setOnClickListener(v -> {
            int checked = durations.getCheckedRadioButtonId();
            long until = checked == R.id.rbMute8Hours ? System.currentTimeMillis() + EIGHT_HOURS_MILLIS
                    : checked == R.id.rbMute1Week ? System.currentTimeMillis() + ONE_WEEK_MILLIS
                    : Long.MAX_VALUE;
            DialerPreferences.putLong2(ringKey, until);
            if (showNotificationOption && showNotifications.isChecked()) {
                DialerPreferences.remove2(notificationKey);
            } else {
                DialerPreferences.putLong2(notificationKey, until);
            }
            dismiss();
        });
    }
}
