/*
 * Pairs each presence state with a code from 0 to 6.
 */
package com.elvalio.itelmobiledialer.signalling.data;

public enum PresenceState {

	Online(0),
	Offline(1),
	Busy(2),
	Away(3),
	Sleep(4),
	VoiceMail(5),
	Invisible(6);
	
	private int value;
	
	private PresenceState(int state)
	{
		this.value = state;
	}
	
	public int getValue()
	{
		return value;
	}
	
	/**
	 * Codes 1 to 6 map to their own constants; 0 and any unknown code, such as -1 or 7, fall back
	 * to Online.
	 */
	public static PresenceState getState(int presenceCode)
	{
		switch (presenceCode) {
		case 1:
			return Offline;
		case 2:
			return Busy;
		case 3:
			return Away;
		case 4:
			return Sleep;
		case 5:
			return VoiceMail;
		case 6:
			return Invisible;

		default:
			return Online;
		}
	}
}
