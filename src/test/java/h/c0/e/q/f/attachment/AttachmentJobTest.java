package h.c0.e.q.f.attachment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import app.contact.list.ContactItem;
import ezvcard.Ezvcard;

import app.chat.window.ChatTestBed;

/** Jobs 52 and 54: attachment popup, audio: the picked file is logged as a file message and uploaded; a held voice note button records one and sends it on release; contact: each picked contact goes the same way as a vCard file, shown in the chat as a card. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentJobTest {

    @Test
    public void pickedAudioIsLoggedAndUploaded() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            chat.findViewById(R.id.ivAttachment).performClick();
            AttachmentPopup popup = chat.attachmentPopup;
            assertTrue(popup.isShowing());
            popup.binding.audioButton.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));

            Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            File audio = new File(bed.app.getCacheDir(), "note.mp3");
            try (FileOutputStream out = new FileOutputStream(audio)) {
                out.write(new byte[2048]);
            }
            shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(audio)));

            assertTrue("logged", SigPeer.until(() -> ChatTestBed.row(audio.getAbsolutePath()) != null));
            assertNotNull("uploaded", SigPeer.until(() -> !bed.server.state.files.isEmpty()) ? bed.server.state.files : null);
        }
    }

    @Test
    public void pickedContactIsSentAsVCard() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            chat.findViewById(R.id.ivAttachment).performClick();
            chat.attachmentPopup.binding.contactButton.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));

            assertEquals(ContactPickerActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
            ContactItem ann = new ContactItem();
            ann.displayName = "Ann Share";
            ann.number = ann.processedNumber = "8801799990001";
            ContactPickerActivity.contactPickedListener.onContactPicked(Collections.emptyList(), Collections.singletonList(ann));

            File card = new File(bed.app.getFilesDir(), "8801799990001.vcf");
            assertTrue(Ezvcard.parse(card).first().getTelephoneNumbers().get(0).getText().equals("8801799990001"));
            assertTrue("logged", SigPeer.until(() -> ChatTestBed.row(card.getAbsolutePath()) != null));
            assertTrue("uploaded", SigPeer.until(() -> !bed.server.state.files.isEmpty()));
            // the chat shows the card's name and number
            String callId = ChatTestBed.row(card.getAbsolutePath()).callerId;
            String[] shown = new String[1];
            assertTrue(shown[0], SigPeer.until(() -> {
                java.util.List<app.chat.ChatMessage> items = chat.messageAdapter.getItems();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) != null && callId.equals(items.get(i).callerId)) {
                        chat.messageRecycler.scrollToPosition(i);
                        RecyclerView.ViewHolder holder = chat.messageRecycler.findViewHolderForAdapterPosition(i);
                        shown[0] = holder == null ? null : CallsTestSupport.texts(holder.itemView);
                    }
                }
                return shown[0] != null && shown[0].contains("Ann Share|8801799990001");
            }));
        }
    }

    @Test
    public void heldVoiceNoteButtonRecordsAndReleaseSendsIt() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            chat.findViewById(R.id.ivVoiceMessage).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View record = chat.findViewById(R.id.ivRecordButton);
            assertTrue(record.isShown());

            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            assertNotNull("recording", chat.audioRecorderHelper);
            String voiceNote = chat.audioRecorderHelper.audioFilePath;
            record.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 10, 10, 0));

            assertTrue("logged", SigPeer.until(() -> ChatTestBed.row(voiceNote) != null));
            assertTrue("back to typing", chat.findViewById(R.id.textMessageView).isShown());
        }
    }
}
