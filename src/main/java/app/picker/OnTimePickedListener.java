package app.picker;

/**
 * Implemented by callers of TimePickerDialog2 to receive the chosen hour and minute.
 */
public interface OnTimePickedListener {
    void onTimePicked(int hour,int minute);
}
