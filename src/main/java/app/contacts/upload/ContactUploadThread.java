package app.contacts.upload;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;

import h.c0.e.contacts.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads the phone book to the billing server (ContactUploader, /api/v2/uploadContact.jsp) once
 * per process, in batches of BATCH_SIZE numbers. Each batch stays in pendingBatches until the
 * server accepts it (ContactUploadCallback removes it).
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
            List<Contact> contacts = ContactRepo.get().getAllContacts();
            JSONArray batch = new JSONArray();
            for (int i = 0; contacts != null && i < contacts.size(); i++) {
                Contact contact = contacts.get(i);
                String number = contact.processedNumber == null || contact.processedNumber.isEmpty() ? contact.number : contact.processedNumber;
                if (number == null || number.isEmpty()) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("name", contact.name == null ? "" : contact.name);
                item.put("number", number);
                batch.put(item);
                if (batch.length() == BATCH_SIZE) {
                    pendingBatches.add(batch);
                    batch = new JSONArray();
                }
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
