package app.location.timepicker;

/**
 * This interface is implemented by the entity that launched the time picker, in order to get the date-time ( in millis )
 */
public interface TimeSelectionListener {
	/**
	 * Receives epoch millis. ConfirmTimeListener calls it only for times later than now.
	 */
	void onTimeSelected(long timeMillis);
}
