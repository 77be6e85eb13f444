package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import app.core.main.customview.NumberViewHideKeyboardTask;

/**
 * The dial pad's number field. It keeps a cursor and a selection but never opens the system
 * keyboard (the dial pad's keys type into it): whenever it takes the focus or is touched, the
 * keyboard is hidden again.
 */
public class NumberView extends AppCompatEditText {
    public InputMethodManager inputMethodManager;

    public NumberView(Context context) {
        this(context, null);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        setShowSoftInputOnFocus(false);
        setCursorVisible(true);
    }

    /** The typed number. */
    public String getNumber() {
        Editable text = getText();
        return text == null ? "" : text.toString();
    }

    /** Inserts at the cursor, replacing a selection, and leaves the cursor after the insert. */
    public void insertText(String insert) {
        Editable text = getText();
        if (text == null) {
            setText(insert);
            setSelection(length());
            return;
        }
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        text.replace(start, end, insert);
        setSelection(Math.min(start + insert.length(), length()));
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            post(new NumberViewHideKeyboardTask(this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        post(new NumberViewHideKeyboardTask(this));
        return handled;
    }
}
