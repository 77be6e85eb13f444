package com.dropbox.chooser.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Dropbox Chooser (com.dropbox.chooser.android, not served), with the member
 * names its caller uses: b is the intent action of the chosen result type, and a(...) asks the
 * Dropbox app for a file. Without the Dropbox app nothing answers.
 */
public class DbxChooser {
    public enum ResultType {
        FILE_CONTENT("com.dropbox.android.intent.action.GET_CONTENT");

        public final String action;

        ResultType(String action) {
            this.action = action;
        }
    }

    public String b = ResultType.FILE_CONTENT.action;

    /** Starts the Dropbox app's chooser for a result, from an activity or a fragment. */
    public void a(int requestCode, Object caller) {
        Intent intent = new Intent(b);
        try {
            if (caller instanceof Activity) {
                ((Activity) caller).startActivityForResult(intent, requestCode);
            } else if (caller instanceof androidx.fragment.app.Fragment) {
                ((androidx.fragment.app.Fragment) caller).startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            Log.w("DbxChooser", "The Dropbox app is not installed");
        }
    }
}
