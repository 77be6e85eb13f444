package com.elvalio.itelmobiledialer.did;

import java.io.Serializable;

/**
 * A virtual number (DID) assigned to the user, as the server lists it: the number, its owner, the
 * number calls to it are forwarded to, and when it expires.
 */
public class DID implements Serializable {
    private final String didID;
    private final String didOwner;
    private final String didNumber;
    private final String forwardedNumber;
    private final String expireDate;
    private final long expireAfterInSec;

    public DID(String didID, String didOwner, String didNumber, String forwardedNumber, String expireDate, long expireAfterInSec) {
        this.didID = didID;
        this.didOwner = didOwner;
        this.didNumber = didNumber;
        this.forwardedNumber = forwardedNumber;
        this.expireDate = expireDate;
        this.expireAfterInSec = expireAfterInSec;
    }

    public String getDidID() {
        return didID;
    }

    public String getDidOwner() {
        return didOwner;
    }

    public String getDidNumber() {
        return didNumber;
    }

    public String getForwardedNumber() {
        return forwardedNumber;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public long getExpireAfterInSec() {
        return expireAfterInSec;
    }
}
