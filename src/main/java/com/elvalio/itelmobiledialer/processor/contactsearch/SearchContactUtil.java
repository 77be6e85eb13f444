/*
 * Holds the state of one contact search, in public fields that callers read and write directly,
 * and can be passed between components as a Parcelable. Only searchMode, selected, includeHidden,
 * startIndex and resultCount go through a parcel, while contacts and lock stay with the local
 * instance.
 */
package com.elvalio.itelmobiledialer.processor.contactsearch;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchContactUtil implements Parcelable {

    public int searchMode;

    public boolean[] selected;

    public int resultCount;

    public ArrayList<ContactEntry> contacts;

    public boolean includeHidden;

    public int startIndex;


    /**
     * Rebuilds an instance through the Parcel constructor; newArray returns an array whose slots
     * are all null.
     */
    public static final Creator<SearchContactUtil> CREATOR =
                new Creator<SearchContactUtil>() {

                    @Override
                    public SearchContactUtil createFromParcel(Parcel parcel) {
                        return new SearchContactUtil(parcel);
                    }

                    @Override
                    public SearchContactUtil[] newArray(int size) {
                        return new SearchContactUtil[size];
                    }
                };


    /**
     * Not parceled, so every instance, including one read from a parcel, gets its own new lock
     * object.
     */
    public final Object lock = new Object();

    /**
     * Reads the fields in exactly the order writeToParcel writes them. contacts is never read, so
     * it stays null on an instance built here.
     */
    public SearchContactUtil(Parcel in) {
        searchMode = in.readInt();
        selected = in.createBooleanArray();
        includeHidden = in.readByte() != 0;
        startIndex = in.readInt();
        resultCount = in.readInt();
    }

    public SearchContactUtil() {
        contacts = new ArrayList<>();
        resultCount = 0;
        includeHidden = false;
        searchMode = 0;
        startIndex = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(searchMode);
        dest.writeBooleanArray(selected);
        dest.writeByte((byte) (includeHidden ? 1 : 0));
        dest.writeInt(startIndex);
        dest.writeInt(resultCount);
    }
}
