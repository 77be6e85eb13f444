/*
 * Input connection bound to an EditCodeView that keeps its text within maxLength. Commits pass at
 * most one character, composing text is cut to maxLength, hardware digit keys become commits, and
 * delete key releases remove one character before the cursor. It edits the view's own Editable,
 * which the constructor takes once and getEditable hands back, so the base class and the view work
 * on one buffer.
 */
package app.codeinput;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import com.elvalio.itelmobiledialer.customview.editcodeview.EditCodeView;

public class CodeInputConnection extends BaseInputConnection {

    public int maxLength;
    public Editable editable;

    public CodeInputConnection(View targetView, boolean fullEditor, int maxLength) {
        super(targetView, fullEditor);
        // The cast throws ClassCastException unless the target view is an EditCodeView.
        EditCodeView editCodeView = (EditCodeView) targetView;
        this.maxLength = maxLength;
        this.editable = editCodeView.getEditable();
    }

    @Override
    public boolean commitText(CharSequence characters, int newCursorPosition) {
        int textLength = editable.length();
        // The whole incoming length is checked but only its first character is committed, e.g. 2
        // characters with 3 of 4 used is refused; empty characters are committed as they are.
        if (characters.length() + textLength <= maxLength) {
            return super.commitText(characters.subSequence(0, Math.min(1, characters.length())), newCursorPosition);
        } else {
            return false;
        }
    }

    @Override
    public boolean finishComposingText() {
        return super.finishComposingText();
    }

    @Override
    public Editable getEditable() {
        return editable;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            // Delete is acted on at key-up and returns here, so that event never reaches
            // super.sendKeyEvent.
            return deleteSurroundingText(1, 0);
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
            // The digit goes through commitText, so the length check applies there; the same event
            // is still passed on to super.sendKeyEvent below.
            commitText(String.valueOf(event.getKeyCharacterMap().getNumber(event.getKeyCode())), 1);
        }
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        return super.setComposingRegion(start, end);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        // With maxLength 4, composing "123456" becomes "1234".
        return super.setComposingText(text.length() > maxLength ? text.subSequence(0, maxLength) : text, newCursorPosition);
    }
}
