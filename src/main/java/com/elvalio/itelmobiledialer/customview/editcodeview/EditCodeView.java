package com.elvalio.itelmobiledialer.customview.editcodeview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import app.codeinput.CodeInputConnection;
import app.codeinput.CodeListener;
import app.codeinput.CodeMarker;

/**
 * The one-time code field of the sign-up and password-reset screens: digits only, at most
 * codeLength of them, typed through a CodeInputConnection. A listener that is a CodeListener hears
 * the code once all digits are in.
 */
public class EditCodeView extends AppCompatEditText {
    public static final int DEFAULT_CODE_LENGTH = 4;

    public int codeLength = DEFAULT_CODE_LENGTH;
    public CodeMarker editCodeListener;

    public EditCodeView(Context context) {
        this(context, null);
    }

    public EditCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout gives the number of digits as android:maxLength.
        if (attrs != null) {
            codeLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", DEFAULT_CODE_LENGTH);
        }
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == codeLength && editCodeListener instanceof CodeListener) {
                    ((CodeListener) editCodeListener).onCodeEntered(s.toString());
                }
            }
        });
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new CodeInputConnection(this, true, codeLength);
    }

    public Editable getEditable() {
        return getText();
    }

    /** The digits typed so far. */
    public String getCode() {
        return getText() == null ? "" : getText().toString();
    }

    /** How many digits are typed so far. */
    public int getCodeLength() {
        return getCode().length();
    }

    /** Fills the field with a code that arrived by SMS; digits past codeLength are dropped. */
    public void setCode(String code) {
        setText(code);
        setSelection(getCode().length());
    }

    public void clearCode() {
        setText("");
    }

    public void setEditCodeListener(CodeMarker listener) {
        this.editCodeListener = listener;
    }

    /** Takes the focus and opens the keyboard on the field. */
    public void focus() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
