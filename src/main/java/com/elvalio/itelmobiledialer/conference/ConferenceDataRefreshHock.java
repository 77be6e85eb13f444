/*
 * Holds one process-wide ConferenceDataRefreshListener in a static field so any code can ask the
 * registered listener to reload conference data. Setting a new listener replaces the old one, and
 * setting null stops refreshes.
 */
package com.elvalio.itelmobiledialer.conference;

public final class ConferenceDataRefreshHock {

    private static ConferenceDataRefreshListener conferenceDataRefreshListener;

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public final ConferenceDataRefreshListener getConferenceDataRefreshListener() {
            return ConferenceDataRefreshHock.conferenceDataRefreshListener;
        }

        public final void callConferenceDataRefresh() {
            // Does nothing when no listener is set, and the second read is checked again so a
            // listener cleared between reads is not called.
            if (getConferenceDataRefreshListener() != null) {
                ConferenceDataRefreshListener conferenceDataRefreshListener =
                        getConferenceDataRefreshListener();
                if (conferenceDataRefreshListener != null) {
                    conferenceDataRefreshListener.refreshConferenceData();
                }
            }
        }

        private Companion() {
        }

        public final void setConferenceDataRefreshListener(ConferenceDataRefreshListener conferenceDataRefreshListener) {
            ConferenceDataRefreshHock.conferenceDataRefreshListener =
                    conferenceDataRefreshListener;
        }
    }
}
