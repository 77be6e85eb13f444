/*
 * A location message sent from the chat window's attachment popup is checked from both ends.
 * Sending before a place is picked leaves the picker open with a toast. A tap on the map picks the
 * camera's centre, and the second send closes the picker and delivers the coordinates to the peer.
 * The peer's read receipt, keyed by the sent packet's Call-ID, then redraws the row as seen.
 */
package app.chat.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.ims.LocationSendActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.chat.viewholder.MapViewHolder;
import app.chat.window.ChatTestBed;

/** A place tapped on the map is sent to the open chat as a location message, whose row shows it on a map. */
@RunWith(RobolectricTestRunner.class)
public class ShareLocationJobTest {

    @Test
    public void tappedPlaceIsSentToPeer() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            // the user has allowed location access
            shadowOf(bed.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            User.tap(chat.findViewById(R.id.ivAttachment));
            User.tap(chat.attachmentPopup.binding.locationButton);
            LocationSendActivity picker = User.next(chat);
            User.tap(picker.findViewById(R.id.sendLocation));
            // Sending with no place chosen must not close the picker; the toast is the only reply.
            assertFalse(picker.isFinishing());
            assertEquals(picker.getString(R.string.select_a_location_first), ShadowToast.getTextOfLatestToast());

            // the middle of the map is the camera's place, 0, 0
            User.tap(picker.findViewById(R.id.map));
            // Coordinates are written with five decimals; the map was never moved, so its tapped
            // centre reads 0, 0.
            assertTrue(User.texts(picker.findViewById(R.id.map)).toString().contains(picker.getString(R.string.selected_location) + ": 0.00000, 0.00000"));
            User.tap(picker.findViewById(R.id.sendLocation));
            assertTrue(picker.isFinishing());
            // The packet the peer received is kept because its Call-ID header names the message in
            // the read receipt that follows.
            String sent = bed.peer.await("MESSAGE", "location:{{0.0,0.0}}");
            assertNotNull("peer got it", sent);

            // the peer reads it: the row is drawn again, as read, and its map still shows the one pin
            bed.peer.request("UPDATE", ChatTestBed.ME, sent.split("Call-ID: ")[1].split("\r\n")[0].trim(), "Event: IM\r\nX-Status: read\r\n", "");
            RecyclerView messages = chat.messageRecycler;
            // Polled because the receipt is handled asynchronously; each check looks the holder up
            // again, since the row may be rebound between checks, and requires the status icon to
            // come from the seen drawable.
            assertTrue("shown as read", SigPeer.until(() -> messages.findViewHolderForAdapterPosition(0) instanceof MapViewHolder
                    && ((MapViewHolder) messages.findViewHolderForAdapterPosition(0)).statusView.getDrawable() != null
                    && shadowOf(((MapViewHolder) messages.findViewHolderForAdapterPosition(0)).statusView.getDrawable()).getCreatedFromResId() == R.drawable.ic_chat_seen));
            // One text entry: the camera line at zoom 13, then a single pin's coordinates, so the
            // redraw did not add a second marker.
            assertEquals(Arrays.asList("0.00000, 0.00000 (zoom 13)\n0.00000, 0.00000"), User.texts(((MapViewHolder) messages.findViewHolderForAdapterPosition(0)).mapView));
        }
    }
}
