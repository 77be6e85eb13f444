package com.elvalio.itelmobiledialer.processor.contactsearch;

import java.util.Objects;

/**
 * One contact of a directory search answer (SignUpPacketProcessor): number, name, designation,
 * office name and the account's actual pin. Two entries with the same values are equal, so a
 * repeated answer part adds no duplicate.
 */
public class ContactEntry {
    public String id;
    public String number;
    public String name;
    public String designation;
    public String officeName;
    public String actualPin;
    public String email;
    public String imageUrl;

    public ContactEntry(String id, String number, String name, String designation, String officeName, String actualPin, String email, String imageUrl) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.designation = designation;
        this.officeName = officeName;
        this.actualPin = actualPin;
        this.email = email;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactEntry)) {
            return false;
        }
        ContactEntry other = (ContactEntry) o;
        return Objects.equals(id, other.id) && Objects.equals(number, other.number) && Objects.equals(name, other.name)
                && Objects.equals(designation, other.designation) && Objects.equals(officeName, other.officeName)
                && Objects.equals(actualPin, other.actualPin) && Objects.equals(email, other.email)
                && Objects.equals(imageUrl, other.imageUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, number, name, designation, officeName, actualPin, email, imageUrl);
    }
}
