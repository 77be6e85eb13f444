package com.elvalio.itelmobiledialer.signalling.call;

/**
 * Marks a call as free or paid; the constants carry no data of their own.
 */
public enum CallConstants$CallPaymentTypes {
    FREE_CALL,
    PAID_CALL;
    private CallConstants$CallPaymentTypes()
    {
    }
}
