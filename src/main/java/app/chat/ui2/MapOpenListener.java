/*
 * Opens a shared location in the Maps app. Each listener holds one location's coordinates and
 * label, plus the adapter whose fragment launches the view intent.
 */
package app.chat.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

public class MapOpenListener implements View.OnClickListener {
    public final double latitude;
    public final double longitude;
    public final String address;

    public final ChatListCursorAdapter fragment;

    public MapOpenListener(ChatListCursorAdapter fragment, double latitude, double longitude, String address) {
        this.fragment = fragment;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        Fragment chatFragment = fragment.fragment;
        // Example: latitude 23.8, longitude 90.4 and address "Home" give "...q=loc:23.8+90.4
        // (Home)", with zoom 12 and the map view type.
        Uri uri = Uri.parse("http://maps.google.com/maps?z=12&t=m&q=loc:" + latitude + "+" + longitude + " (" + address + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The package restriction makes the intent resolve only to that app, not to a browser.
        intent.setPackage("com.google.android.apps.maps");
        chatFragment.startActivity(intent);
    }
}
