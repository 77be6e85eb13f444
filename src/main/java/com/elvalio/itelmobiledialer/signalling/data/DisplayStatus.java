/*
 * Registration and login display states as plain constants with no codes.
 */
package com.elvalio.itelmobiledialer.signalling.data;

public enum DisplayStatus {

	Registered,
	Unregistered,
	Registering,
	InvalidCode,
	InvalidLogin,
	Empty,
}
