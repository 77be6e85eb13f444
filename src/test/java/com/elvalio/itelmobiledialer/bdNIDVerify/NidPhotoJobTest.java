package com.elvalio.itelmobiledialer.bdNIDVerify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.kloudtalk.app.R;
import com.kloudtalk.app.User;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;

import h.c0.e.contacts.UserSession;

/**
 * From the account screen, the photo of the NID goes to the OCR server (the setting points
 * it at loopback), whose reading opens the profile update, where Save keeps the ID number and the
 * nationality shows in its own field; its "no card" is told.
 */
@RunWith(RobolectricTestRunner.class)
public class NidPhotoJobTest {
    HttpServer ocr;
    final AtomicInteger uploads = new AtomicInteger();
    volatile String reading;

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        // A loopback stand-in for the OCR server: it answers each picture with the reading set here.
        ocr = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ocr.createContext("/api/v1/getDataFromNidImage", exchange -> {
            exchange.getRequestBody().readAllBytes();
            uploads.incrementAndGet();
            byte[] reply = reading.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        ocr.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("DialerPreference", Context.MODE_PRIVATE).edit()
                .putString("nid_ocr_server", "http://127.0.0.1:" + ocr.getAddress().getPort()).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        ocr.stop(0);
        SignedIn.stop();
    }

    /** From the account screen, opens the camera from its button and takes a photo with the shutter; the camera hands the picture over. */
    NIDImageTakerActivity photographed(KloudTalkDashboardActivity home) {
        Activity account = Drawer.go(home, "My account");
        User.tap(account.getWindow().getDecorView(), account.getString(R.string.nid_verification));
        NIDImageTakerActivity activity = User.next(account);
        User.tap(activity.findViewById(R.id.openCamera));
        User.tap(activity.findViewById(R.id.takePicture));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        activity.pictureCallback.onPictureTaken(jpeg.toByteArray(), activity.camera);
        User.idle(0);
        User.seen(activity.findViewById(R.id.bitmapPreview));
        return activity;
    }

    @Test
    public void photoIsReadAndSaveKeepsItsIdNumber() throws Exception {
        reading = "{\"status\":200,\"nid\":\"1990123456789\",\"dob\":\"02 Jan 1990\",\"name\":\"RAHIM UDDIN\",\"file_id\":\"f1\"}";
        ProfileInfoUpdateActivity profile = readAndSaved(SignedIn.home());
        assertEquals(1, uploads.get());
        SignedIn.until(() -> User.texts(profile.getWindow().getDecorView()).contains("1990123456789"), "the profile shows no NID");
        assertEquals("the nationality", "", profile.nationalityField.getText().toString());
        // the nationality that the user gives on Save shows in its field the next time, beside the ID number
        User.type(profile.nationalityField, "Bangladeshi");
        User.tap(profile.findViewById(R.id.btnSave));
        ProfileInfoUpdateActivity again = readAndSaved(SignedIn.home(User.next(User.next(profile))));
        SignedIn.until(() -> User.texts(again.getWindow().getDecorView()).contains("1990123456789"), "the profile shows no NID");
        assertEquals("the nationality", "Bangladeshi", again.nationalityField.getText().toString());
    }

    /** A photo read and its reading saved, to the profile step that Save opens. */
    ProfileInfoUpdateActivity readAndSaved(KloudTalkDashboardActivity home) throws Exception {
        NIDImageTakerActivity activity = photographed(home);
        User.tap(activity.findViewById(R.id.confirm));
        assertTrue(SignedIn.await(activity::isFinishing));

        ProfileInfoUpdateWithNidActivity read = User.next(activity);
        assertTrue(User.texts(read.getWindow().getDecorView()).containsAll(List.of("RAHIM UDDIN", "02", "Jan", "1990", "1990123456789")));
        User.tap(read.getWindow().getDecorView(), read.getString(R.string.save));
        assertEquals("1990123456789", UserSession.getNid());
        return User.next(read);
    }

    @Test
    public void photoWithoutCardIsToldAndCanBeRetaken() throws Exception {
        reading = "{\"status\":400}";
        NIDImageTakerActivity activity = photographed(SignedIn.home());
        User.tap(activity.findViewById(R.id.confirm));
        assertTrue(SignedIn.await(() -> activity.findViewById(R.id.retakeButton).isShown()));

        assertTrue(User.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.no_nid_card_found)));
        User.tap(activity.findViewById(R.id.retakeButton));
        User.seen(activity.findViewById(R.id.takePicture));
    }
}
