/*
 * Enum singleton holding the client's account id, package id and voice or video flags, which other
 * code reads either through the getters or directly through the public fields.
 */
package com.elvalio.revechatsdk.client;

public enum  ClientInfo{
    INSTANCE;
    public String accountId;
    /**
     * Both flags start false and packageId starts at 0 until set.
     */
    public boolean isVoiceEnabled;
    public boolean isVideoEnabled;
    public int packageId;


    public String getAccountId() {
        return accountId;
    }
    public int getPackageId() {
        return packageId;
    }
    public boolean isVideoEnabled() {
        return isVideoEnabled;
    }
    public boolean isVoiceEnabled() {
        return isVoiceEnabled;
    }

    //setter
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }
    public void setVideoEnabled(boolean videoEnabled) {
        isVideoEnabled = videoEnabled;
    }
    public void setVoiceEnabled(boolean voiceEnabled) {
        isVoiceEnabled = voiceEnabled;
    }

}
