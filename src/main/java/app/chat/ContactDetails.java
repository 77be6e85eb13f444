package app.chat;

import android.graphics.Bitmap;

/**
 * What a shared contact card (vCard) of a chat message shows: its name, its numbers and its
 * photo.
 */
public class ContactDetails {
    public String name;
    public String number;
    public Bitmap photo;
}
