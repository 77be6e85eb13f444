/*
 * Opens a custom date-and-time picker dialog from the audio visualization player. Playback is
 * stopped first, then the dialog layout is inflated and shown, with the date tab styled as active.
 * Tab switching, cancel and confirm are handled by separate listeners. Those listeners share the
 * TimePickerDialogHolder, which carries the dialog and the context they act on.
 */
package app.chat.supportive;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities.AudioVisualizationPlayerActivity;
import com.elvalio.itelmobiledialer.customview.CustomTimePicker;

import app.location.timepicker.CancelDialogListener;
import app.location.timepicker.ConfirmTimeListener;
import app.location.timepicker.DatePickerTabListener;
import app.location.timepicker.TimePickerDialogHolder;
import app.location.timepicker.TimePickerTabListener;

public final class DatePickerOpenListener implements View.OnClickListener {

    public final AudioVisualizationPlayerActivity activity;

    public DatePickerOpenListener(AudioVisualizationPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.isPlaying) {        //stop play
            activity.player.stop();
        }

        // The activity fills both holder constructor arguments.
        final TimePickerDialogHolder dateTimePickerHolder = new TimePickerDialogHolder(activity, activity);
        // The dialog is stored on the holder, so the listeners built below reach this same dialog
        // through it.
        dateTimePickerHolder.dialog = new Dialog(dateTimePickerHolder.context);
        // The layout is inflated with no parent, so its root layout params take effect only once
        // the layout is placed by setContentView.
        RelativeLayout dialogLayout = (RelativeLayout) ((Activity) dateTimePickerHolder.context).getLayoutInflater().inflate(R.layout.date_picker_dialog, null);
        dateTimePickerHolder.dialog.setContentView(dialogLayout);

        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dateTimePickerHolder.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CustomTimePicker timePicker = (CustomTimePicker) dialogLayout.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        final DatePicker datePicker = (DatePicker) dialogLayout.findViewById(R.id.datePicker);
        // Hides the calendar grid and leaves only the date fields.
        datePicker.setCalendarViewShown(false);

        dateTimePickerHolder.dialog.show();
        final TextView dateTab = (TextView) dialogLayout.findViewById(R.id.date_button);
        // Starting state: the date tab gets the dark translucent highlight and full white text,
        // while the time tab stays transparent with dimmer text.
        dateTab.setBackgroundColor(dateTimePickerHolder.context.getResources().getColor(R.color.black_transparent_60));
        final TextView timeTab = (TextView) dialogLayout.findViewById(R.id.time_button);
        timeTab.setBackgroundColor(Color.TRANSPARENT);

        dateTab.setTextColor(dateTimePickerHolder.context.getResources().getColor(R.color.white));
        timeTab.setTextColor(dateTimePickerHolder.context.getResources().getColor(R.color.white_transparent_80));


        // Each tab listener receives both pickers and both tabs, in its own argument order.
        dateTab.setOnClickListener(new DatePickerTabListener(dateTimePickerHolder, datePicker, timePicker, timeTab, dateTab));
        timeTab.setOnClickListener(new TimePickerTabListener(dateTimePickerHolder, timePicker, datePicker, timeTab, dateTab));
        Button doneButton = (Button) dialogLayout.findViewById(R.id.done_button);
        Button cancelButton = (Button) dialogLayout.findViewById(R.id.cancel_button);

        // Confirm gets both pickers so it can read the chosen date and time. Cancel needs only the
        // holder.
        cancelButton.setOnClickListener(new CancelDialogListener(dateTimePickerHolder));
        doneButton.setOnClickListener(new ConfirmTimeListener(dateTimePickerHolder, datePicker, timePicker));

    }

}
