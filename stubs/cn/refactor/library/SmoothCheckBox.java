package cn.refactor.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Stand-in for the SmoothCheckBox library (cn.refactor.library, not served): a check box; a tap
 * toggles it and setChecked sets it. The library's animated drawing is not rebuilt.
 */
public class SmoothCheckBox extends CheckBox {
    public SmoothCheckBox(Context context) {
        super(context);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
