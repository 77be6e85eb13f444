package com.elvalio.itelmobiledialer.bdNIDVerify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.kloudtalk.app.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import app.cyvenex.PhotoTakenCallback;
import app.recharge.ui.SignedInStandIn;

/** Job 12: the photo of the NID goes to the OCR server (the setting points it at loopback), whose reading opens the profile update. */
@RunWith(RobolectricTestRunner.class)
public class NidPhotoJobTest {
    HttpServer ocr;
    final AtomicInteger uploads = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // A loopback stand-in for the OCR server: it reads every picture as the same card.
        ocr = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ocr.createContext("/api/v1/getDataFromNidImage", exchange -> {
            exchange.getRequestBody().readAllBytes();
            uploads.incrementAndGet();
            byte[] reply = "{\"status\":200,\"nid\":\"1990123456789\",\"dob\":\"1990-01-02\",\"name\":\"RAHIM UDDIN\",\"file_id\":\"f1\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        ocr.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("DialerPreference", Context.MODE_PRIVATE).edit()
                .putString("nid_ocr_server", "http://127.0.0.1:" + ocr.getAddress().getPort()).commit();
    }

    @After
    public void tearDown() {
        ocr.stop(0);
    }

    @Test
    public void photoIsReadAndOpensProfileUpdate() throws Exception {
        NIDImageTakerActivity activity = Robolectric.buildActivity(NIDImageTakerActivity.class).setup().get();
        // The camera hands over the picture it took.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        new PhotoTakenCallback(activity).onPictureTaken(jpeg.toByteArray(), null);

        activity.findViewById(R.id.confirm).performClick();
        SignedInStandIn.until(activity::isFinishing);

        assertEquals(1, uploads.get());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileInfoUpdateWithNidActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1990123456789", next.getStringExtra("nid"));
        assertTrue(activity.isFinishing());
    }
}
