/*
 * One phone number row, holding its number, label, rank and the visibility of its extra details.
 */
package app.contact.details;

import android.view.View;

import app.chat.message.util.AppConfig;

public class NumberEntry {
    public String number;

    public int label;

    public int rank;

    /**
     * Visibility is fixed when the entry is created, from AppConfig.showNumberExtras.
     */
    public int visibility = AppConfig.showNumberExtras ? View.VISIBLE : View.GONE;
}
