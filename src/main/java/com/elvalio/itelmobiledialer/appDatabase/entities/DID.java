/*
 * Copies a DID from the did package into this plain entity of five string fields, one getter per
 * field.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities;

public class DID {
    public String didId = "";
    public String didNumber;
    public String didOwner;
    public String expiredDate;
    public String forwardedNumber;

    public static DID createAppDatabaseDID(com.elvalio.itelmobiledialer.did.DID did) {
        DID appDatabaseDID = new DID();
        // The "" default of didId is always overwritten with whatever getDidID returns, null
        // included.
        appDatabaseDID.didId = did.getDidID();
        appDatabaseDID.didNumber = did.getDidNumber();
        appDatabaseDID.didOwner = did.getDidOwner();
        appDatabaseDID.expiredDate = did.getExpireDate();
        appDatabaseDID.forwardedNumber = did.getForwardedNumber();
        return appDatabaseDID;
    }
}
