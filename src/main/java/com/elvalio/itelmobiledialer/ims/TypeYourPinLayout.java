/*
 * A vertical layout holding a single full-width number field, created in code, whose text goes to
 * the listener on submit.
 */
package com.elvalio.itelmobiledialer.ims;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.dialer.ui.PinListener;

/**
 * A PIN entry: a number field whose text submit() hands to the listener (PinLayoutClickListener
 * calls it from the layout's button).
 */
public class TypeYourPinLayout extends LinearLayout {

    public final EditText pinInput;
    public PinListener listener;

    public TypeYourPinLayout(Context context) {
        this(context, null);
    }

    public TypeYourPinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pinInput = new EditText(context);
        // Digits only, and masked as they are typed.
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addView(pinInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void submit() {
        // Without a listener the entered PIN is ignored; an empty field is passed on as an empty
        // string.
        if (listener != null) {
            listener.onPinSubmitted(pinInput.getText().toString());
        }
    }
}
