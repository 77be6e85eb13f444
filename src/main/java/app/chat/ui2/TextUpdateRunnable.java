/*
 * Makes the voice call status label visible and sets its text. It touches views, so it must run on
 * the UI thread.
 */
package app.chat.ui2;

import android.view.View;

public class TextUpdateRunnable implements Runnable {

    public final VoiceCallFragment callFragment;
    public final String text;

    public TextUpdateRunnable(VoiceCallFragment callFragment, String text) {
        this.callFragment = callFragment;
        this.text = text;
    }

    public void run() {
        callFragment.statusText.setVisibility(View.VISIBLE);
        callFragment.statusText.setText(text);

    }

}
