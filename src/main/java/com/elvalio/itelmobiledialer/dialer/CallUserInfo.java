/*
 * Holds one call's caller, timing and session-description fields, either parsed from a
 * semicolon-separated message or rebuilt from a Parcel. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.TextHelper;

public class CallUserInfo implements Parcelable {

    public String callerName;
    public String callerNumber;
    public String callId;
    /**
     * The default location is replaced with "" only when one of the two numbers fails to parse.
     */
    public String location = "Dhaka";
    public long startTime;
    public long duration;
    public String sdp;

    public CallUserInfo(String message) {
        // At most one quote is removed from each end before splitting.
        if (message.startsWith("\""))
            message = message.substring(1);

        if (message.endsWith("\""))
            message = TextHelper.substringTrimEnd(message, 1, 0);

        String parts[] = message.split(";");

        // For example, "id;name;num;100;20" splits into 5 parts, so ";sdp=" is appended and the
        // re-split gives 6 parts with sdp equal to "sdp=". A message that already has 7 or more
        // parts still doesn't reach 6. Because split drops trailing empty strings, a trailing ";"
        // doesn't add a part.
        if (parts.length != 6)
            message = TextHelper.concatStrings(message, ";sdp=");

        parts = message.split(";");

        // Any other part count leaves every field at its default: null strings, 0 for the longs,
        // and the initial location.
        if (parts.length == 6) {

            callId = parts[0];
            callerName = parts[1];
            callerNumber = parts[2];

            sdp = parts[5];

            // If startTime parses but duration doesn't, startTime keeps its parsed value while
            // duration stays 0.
            try {
                startTime = Long.parseLong(parts[3]);
                duration = Long.parseLong(parts[4]);
            } catch (Exception e) {
                e.printStackTrace();
                location = "";
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, or fields land
        // in the wrong slots.
        dest.writeString(callId);
        dest.writeString(callerName);
        dest.writeString(callerNumber);
        dest.writeString(location);
        dest.writeLong(startTime);
        dest.writeLong(duration);
        dest.writeString(sdp);
    }

    public CallUserInfo(Parcel source) {
        callId = source.readString();
        callerName = source.readString();
        callerNumber = source.readString();
        location = source.readString();
        startTime = source.readLong();
        duration = source.readLong();
        sdp = source.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CallUserInfo> CREATOR = new Creator<CallUserInfo>() {
        @Override
        public CallUserInfo createFromParcel(Parcel source) {
            return new CallUserInfo(source);
        }

        @Override
        public CallUserInfo[] newArray(int size) {
            return new CallUserInfo[size];
        }
    };
}
