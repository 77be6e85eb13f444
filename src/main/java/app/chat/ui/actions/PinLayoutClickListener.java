/*
 * Click listener that submits the PIN layout it was built with; it holds no other state.
 */
package app.chat.ui.actions;

import android.view.View;

import com.elvalio.itelmobiledialer.ims.TypeYourPinLayout;

public class PinLayoutClickListener implements View.OnClickListener{
    public final TypeYourPinLayout layout;
    public PinLayoutClickListener(TypeYourPinLayout layout) {
        this.layout = layout;
    }
    @Override
    public void onClick(View v) {
        layout.submit();
    }
}
