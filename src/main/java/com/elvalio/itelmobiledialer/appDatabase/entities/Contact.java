/*
 * Holds one contact's data as a plain mutable object that can be filled in three ways: by Gson
 * JSON mapping through the SerializedName keys, by reading back from an Android Parcel, or through
 * the nested Builder. sanity() normalizes the fields once they are filled, turning the text "null"
 * into empty strings and copying processedNumber into number. writeToParcel and the Parcel
 * constructor share one field order, so the two must change together.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Contact implements Parcelable {
    public String number = "";
    public String name;
    public String lookupKey = "";
    public String contactId = "";
    public String photoUri = null;
    /**
     * Filled from the JSON key actualPin; sanity() copies this value over number.
     */
    @SerializedName("actualPin")
    public String processedNumber = "";
    public boolean isFavorite = false;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * publicKey and seed travel through the Parcel, but the Builder never sets them and toString
     * leaves them out.
     */
    @SerializedName("publicKey")
    public String publicKey;
    @SerializedName("seed")
    public String seed;
    @SerializedName("designation")
    public String designation = null;
    @SerializedName("officeName")
    public String officeName = null;
    @SerializedName("isDeleted")
    public boolean isDeleted = false;
    @SerializedName("isSignedUp")
    public boolean isSignedUp = true;
    @SerializedName("profilePicture")
    public String profilePicture;
    @SerializedName("profilePictureHash")
    public String profileHash;
    @SerializedName("Email")
    public String email;
    @SerializedName("phone_number")
    public String phoneNumber;

    /**
     * Has no SerializedName, so Gson matches it by its field name; it is written last in the
     * Parcel order.
     */
    public String sortOrder;

    // Replaces the literal text "null" with an empty string and copies the processed number
    public void sanity() {
        // Runs first and unconditionally, so a null processedNumber leaves number null as well,
        // and any number set earlier is lost.
        this.number = this.processedNumber;
        // Only the exact four-letter text "null" is replaced here and in the checks below; a real
        // null reference in these six fields stays null.
        if ("null".equals(this.designation)) {
            this.designation = "";
        }
        if ("null".equals(this.officeName)) {
            this.officeName = "";
        }

        if ("null".equals(this.profilePicture)) {
            this.profilePicture = "";
        }

        if ("null".equals(this.profileHash)) {
            this.profileHash = "";
        }

        if ("null".equals(this.phoneNumber)) {
            this.phoneNumber = "";
        }
        if ("null".equals(this.email)) {
            this.email = "";
        }

        // TextUtils.isEmpty is true for both null and "", so after this step name is never null.
        if (TextUtils.isEmpty(this.name)) {
            this.name = "";
        }
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder("Contact{");
        stringBuilder.append(", number='");
        stringBuilder.append(number).append('\'').append(", name='");
        stringBuilder.append(name).append('\'').append(", lookupKey='");
        stringBuilder.append(lookupKey).append('\'').append(", contactId='");
        stringBuilder.append(contactId).append('\'').append(", photoUri='");
        stringBuilder.append(photoUri).append('\'').append(", processedNumber='");
        stringBuilder.append(processedNumber).append('\'').append(", isFavorite=");
        stringBuilder.append(isFavorite);
        stringBuilder.append(", designation='");
        stringBuilder.append(designation).append('\'').append(", officeName='");
        stringBuilder.append(officeName).append('\'').append(", isDeleted=");
        stringBuilder.append(isDeleted);
        stringBuilder.append(", isSignedUp=");
        stringBuilder.append(isSignedUp);
        stringBuilder.append(", profilePicture='");
        stringBuilder.append(profilePicture).append('\'').append(", profileHash='");
        stringBuilder.append(profileHash).append('\'').append(", email='");
        stringBuilder.append(email).append('\'').append(", phoneNumber='");
        stringBuilder.append(phoneNumber).append('\'').append(", sortOrder='");
        stringBuilder.append(sortOrder);
        stringBuilder.append('\'').append('}');
        return stringBuilder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in Contact(Parcel) one for one; swapping two
        // writeString calls would put each value into the other's field.
        dest.writeString(this.number);
        dest.writeString(this.name);
        dest.writeString(this.lookupKey);
        dest.writeString(this.contactId);
        dest.writeString(this.photoUri);
        dest.writeString(this.processedNumber);
        // Booleans go out as a single byte, 1 or 0. The reader treats any nonzero byte as true, so
        // isFavorite true writes 1 and reads back as true.
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeString(this.publicKey);
        dest.writeString(this.seed);
        dest.writeString(this.designation);
        dest.writeString(this.officeName);
        dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSignedUp ? (byte) 1 : (byte) 0);
        dest.writeString(this.profilePicture);
        dest.writeString(this.profileHash);
        dest.writeString(this.email);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.sortOrder);
    }

    /**
     * Android uses this static CREATOR to rebuild Contact objects and arrays when unparceling; it
     * hands each source Parcel to Contact(Parcel).
     */
    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    /**
     * Field initializers run before this body, so every builder value, null included, replaces
     * them. For example, a Builder given no lookup key yields lookupKey null instead of "".
     * publicKey and seed are not copied and stay null.
     */
    private Contact(Builder builder) {
        this.number = builder.number;
        this.name = builder.name;
        this.lookupKey = builder.lookupKey;
        this.contactId = builder.contactId;
        this.photoUri = builder.photoUri;
        this.processedNumber = builder.precessedNumber;
        this.isFavorite = builder.isFavorite;
        designation = builder.designation;
        officeName = builder.officeName;
        isDeleted = builder.isDeleted;
        // The Builder's isSignedUp is a primitive that defaults to false. Built contacts are
        // therefore not signed up unless withIsSignedUp(true) was called, while the no-arg
        // constructor gives true.
        isSignedUp = builder.isSignedUp;
        profilePicture = builder.profilePicture;
        profileHash = builder.profileHash;
        email = builder.email;
        phoneNumber = builder.phoneNumber;
        sortOrder = builder.sortOrder;
    }

    /**
     * Leaves number, lookupKey, contactId and processedNumber as "", name, designation and
     * officeName null, and isSignedUp true.
     */
    public Contact() {
        designation = null;
        officeName = null;
        isDeleted = false;
        isSignedUp = true;
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; a Parcel laid out any other way
     * misaligns every later field.
     */
    public Contact(Parcel in) {
        this.number = in.readString();
        this.name = in.readString();
        this.lookupKey = in.readString();
        this.contactId = in.readString();
        this.photoUri = in.readString();
        this.processedNumber = in.readString();
        this.isFavorite = in.readByte() != 0;
        publicKey = in.readString();
        seed = in.readString();
        designation = in.readString();
        officeName = in.readString();
        isDeleted = in.readByte() != 0;
        isSignedUp = in.readByte() != 0;
        profilePicture = in.readString();
        profileHash = in.readString();
        email = in.readString();
        phoneNumber = in.readString();
        sortOrder = in.readString();
    }

    /**
     * Gathers values for the private Contact(Builder) constructor. Each setter stores its argument
     * and returns the same Builder, so calls can chain. Most fields have a set and a with variant
     * that do the same thing.
     */
    public static class Builder {
        private String number;
        private String name;
        private String lookupKey;
        private String contactId;
        private String photoUri;
        private String precessedNumber;
        public boolean isFavorite = false;

        private String designation;
        private String officeName;
        private boolean isDeleted;
        private boolean isSignedUp;
        private String profilePicture;
        private String profileHash;
        private String email;
        private String phoneNumber;

        private String sortOrder;


        /**
         * Private, so newBuilder() is the only way to get one. name starts as "" while lookupKey,
         * contactId and processedNumber start null.
         */
        private Builder() {
            this.number = "";
            this.name = "";
            this.photoUri = null;
            this.isFavorite = false;
        }

        /**
         * Each call makes a fresh Contact from the current values, so one Builder can produce
         * several contacts.
         */
        public Contact build() {
            return new Contact(this);
        }

        public Builder withNumber(String number) {
            this.number = number;
            return this;
        }

        public Builder setNumber(String number) {
            this.number = number;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder setFavorite(boolean favorite) {
            this.isFavorite = favorite;
            return this;
        }

        public Builder withIsFavorite(boolean favorite) {
            this.isFavorite = favorite;
            return this;
        }

        /**
         * Stores into precessedNumber, which the Contact constructor copies into processedNumber.
         */
        public Builder setProcessedNumber(String precessedNumber) {
            this.precessedNumber = precessedNumber;
            return this;
        }

        public Builder withPrecessedNumber(String precessedNumber) {
            this.precessedNumber = precessedNumber;
            return this;
        }

        public Builder setLookUpKey(String lookUpKey) {
            this.lookupKey = lookUpKey;
            return this;
        }

        public Builder withLookupKey(String lookUpKey) {
            this.lookupKey = lookUpKey;
            return this;
        }

        public Builder setContact_id(String contact_id) {
            this.contactId = contact_id;
            return this;
        }

        public Builder withContactId(String contactId) {
            this.contactId = contactId;
            return this;
        }

        public Builder setPhotoUri(String photoUri) {
            this.photoUri = photoUri;
            return this;
        }

        public Builder withPhotoUri(String photoUri) {
            this.photoUri = photoUri;
            return this;
        }

        public Builder withDesignation(String designation) {
            this.designation = designation;
            return this;
        }

        public Builder withOfficeName(String officeName) {
            this.officeName = officeName;
            return this;
        }

        public Builder withIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
            return this;
        }

        public Builder withIsSignedUp(boolean isSignedUp) {
            this.isSignedUp = isSignedUp;
            return this;
        }

        public Builder withProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
            return this;
        }

        public Builder withProfileHash(String profileHash) {
            this.profileHash = profileHash;
            return this;
        }

        public Builder withEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder withPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder withSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }
    }
}
