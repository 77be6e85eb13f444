package app.chat.window.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.chat.window.ChatTestBed;

/** Job 58: "send in future" asks for a time; the message goes to the server with that time and is stored with it. */
@RunWith(RobolectricTestRunner.class)
public class FutureMessageJobTest {

    @Test
    public void scheduledTextIsStoredWithItsSendTime() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            chat.messageInput.setText("see you tomorrow");
            chat.findViewById(R.id.ivSendInFuture).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Dialog dialog = null;
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.findViewById(R.id.confirm) != null) dialog = shown;
            }
            Date when = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault())
                    .parse(new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 86400000L)));
            ((TextView) dialog.findViewById(R.id.date)).setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(when));
            ((TextView) dialog.findViewById(R.id.time)).setText(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(when));
            dialog.findViewById(R.id.confirm).performClick();

            assertEquals("", chat.messageInput.getText().toString());
            String sent = bed.peer.await("MESSAGE", "see you tomorrow");
            assertTrue("sent for the chosen time", sent.contains("X-iTelSendTimestamp: " + when.getTime() + "\r\n"));
            assertTrue("stored", SigPeer.until(() -> ChatTestBed.row("see you tomorrow") != null));
            assertEquals(when.getTime(), ChatTestBed.row("see you tomorrow").futureSendTime);
        }
    }
}
