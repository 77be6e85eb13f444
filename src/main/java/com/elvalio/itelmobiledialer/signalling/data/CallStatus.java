/*
 * Connected and OnHold share code 200, so the code alone cannot tell them apart.
 */
package com.elvalio.itelmobiledialer.signalling.data;

public enum CallStatus {

	Connected(200),
	OnHold(200),
	OnProgress(183),
	Ringing(180);

	private final int statusCode;

	CallStatus(int statusCode)
	{
		this.statusCode = statusCode;
	}

	public int getValue()
	{
		return statusCode;
	}
}
