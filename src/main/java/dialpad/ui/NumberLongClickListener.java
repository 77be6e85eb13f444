/*
 * A long press on a dial key inserts that key's label into the number field, except that the 0 key
 * inserts a plus sign.
 */
package dialpad.ui;

import android.view.View;
import android.widget.TextView;

import com.kloudtalk.app.R;

public class NumberLongClickListener implements View.OnLongClickListener {

    public final DialPadFragment fragment;

    public NumberLongClickListener(DialPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        TextView tv = v.findViewById(R.id.textNumber);
        if (tv != null) {
            String text = tv.getText().toString();
            if (text.equals("0")) text = "+";
            fragment.numberView.insertText(text);
            fragment.numberView.requestFocus();
        }
        // Always consumes the long press, even for a view without a textNumber child.
        return true;
    }
}
