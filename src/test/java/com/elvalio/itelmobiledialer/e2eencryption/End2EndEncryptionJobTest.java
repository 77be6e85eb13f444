package com.elvalio.itelmobiledialer.e2eencryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import app.chat.actions.ChatListJobTest;
import app.chat.window.ChatTestBed;
import e2e.signal.ThreadRegistry;
import server.E2eKeyServer;

/** Signed in to a server with end-to-end chats, the user's keys come from the key server and a text sealed for the user shows opened. */
@RunWith(RobolectricTestRunner.class)
public class End2EndEncryptionJobTest {

    @Test
    public void ownKeysArriveAndASealedTextShowsOpenedInTheChatListAndTheChat() throws Exception {
        try (ChatTestBed bed = new ChatTestBed(1)) {
            E2eKeyServer.Keys own = bed.server.e2eKeys.keysOf(ChatTestBed.ME);
            assertTrue("keys", SigPeer.until(() -> own.privateKey.equals(ThreadRegistry.lastCallerId)));
            assertEquals(own.publicKey, ThreadRegistry.lastCalleeId);
            assertEquals(own.seed, ThreadRegistry.lastSessionKey);

            // the other user's app seals with the public key and seed the key server gave it
            String sealed = new String(End2EndEncryption.encrypt("only for 71".getBytes(StandardCharsets.UTF_8), own.publicKey, own.seed),
                    StandardCharsets.ISO_8859_1);
            bed.peer.request("MESSAGE", ChatTestBed.ME, "e2e-66@peer", "Content-Type: text/plain\r\nX-iTelInfo: e2e=1;\r\n", sealed);
            RecyclerView list = ChatListJobTest.list(bed.chats());
            assertTrue("the row drawn opened", SigPeer.until(() -> User.texts(list).contains("only for 71") && User.rows(list) == 1));

            User.tap(list.getChildAt(0));
            ChatWindowActivity chat = User.next(bed.home);
            assertTrue("the chat shows it", SigPeer.until(() -> User.texts(chat.getWindow().getDecorView()).contains("only for 71")));
        }
    }
}
