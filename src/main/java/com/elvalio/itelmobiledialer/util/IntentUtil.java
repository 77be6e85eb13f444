/*
 * Holds command names for chat and group operations, keyed by IntentType. It also sends three
 * kinds of broadcasts on one shared action string, each carrying its request as a single extra
 * whose key names the command. LocalBroadcastManager delivers these broadcasts only to receivers
 * inside this process.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

public class IntentUtil {
	/**
	 * Filled once in the static block with one entry for each of the eight IntentType values, so a
	 * new enum value needs its own line there.
	 */
	public static HashMap<IntentType, String> intentNames = new HashMap<>();

	static {
		intentNames.put(IntentType.LEAVE_GROUP, "leavegroup");
		intentNames.put(IntentType.ADD_MEMBER_TO_GROUP, "addgroupmember");
		intentNames.put(IntentType.OUTGOING_MESSAGE, "outgoingmessage");
		intentNames.put(IntentType.OUTGOING_FILE, "outgoingfile");
		intentNames.put(IntentType.CHANGE_GROUP_NAME, "changegroupname");
		intentNames.put(IntentType.OUTGOING_GROUP_MESSAGE, "outgoinggroupmessage");
		intentNames.put(IntentType.REMOVE_MEMBER_FROM_GROUP, "removegroupmember");
		intentNames.put(IntentType.OUTGOING_SMS_MESSAGE, "sendsms");
	}

	public static void sendRegistrationBroadcast(Context context) {
		Intent outgoingIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
		// The key alone carries the request; its value is an empty string.
		outgoingIntent.putExtra("SEND_REGISTRATION", "");
		LocalBroadcastManager.getInstance(context).sendBroadcast(outgoingIntent);
	}

	public static void sendPaidCallBroadcast(Context context, String phoneNumber) {
		Intent outgoingIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
		// The number goes under the startpaidcall key, the same string BaseApplication maps to
		// PAID_CALL.
		outgoingIntent.putExtra("startpaidcall", phoneNumber);
		LocalBroadcastManager.getInstance(context).sendBroadcast(outgoingIntent);
	}

	public static void sendInterTerminalMessage(Context context, String message) {
		Intent outgoingIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
		// The message text travels as the value of the sendinterterminalmessage extra on the same
		// action.
		outgoingIntent.putExtra("sendinterterminalmessage", message);
		LocalBroadcastManager.getInstance(context).sendBroadcast(outgoingIntent);
	}

	public enum IntentType
	{
		LEAVE_GROUP,
		ADD_MEMBER_TO_GROUP,
		REMOVE_MEMBER_FROM_GROUP,
		OUTGOING_MESSAGE,
		OUTGOING_FILE,
		CHANGE_GROUP_NAME,
		OUTGOING_GROUP_MESSAGE,
		OUTGOING_SMS_MESSAGE
	}

}
