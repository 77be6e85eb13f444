package com.elvalio.itelmobiledialer.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country of app.dialer.ui.CountryRegistry: its name, lower-case ISO code ("bd") and dialing
 * code ("880"). Parcelable, so a country picker can hand one back in a result intent.
 */
public class Country implements Parcelable {
    public final String name;
    public final String isoCode;
    public final String dialCode;

    public Country(String name, String isoCode, String dialCode) {
        this.name = name;
        this.isoCode = isoCode;
        this.dialCode = dialCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(isoCode);
        dest.writeString(dialCode);
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in.readString(), in.readString(), in.readString());
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @Override
    public String toString() {
        return name;
    }
}
