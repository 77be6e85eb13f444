/*
 * Holds a process-wide static list of refresh listeners. Companion adds and removes them, and
 * doCallAnalyticsRefresh calls every registered one in the order added, on the caller's thread.
 */
package com.elvalio.itelmobiledialer.call_analytics;

import java.util.ArrayList;
import java.util.Iterator;

public final class CallAnalyticsRefreshCallHock {
    public static final Companion Companion = new Companion();
    private static ArrayList<CallAnalyticsRefreshCallListener> listeners;

    static {
        listeners = new ArrayList();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Duplicates are kept, so a listener added twice fires twice per refresh.
         */
        public final void addListener(CallAnalyticsRefreshCallListener callAnalyticsRefreshCallListener) {
            CallAnalyticsRefreshCallHock.listeners.add(callAnalyticsRefreshCallListener);
        }

        public final void removeListener(CallAnalyticsRefreshCallListener callAnalyticsRefreshCallListener) {
            CallAnalyticsRefreshCallHock.listeners.remove(callAnalyticsRefreshCallListener);
        }

        public final void doCallAnalyticsRefresh() {
            Iterator iterator = CallAnalyticsRefreshCallHock.listeners.iterator();


            // Adding or removing listeners inside this loop makes the iterator throw
            // ConcurrentModificationException.
            while(iterator.hasNext()) {
                CallAnalyticsRefreshCallListener acceptCallHock = (CallAnalyticsRefreshCallListener)iterator.next();
                acceptCallHock.doCallAnalyticsRefresh();
            }

        }
    }
}
