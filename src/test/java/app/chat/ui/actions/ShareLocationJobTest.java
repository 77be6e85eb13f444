package app.chat.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvalio.itelmobiledialer.ims.LocationSendActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.kloudtalk.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.chat.window.ChatTestBed;

/** Job 53: a place tapped on the map is sent to the open chat as a location message. */
@RunWith(RobolectricTestRunner.class)
public class ShareLocationJobTest {

    @Test
    public void tappedPlaceIsSentToPeer() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            bed.openChat();
            LocationSendActivity picker = Robolectric.buildActivity(LocationSendActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            picker.findViewById(R.id.sendLocation).performClick();
            assertFalse(picker.isFinishing());
            assertEquals(picker.getString(R.string.select_a_location_first), ShadowToast.getTextOfLatestToast());

            GoogleMap.OnMapClickListener tap = ReflectionHelpers.getField(picker.map, "onMapClickListener");
            tap.onMapClick(new LatLng(23.5, 90.25));
            picker.findViewById(R.id.sendLocation).performClick();
            assertTrue(picker.isFinishing());
            assertNotNull("peer got it", bed.peer.await("MESSAGE", "location:{{23.5,90.25}}"));
        }
    }
}
