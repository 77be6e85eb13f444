package com.elvalio.itelmobiledialer.service.contact;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.SigPeer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

import app.contacts.upload.ContactUploadThread;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import h.c0.e.contacts.UserSession;
import server.StandInServer;

/** Job 73: the phone book is copied into the app and uploaded; the server answers which numbers use the app. */
@RunWith(RobolectricTestRunner.class)
public class ContactManagerServiceJobTest {

    /** The device's phone book: two numbers. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[][] rows = {{1L, "1", "+15550052", 0, "k1", "Ann App", null, 1L}, {2L, "2", "+447911000053", 1, "k2", "Bob Phone", null, 1L}};
            String[] columns = {Phone._ID, Phone.CONTACT_ID, Phone.NUMBER, Phone.STARRED, Phone.LOOKUP_KEY, Phone.DISPLAY_NAME,
                    Phone.PHOTO_URI, Phone.CONTACT_LAST_UPDATED_TIMESTAMP};
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row[java.util.Arrays.asList(columns).indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private StandInServer server;

    @After
    public void tearDown() {
        SigPeer.endProgram();
        server.stop();
    }

    @Test
    public void serviceCopiesPhoneBookWhichIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(0, 0, SigPeer.OPERATOR);
        SigPeer.logIn(server, "15550051");
        server.state.createAccount("15550052");
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        UserSession.putBoolean(UserSession.KEY_SYNC_ENABLED, true);

        Robolectric.buildService(DialerService.class).create();
        Intent sync;
        do {
            sync = shadowOf(app).getNextStartedService();
        } while (sync != null && !ContactManagerService.class.getName().equals(sync.getComponent().getClassName()));
        Robolectric.buildService(ContactManagerService.class, sync).create();
        assertTrue("copied", SigPeer.until(() -> SigPeer.offMain(() -> ContactRepo.get().getAllContacts()).size() == 2));
        assertTrue("provisioned", SigPeer.until(() -> SIPProvider.isReady));

        // what the sign-in's last screen (PrepareDialerActivity) starts once contacts may be read
        // (once a process: an upload of an earlier test in this JVM is forgotten)
        ReflectionHelpers.setStaticField(ContactUploadThread.class, "instance", null);
        ContactUploadThread.getInstance();
        Set<String> uploaded = server.state.account("15550051").contacts;
        assertTrue("uploaded", SigPeer.until(() -> uploaded.contains("15550052") && uploaded.contains("447911000053")));
    }
}
