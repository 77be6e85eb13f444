/*
 * Sends one keypad press to the dialed number through sendDigit and plays it locally on the DTMF
 * player and tone generator, mapping keys 10, 11 and 12 to '*', '0' and '#'.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public class RemoteDialpadKeyListener implements View.OnClickListener {
    public final CallFrameGUIActivityAppRTC rtc;
    public final int digit;

    public RemoteDialpadKeyListener(CallFrameGUIActivityAppRTC rtc, int digit) {
        this.rtc = rtc;
        this.digit = digit;
    }

    @Override
    public void onClick(View view) {
        String text;
        int tone;
        // The mapping matches DialpadKeyClickListener: for example, key 12 gives text "#" with
        // tone 11, and keys above 12 send an empty string with tone 0.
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

        rtc.sendDigit(rtc.session.dialedNumber, text);
        rtc.dtmfPlayer.play(text);
        rtc.toneGenerator.playTone(tone);
    }
}
