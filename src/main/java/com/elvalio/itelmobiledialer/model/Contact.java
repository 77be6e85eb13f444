/*
 * Builds a contact record either from a database cursor row, whose columns depend on the given
 * ContactType, or from a bare phone number. The cursor constructor reads the row the cursor is on,
 * and for app database contacts prefers a name cached in ContactCache over the row's own name. Two
 * contacts are equal only when both have the same non-null lookup key and either their processed
 * numbers match or one side is a CONTACTS_CONTACTS_CONTACT.
 */
package com.elvalio.itelmobiledialer.model;

import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import h.c0.e.contacts.ContactCache;
import h.c0.e.contacts.UserSession;

import java.io.Serializable;

public class  Contact implements Serializable {

    private ContactType contactType;
    public String       name;
    public String       phoneNumber;
    public String       imageUri;
    public String       lookUpKey     = null;
    public String       processedNumber;

    public enum ContactType {
        CONTACTS_CONTACTS_CONTACT,
        DATABASE_CONTACT_APP,
        DATABASE_CONTACT_NON_APP,
        ONLY_NUMBER
    }

    public Contact(ContactType contactType, Cursor cursor) {
        // A null cursor leaves every field null, contactType included.
        if (cursor == null){
            return;
        }
        this.contactType = contactType;
        if (contactType == ContactType.DATABASE_CONTACT_APP) {
            try {
                phoneNumber = cursor.getString(cursor.getColumnIndex("processed_number"));
                // A cached name wins over the row's name, and if the chosen name is empty the
                // number is used instead, e.g. number "555" with an empty name gives name "555".
                if (ContactCache.nameByNumber.containsKey(phoneNumber)){
                    name = ContactCache.nameByNumber.get(phoneNumber);
                } else {
                    name = cursor.getString(cursor.getColumnIndex("name"));
                }
                if (TextUtils.isEmpty(name)){
                    name = phoneNumber;
                }

                imageUri    = cursor.getString(cursor.getColumnIndex("photo_uri"));
                lookUpKey   = cursor.getString(cursor.getColumnIndex("lookup_key"));
                processedNumber = cursor.getString(cursor.getColumnIndex("processed_number"));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else if (contactType == ContactType.CONTACTS_CONTACTS_CONTACT) {
            this.phoneNumber    = "";
            this.name           = cursor.getString(cursor.getColumnIndex("display_name"));
            this.imageUri       = cursor.getString(cursor.getColumnIndex("photo_uri"));
            this.lookUpKey      = cursor.getString(cursor.getColumnIndex("lookup"));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Contact)) {
            return false;
        }
        Contact contactToCompare = (Contact) o;
        boolean lookUpKeyEquals = false;
        boolean processedNumberEquals = false;
        boolean contactTypeEquals = false;
        if (lookUpKey != null && contactToCompare.lookUpKey != null && lookUpKey.equals(contactToCompare.lookUpKey)) {
            lookUpKeyEquals = true;
        }
        if (processedNumber != null && contactToCompare.processedNumber != null && processedNumber.equals(contactToCompare.processedNumber)) {
            processedNumberEquals = true;
        }
        // Example: both lookup keys are "k1" and the numbers are "1" and "2"; the numbers differ,
        // but if either side is CONTACTS_CONTACTS_CONTACT the result is still true.
        contactTypeEquals = processedNumberEquals;
        if (this.contactType == ContactType.CONTACTS_CONTACTS_CONTACT || contactToCompare.contactType == ContactType.CONTACTS_CONTACTS_CONTACT) {
            contactTypeEquals = true;
        }
        return lookUpKeyEquals & contactTypeEquals;
    }

    @Override
    public String toString() {
        return "Name : " + name + '\n'
                + "Phone No : " + phoneNumber + '\n'
                + "Look Up Key : " + lookUpKey + '\n'
                + "Image Uri : " + imageUri ;
    }

    /**
     * Sets no contactType, processedNumber or lookUpKey, so equals never returns true for such a
     * contact, and a null number throws NullPointerException.
     */
    public Contact(String number) {
        if (number.equals(UserSession.getMyNumber())) {
            name = "Myself";
        } else {
            name = number;
        }
        phoneNumber = number;
        imageUri    = null;
        lookUpKey   = null;
    }
}
