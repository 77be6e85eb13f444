/*
 * Holds a lazily created shared RateApi and the logger the lookup callbacks write responses and
 * errors to.
 */
package app.rates.api;

import com.elvalio.itelmobiledialer.util.AppLogger;

public class RateApi {

    public static volatile RateApi instance = null;
    public static final AppLogger LOG = new AppLogger("RateApi");

    public static RateApi getInstance() {
        if (instance == null) {
            // Re-checks under the lock so racing threads don't each build one.
            synchronized (RateApi.class) {
                if (instance == null) {
                    instance = new RateApi();
                }
            }
        }
        return instance;
    }

}
