package app.picker;

/**
 * Implemented by callers of TimePickerDialog to receive the chosen hour and minute.
 */
public interface OnTimePickedListener {
    void onTimePicked(int hour,int minute);
}
