package com.elvalio.itelmobiledialer.signalling.call;

/**
 * Constants of a call: its media type and whether it is paid.
 */
public class CallConstants {

    /**
     * Audio or video call; the constants carry no data, only identity and order.
     */
    public enum CallTypes {
        CALLTYPE_AUDIO,
        CALLTYPE_VIDEO;
        private CallTypes()
        {
        }
    }

    /**
     * Marks a call as free or paid; the constants carry no data of their own.
     */
    public enum CallPaymentTypes {
        FREE_CALL,
        PAID_CALL;
        private CallPaymentTypes()
        {
        }
    }
}
