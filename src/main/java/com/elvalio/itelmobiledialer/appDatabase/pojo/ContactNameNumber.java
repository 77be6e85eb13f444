package com.elvalio.itelmobiledialer.appDatabase.pojo;

/**
 * A contact's name, number and email, as a query row.
 */
public class ContactNameNumber {
    public String name;
    public String number;
    public String email;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getEmail() {
        return email;
    }
}
