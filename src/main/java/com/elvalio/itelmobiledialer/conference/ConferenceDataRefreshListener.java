/*
 * Callback a registered party implements to reload conference data on request.
 */
package com.elvalio.itelmobiledialer.conference;

public interface ConferenceDataRefreshListener {
    void refreshConferenceData();
}
