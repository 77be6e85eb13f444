/*
 * Sends one dialpad key press as a "send_dtmf" info message, then plays its sound locally through
 * both the DTMF player and the tone generator.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;

public final class DialpadKeyClickListener implements View.OnClickListener {

    public final CallFrameGUIActivity activity;
    public final int digit;

    public DialpadKeyClickListener(CallFrameGUIActivity activity, int digit) {
        this.activity = activity;
        this.digit = digit;
    }

    @Override
    public final void onClick(View v) {
        String text;
        int tone;
        // Keys 10, 11 and 12 stand for '*', '0' and '#'
        if (digit <= 9) {
            text = Integer.toString(digit);
            tone = digit;
        } else if (digit == 10) {
            text = "*";
            tone = 10;
        } else if (digit == 11) {
            text = "0";
            tone = 0;
        } else if (digit == 12) {
            text = "#";
            tone = 11;
        } else {
            text = "";
            tone = 0;
        }
        activity.sendInfo("send_dtmf", text);
        activity.dtmfPlayer.play(text);
        activity.toneGenerator.playTone(tone);
    }
}
