/*
 * Callback for loading call history given a context, duration and si.
 */
package com.elvalio.itelmobiledialer.call_analytics;

import android.content.Context;

public interface CallHistoryDataAPI {
    void onLoadCallHistory(Context context, long loadedDuration, String si);
}
