/*
 * A tap on a dial key reads the label of its textNumber child, inserts it into the number field
 * and focuses the field. Views without that child are ignored.
 */
package dialpad.ui;

import android.view.View;
import android.widget.TextView;

import com.kloudtalk.app.R;

public class NumberTapClickListener implements View.OnClickListener {

    public final DialPadFragment fragment;

    public NumberTapClickListener(DialPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TextView tv1 = v.findViewById(R.id.textNumber);
        if (tv1 != null) {
            fragment.numberView.insertText(tv1.getText().toString());
            fragment.numberView.requestFocus();
        }
    }
}
