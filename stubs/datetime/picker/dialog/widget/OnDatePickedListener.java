package datetime.picker.dialog.widget;

/** Stand-in for the date picker dialog library's listener (datetime.picker.dialog, not served). */
public interface OnDatePickedListener {
    /** month counts from 0, as in Calendar. */
    void onDatePicked(int year, int month, int day);
}
