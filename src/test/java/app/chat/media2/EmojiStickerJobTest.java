package app.chat.media2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.kloudtalk.app.R;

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
            chat.findViewById(R.id.ivEmoticons).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment panel = chat.getSupportFragmentManager().findFragmentById(R.id.emojiPanelContainer);
            assertTrue(panel instanceof EmojiStickerFragment);
            assertEquals(View.VISIBLE, chat.findViewById(R.id.emojiPanelContainer).getVisibility());

            panel.getView().findViewById(R.id.tvBSticker).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            StickerFragment stickers = (StickerFragment) panel.getChildFragmentManager().findFragmentById(R.id.stickerPanelContent);
            RecyclerView grid = stickers.recyclerView;
            grid.measure(0, 0);
            grid.layout(0, 0, 480, 800);
            String name = stickers.adapter.items.get(0).name;
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();

            assertNotNull("peer got the sticker", bed.peer.await("MESSAGE", "static_sticker:{{" + name + "}}"));
        }
    }
}
