package h.c0.e.q.f.attachment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities.LocalFileImportActivity;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.chat.viewholder.ImageMessageViewHolder;
import app.chat.window.ChatTestBed;

/** The attachment popup's audio sends a picked file, and its document a picked photo, which shows in its bubble; its contact sends each picked contact as a vCard, shown in the chat as a card; a held voice note button records one and sends it on release (the host has no microphone to fill its file). The files reach the server's file store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttachmentJobTest {

    @Test
    public void pickedAudioIsSentAndUploaded() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            User.tap(chat.findViewById(R.id.ivAttachment));
            User.tap(chat.attachmentPopup.binding.audioButton);
            ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
            assertTrue("a file picker", SigPeer.until(() -> (pick[0] = shadowOf(chat).getNextStartedActivityForResult()) != null));
            assertEquals(Intent.ACTION_PICK, ((Intent) pick[0].intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            File audio = new File(bed.app.getCacheDir(), "note.mp3");
            try (FileOutputStream out = new FileOutputStream(audio)) {
                out.write(new byte[2048]);
            }
            // the picker app answers with the chosen file
            shadowOf(chat).receiveResult(pick[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(audio)));

            assertTrue("a row drawn", SigPeer.until(() -> !User.texts(chat.messageRecycler).isEmpty() && User.rows(chat.messageRecycler) == 1));
            assertTrue("uploaded", SigPeer.until(() -> !bed.server.state.files.isEmpty()));
        }
    }

    @Test
    public void pickedPhotoIsSentAndShownInItsBubble() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            Bitmap blue = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            blue.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "beach.jpg"))) {
                blue.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            sendLocalFile(chat, "beach.jpg");

            assertTrue("uploaded", SigPeer.until(() -> !bed.server.state.files.isEmpty()));
            // the sent photo shows in its bubble
            RecyclerView messages = chat.messageRecycler;
            assertTrue("the photo shows", SigPeer.until(() -> messages.findViewHolderForAdapterPosition(0) instanceof ImageMessageViewHolder
                    && ((ImageMessageViewHolder) messages.findViewHolderForAdapterPosition(0)).previewImage.getDrawable() instanceof BitmapDrawable
                    && isBlue(((BitmapDrawable) ((ImageMessageViewHolder) messages.findViewHolderForAdapterPosition(0)).previewImage.getDrawable())
                            .getBitmap().getPixel(4, 4))));
        }
    }

    /** Attach, Document, the media pane's local file, the file browser's {@code name}; the browser's result comes back to the chat. */
    public static void sendLocalFile(ChatWindowActivity chat, String name) {
        User.tap(chat.findViewById(R.id.ivAttachment));
        User.tap(chat.attachmentPopup.binding.documentButton);
        assertTrue("the media pane", SigPeer.until(() -> chat.findViewById(R.id.importLocalFile) != null));
        User.tap(chat.findViewById(R.id.importLocalFile));
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        assertTrue("the file browser", SigPeer.until(() -> (pick[0] = shadowOf(chat).getNextStartedActivityForResult()) != null));
        LocalFileImportActivity browser = Robolectric.buildActivity(LocalFileImportActivity.class, pick[0].intent).setup().get();
        User.tap(browser.listView, name);
        shadowOf(chat).receiveResult(pick[0].intent, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
    }

    @Test
    public void pickedContactIsSentAsVCardAndShownAsACard() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            User.tap(chat.findViewById(R.id.ivAttachment));
            User.tap(chat.attachmentPopup.binding.contactButton);
            assertTrue("a contact picker", SigPeer.until(() -> shadowOf(chat).peekNextStartedActivity() != null));
            ContactPickerActivity picker = User.next(chat);
            RecyclerView contacts = picker.findViewById(R.id.rv);
            assertTrue(SigPeer.until(() -> User.texts(contacts).contains(ChatTestBed.PEER_NAME) && User.rows(contacts) == 1));
            User.tap(picker.getWindow().getDecorView(), ChatTestBed.PEER_NAME);
            User.tap(picker.binding.fab);

            assertTrue("uploaded", SigPeer.until(() -> !bed.server.state.files.isEmpty()));
            // once uploaded, the card goes to the peer as a file message and is stored again
            assertNotNull("the peer got it", bed.peer.await("MESSAGE", "sendFILE"));
            RecyclerView messages = chat.messageRecycler;
            assertTrue("the card shows", SigPeer.until(() -> User.texts(messages).contains(ChatTestBed.PEER_NAME)
                    && User.texts(messages).toString().contains(bed.peer.number) && User.rows(messages) == 1));
        }
    }

    @Test
    public void heldVoiceNoteButtonRecordsAndReleaseSendsIt() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            User.tap(chat.findViewById(R.id.ivVoiceMessage));
            User.longPress(chat.findViewById(R.id.ivRecordButton));

            assertTrue("a row drawn", SigPeer.until(() -> !User.texts(chat.messageRecycler).isEmpty() && User.rows(chat.messageRecycler) == 1));
            assertTrue("back to typing", chat.findViewById(R.id.textMessageView).isShown());
        }
    }

    /** A blue pixel, as a JPEG keeps it. */
    private static boolean isBlue(int pixel) {
        return Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60;
    }
}
