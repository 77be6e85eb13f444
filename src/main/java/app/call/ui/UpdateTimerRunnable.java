/*
 * Shows the conference call timer and writes the time since callStartMillis into it as mm:ss,
 * adding an hh: prefix from one hour on.
 */
package app.call.ui;

import android.view.View;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

public final class UpdateTimerRunnable implements Runnable {
    public final AVConferenceCallActivity.CallDurationTask timerTask;

    public UpdateTimerRunnable(AVConferenceCallActivity.CallDurationTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        timerTask.activity.timerView.setVisibility(View.VISIBLE);
        long timeStamp = System.currentTimeMillis();
        long timeDiff = (timeStamp - timerTask.activity.callStartMillis);
        // A start time in the future is reset to now, and the timer shows 00:00.
        if (timeDiff < 0) {
            timerTask.activity.callStartMillis = System.currentTimeMillis();
            timeDiff = 0;
        }


        TextView callDuration = timerTask.activity.timerView;

        // Elapsed time as [hh:]mm:ss
        StringBuilder strBuilder = new StringBuilder("");
        // For example, 3725 s gives hh 1, written as "01:", leaving 125 s; that gives "02:" and
        // then "05", so the result is 01:02:05. Under an hour, 65 s gives 01:05 and 5 s gives
        // 00:05.
        long timeInSec = timeDiff / 1000;
        if(timeInSec>=3600){
            long hh=timeInSec/3600;
            // Hours above 99 are written in full, so 360000 s shows as 100:00:00.
            if(hh<10){
                strBuilder.append('0');
            }
            strBuilder.append(hh).append(":");
            timeInSec=timeInSec%3600;

        }
        if (timeInSec >= 60) {

            long mm = timeInSec / 60;
            if(mm<10) strBuilder.append('0');
            strBuilder.append(mm).append(":");
            timeInSec = timeInSec % 60;
        }else {
            // A remainder under a minute still writes "00:", so exactly 3600 s shows as 01:00:00.
            strBuilder.append("00:");
        }


        if(timeInSec<10) {
            strBuilder.append("0");
        }

        strBuilder.append(timeInSec);
        callDuration.setText(strBuilder);

    }
}
