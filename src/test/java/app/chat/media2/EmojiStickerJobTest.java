/*
 * Opens the chat window, taps the emoticon button, and looks up the fragment in
 * emojiPanelContainer. After each tab tap it looks up the child fragment now shown in
 * stickerPanelContent. Picks and searches are checked by what the peer receives, by the adapter's
 * items, and by drawn, which requires each tile to hold a loaded picture. Searching goes through
 * search, which types the word and taps send.
 */
package app.chat.media2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.chat.gif.GifItem;
import app.chat.window.ChatTestBed;

/**
 * The emoji button opens the sticker panel; a static sticker goes to the peer as a message;
 * the GIF and sticker-search tabs search the services (the stand-in's) for the word typed and sent,
 * also when the panel is closed with Back and opened again on the tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiStickerJobTest {

    @Test
    public void staticStickerIsSentFromThePanel() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            User.tap(chat.findViewById(R.id.ivEmoticons));
            Fragment panel = chat.getSupportFragmentManager().findFragmentById(R.id.emojiPanelContainer);
            assertTrue(panel instanceof EmojiStickerFragment);

            User.tap(panel.getView().findViewById(R.id.tvBSticker));
            // Each tab swaps its own fragment into stickerPanelContent, so the content is looked
            // up again after every tab tap.
            StickerFragment stickers = (StickerFragment) panel.getChildFragmentManager().findFragmentById(R.id.stickerPanelContent);
            RecyclerView grid = stickers.recyclerView;
            // the pictures load off the main thread
            assertTrue("stickers loaded", SigPeer.until(() -> grid.getChildCount() > 0
                    && ((ImageView) grid.getChildAt(0).findViewById(R.id.ivSticker)).getDrawable() != null));
            assertTrue("stickers drawn", User.rows(grid) > 0);
            // The name is read from the adapter before the tap, so the expected body
            // static_sticker:{{name}} can be built.
            String name = stickers.adapter.items.get(0).name;
            User.tap(grid.findViewHolderForAdapterPosition(0).itemView);

            assertNotNull("peer got the sticker", bed.peer.await("MESSAGE", "static_sticker:{{" + name + "}}"));
        }
    }

    @Test
    public void gifAndStickerSearchesFindWhatIsTyped() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            User.tap(chat.findViewById(R.id.ivEmoticons));
            Fragment panel = chat.getSupportFragmentManager().findFragmentById(R.id.emojiPanelContainer);

            User.tap(panel.getView().findViewById(R.id.tvGIF));
            TenorGifFragment gifs = (TenorGifFragment) panel.getChildFragmentManager().findFragmentById(R.id.stickerPanelContent);
            search(chat, "happy");
            List<String> found = new ArrayList<>();
            assertTrue("the happy GIFs are drawn", SigPeer.until(() -> {
                found.clear();
                for (GifItem gif : gifs.adapter.itemList) found.add(gif.id);
                // The results must match in adapter order, dog then party, and both tiles must be
                // drawn.
                return found.equals(List.of("dog", "party")) && drawn(gifs.gifList, 2);
            }));
            User.screenshot(chat, "gif-tab-happy");
            User.tap(gifs.gifList.findViewHolderForAdapterPosition(0).itemView);
            // Tapping position 0 must send dog, with fixed 96x96 size fields and a LINK built from
            // the server's GIF URL.
            assertNotNull("peer got the GIF", bed.peer.await("MESSAGE", "animated_gif:{{w=96;h=96;LINK=" + bed.server.gifUrl() + "/media/dog.gif}}"));

            User.tap(panel.getView().findViewById(R.id.tvSticker));
            StickerSearchFragment stickers = (StickerSearchFragment) panel.getChildFragmentManager().findFragmentById(R.id.stickerPanelContent);
            search(chat, "love");
            String heart = bed.server.stickerUrl() + "/media/heart.png";
            assertTrue("the love sticker is drawn", SigPeer.until(() -> stickers.adapter.items.size() == 1
                    && heart.equals(stickers.adapter.items.get(0).url) && drawn(stickers.recyclerView, 1)));
            User.screenshot(chat, "sticker-search-love");
            User.tap(stickers.recyclerView.findViewHolderForAdapterPosition(0).itemView);
            assertNotNull("peer got the sticker", bed.peer.await("MESSAGE", "sticker:{{w=96;h=96;LINK=" + heart + "}}"));

            search(chat, "zebra");
            assertTrue("the service found nothing", SigPeer.until(() -> stickers.adapter.items.isEmpty()
                    && SignedIn.serverLog.stream().anyMatch(line -> line.endsWith("\"zebra\": 0 found"))));
            assertEquals(0, User.rows(stickers.recyclerView));

            // closed with Back and opened again on the same tab, the panel still searches what is typed
            chat.onBackPressed();
            User.tap(chat.findViewById(R.id.ivEmoticons));
            search(chat, "love");
            // This reads the StickerSearchFragment reference taken before Back, so that instance
            // must show the new result.
            assertTrue("the love sticker is drawn again", SigPeer.until(() -> stickers.adapter.items.size() == 1 && drawn(stickers.recyclerView, 1)));
            // Neither "love" search may have gone out as a chat message.
            assertEquals("sent as a message", 0, ChatTestBed.count("love"));
        }
    }

    /** Types the word in the message field and sends it: with a search tab open, it is searched. */
    private static void search(ChatWindowActivity chat, String word) {
        User.type(chat.messageInput, word);
        User.tap(chat.findViewById(R.id.ivSend));
    }

    /** Whether the list draws this many tiles, each with its loaded picture (not the grey placeholder). */
    private static boolean drawn(RecyclerView list, int tiles) {
        // The child count must match exactly, so extra tiles fail too. A null drawable or a
        // ColorDrawable placeholder also fails the check.
        if (list.getChildCount() != tiles) return false;
        for (int i = 0; i < tiles; i++) {
            Drawable picture = ((ImageView) list.getChildAt(i).findViewById(R.id.ivSticker)).getDrawable();
            if (picture == null || picture instanceof ColorDrawable) return false;
        }
        return User.rows(list) == tiles;
    }
}
