/*
 * Single-method callback that receives a picked location as a LatLng.
 */
package app.chat.event.ui;

import com.google.android.gms.maps.model.LatLng;

public interface OnLocationPickedListener {

    void onLocationPicked(LatLng location);
}
