package app.chat.media2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.window.ChatTestBed;

/** Job 55: the emoji button opens the sticker panel; a static sticker goes to the peer as a message. */
@RunWith(RobolectricTestRunner.class)
public class EmojiStickerJobTest {

    @Test
    public void staticStickerIsSentFromThePanel() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            User.tap(chat.findViewById(R.id.ivEmoticons));
            Fragment panel = chat.getSupportFragmentManager().findFragmentById(R.id.emojiPanelContainer);
            assertTrue(panel instanceof EmojiStickerFragment);

            User.tap(panel.getView().findViewById(R.id.tvBSticker));
            StickerFragment stickers = (StickerFragment) panel.getChildFragmentManager().findFragmentById(R.id.stickerPanelContent);
            RecyclerView grid = stickers.recyclerView;
            // the pictures load off the main thread
            assertTrue("stickers loaded", SigPeer.until(() -> grid.getChildCount() > 0
                    && ((ImageView) grid.getChildAt(0).findViewById(R.id.ivSticker)).getDrawable() != null));
            assertTrue("stickers drawn", User.rows(grid) > 0);
            String name = stickers.adapter.items.get(0).name;
            User.tap(grid.findViewHolderForAdapterPosition(0).itemView);

            assertNotNull("peer got the sticker", bed.peer.await("MESSAGE", "static_sticker:{{" + name + "}}"));
        }
    }
}
