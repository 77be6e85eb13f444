package app.contacts.upload;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import app.dialer.ui.AppContextHolder;
import app.dialer.ui.AppUtils;
import h.c0.e.contacts.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads the phone book to the billing server (ContactUploader, /api/v2/uploadContact.jsp) once
 * per process, in batches of BATCH_SIZE numbers, each number as the app's copy of the phone book
 * keeps it (normalized). It reads the phone's own contacts: the sign-in's PrepareDialerActivity
 * starts it as soon as contacts may be read, while ContactManagerService's copy into the app may
 * not have run yet. Each batch stays in pendingBatches until the server accepts it
 * (ContactUploadCallback removes it).
 */
public class ContactUploadThread extends Thread {
    public static final int BATCH_SIZE = 500;

    private static ContactUploadThread instance;

    public final List<JSONArray> pendingBatches = Collections.synchronizedList(new ArrayList<JSONArray>());

    private ContactUploadThread() {
        super("ContactUploadThread");
    }

    /**
     * The first call starts the upload; later calls return the same thread.
     */
    public static synchronized ContactUploadThread getInstance() {
        if (instance == null) {
            instance = new ContactUploadThread();
            instance.start();
        }
        return instance;
    }

    @Override
    public void run() {
        try {
            Cursor contacts = AppContextHolder.getInstance().context.getContentResolver()
                    .query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
            JSONArray batch = new JSONArray();
            while (contacts != null && contacts.moveToNext()) {
                String number = contacts.getString(1) == null ? "" : AppUtils.normalizeNumber(contacts.getString(1));
                if (number == null || number.isEmpty()) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("name", contacts.getString(0) == null ? "" : contacts.getString(0));
                item.put("number", number);
                batch.put(item);
                if (batch.length() == BATCH_SIZE) {
                    pendingBatches.add(batch);
                    batch = new JSONArray();
                }
            }
            if (contacts != null) {
                contacts.close();
            }
            if (batch.length() > 0) {
                pendingBatches.add(batch);
            }
            ContactUploader uploader = new ContactUploader(UserSession.getUserName(), UserSession.getPassword());
            for (JSONArray pending : new ArrayList<>(pendingBatches)) {
                uploader.uploadContacts(pending, new ContactUploadCallback(this, pending));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
