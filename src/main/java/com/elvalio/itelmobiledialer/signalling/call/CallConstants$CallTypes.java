package com.elvalio.itelmobiledialer.signalling.call;

/**
 * Audio or video call; the constants carry no data, only identity and order.
 */
public enum CallConstants$CallTypes {
    CALLTYPE_AUDIO,
    CALLTYPE_VIDEO;
    private CallConstants$CallTypes()
    {
    }
}
