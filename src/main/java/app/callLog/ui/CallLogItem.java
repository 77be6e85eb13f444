package app.callLog.ui;

import java.util.HashMap;

/**
 * One call of a number's call history, as CallLogItemMapper builds it and the detail row binding
 * shows it. seenDates records the date labels already shown, so only the first call of a day
 * shows its label.
 */
public class CallLogItem {
    public static final HashMap<String, Boolean> seenDates = new HashMap<>();

    public int id;
    public String title;
    public int iconRes;
    public int indicatorIcon;
    public String amount;
    public String status;
    public String time;
    public String label;
    public int detailVisibility;
}
