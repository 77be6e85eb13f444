/*
 * Holds one call record from the call-history response, with every field kept as a string.
 * CallLogFetchingApi fills it through the setters before handing it to a sync task.
 */
package com.elvalio.itelmobiledialer.callog.api;

public class ServerCallLogInfo {

    /**
     * Fields are public and also have accessors, and both reach the same values. No setter checks
     * or converts its input. Values come from JSONObject.getString, which turns non-string JSON
     * values such as numbers into their text form.
     */
    public String duration;
    public String call_cost;
    public String connectTimestamp;
    public String si;
    public String callerID;
    public String region;
    public String dialed_no;
    public String cdrID;
    public String callType;
    /**
     * Holds the response's callID, or the cdrID when the response has no callID, so it is set for
     * every record CallLogFetchingApi builds.
     */
    public String callID;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCall_cost() {
        return call_cost;
    }

    public void setCall_cost(String call_cost) {
        this.call_cost = call_cost;
    }

    public String getConnectTimestamp() {
        return connectTimestamp;
    }

    public void setConnectTimestamp(String connectTimestamp) {
        this.connectTimestamp = connectTimestamp;
    }

    public String getSi() {
        return si;
    }

    public void setSi(String si) {
        this.si = si;
    }


    public String getCallerID() {
        return callerID;
    }

    public void setCallerID(String callerID) {
        this.callerID = callerID;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDialed_no() {
        return dialed_no;
    }

    public void setDialed_no(String dialed_no) {
        this.dialed_no = dialed_no;
    }

    public String getCdrID() {
        return cdrID;
    }

    public void setCdrID(String cdrID) {
        this.cdrID = cdrID;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getCallID() {
        return callID;
    }

    public void setCallID(String callID) {
        this.callID = callID;
    }
}
