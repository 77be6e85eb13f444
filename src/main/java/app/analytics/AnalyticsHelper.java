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

}
