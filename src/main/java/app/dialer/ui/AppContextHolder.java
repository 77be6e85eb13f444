/*
 * Lazily created shared holder for an app Context and name. Callers must assign context before
 * code such as Ringer reads it.
 */
package app.dialer.ui;

import android.content.Context;

public class AppContextHolder {


    public static AppContextHolder instance;
    public Context context;
    public String appName;


    public static AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }
}
