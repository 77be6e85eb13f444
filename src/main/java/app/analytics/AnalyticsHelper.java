package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {

    public static AnalyticsHelper instance;
    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    /**
     * Makes sure the helper exists before an event is logged through firebaseAnalytics, which
     * BaseApplication sets at startup.
     */
    public static AnalyticsHelper initialize() {
        return getInstance();
    }

}
