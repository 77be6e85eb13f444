/*
 * Gives each call state an integer code and converts codes back to states; several codes equal SIP
 * response codes (100, 180, 183, 200, 400).
 */
package com.elvalio.itelmobiledialer.signalling.data;

public enum CallState {

	INITIATING(0),
	READY(1),
	INVITE(2),
	TRYING(100),
	_180_RING(180),
	_183_PROGRESS(183),
	_200_OK(200),
	BYE(4),
	INCOMING(5), 
	ON_HOLD(6),
    BAD_REQUEST(400);
	
	private int value;
	
	private CallState(int state)
	{
		this.value = state;
	}
	
	public int getValue()
	{
		return value;
	}

    /**
     * Scans values() in order; a code with no match, such as 3 or 999, gives BAD_REQUEST rather
     * than null.
     */
    public static CallState getCallState(int value) {
        for (CallState current : CallState.values()) {
            if (value == current.getValue())
                return current;
        }
        return BAD_REQUEST;
    }

    /**
     * INITIATING, READY, BYE, ON_HOLD and BAD_REQUEST count as not running, and so does null.
     */
    public static boolean isCallRunning(CallState state)
    {
        return (state ==INVITE ||
                state == TRYING ||
                state == _180_RING ||
                state == _183_PROGRESS ||
                state == _200_OK ||
                state == INCOMING);
    }
}
