/*
 * Keeps one static map from conference ID to ConferenceData, reached through Companion.
 * ConferenceInfoActivity looks up its conference here by intent ID, so entries must be added
 * beforehand.
 */
package com.elvalio.itelmobiledialer.conference;

import java.util.HashMap;

public final class ConferenceList {

    public static final Companion Companion = new Companion();

    private static final HashMap<Integer, ConferenceData> conferenceDataIdHashMap = new HashMap<>();

    public static final class Companion {
        private Companion() {
        }

        public final HashMap<Integer, ConferenceData> getConferenceDataIdHashMap() {
            return conferenceDataIdHashMap;
        }
    }

}
