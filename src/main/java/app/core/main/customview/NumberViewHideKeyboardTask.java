/*
 * Hides the soft keyboard for a NumberView, using the view's own input method manager and window
 * token with no extra flags.
 */
package app.core.main.customview;

import com.elvalio.itelmobiledialer.customview.NumberView;

public class NumberViewHideKeyboardTask implements Runnable
{
    public final NumberView view;

    public NumberViewHideKeyboardTask(NumberView numberView) {
        this.view = numberView;
    }

    @Override
    public void run() {
        NumberView numberView = this.view;
        numberView.inputMethodManager.hideSoftInputFromWindow(numberView.getWindowToken(), 0);
    }

}
