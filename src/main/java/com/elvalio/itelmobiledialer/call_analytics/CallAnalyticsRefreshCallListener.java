/*
 * Callback that CallAnalyticsRefreshCallHock invokes on each registered listener.
 */
package com.elvalio.itelmobiledialer.call_analytics;

public interface CallAnalyticsRefreshCallListener {
    void doCallAnalyticsRefresh();
}
