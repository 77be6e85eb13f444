/*
 * Checks the static body readers of ChatMessageParser and ChatMessageUtils against fixed strings.
 * It covers both file forms, the GIF and sticker fields, location coordinates, and the byte cut
 * applied to quoted text.
 */
package app.chat.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.message.util.ChatMessageUtils;

/** How chat rows read the parts of file, GIF, sticker and location bodies, and the quote cut. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageParserTest {

    /**
     * The two file forms differ: the received form puts the caption inside caption{{...}} after
     * the ":::::" separator, while the sender's local form puts the note right after it.
     */
    private static final String WIRE = "sendFILE:{{{https://files.example.com/u/a.PDF:::::caption{{hi there}},remoteCallID{{}}}}}";
    private static final String SENT = "senderSendFILESender:{{{/sdcard/Docs/a.pdf:::::my note}}}";

    @Test
    public void fileBodiesGiveNameCaptionAndExtension() {
        assertEquals("https://files.example.com/u/a.PDF", ChatMessageParser.extractFileName(WIRE));
        assertEquals("/sdcard/Docs/a.pdf", ChatMessageParser.extractFileName(SENT));
        assertEquals("hi there", ChatMessageParser.extractFileCaption(WIRE));
        assertEquals("my note", ChatMessageParser.extractFileCaption(SENT));
        // An empty caption, a file body with no separator, and a plain text that merely contains
        // ":::::" all yield "", not null.
        assertEquals("", ChatMessageParser.extractFileCaption(
                "sendFILE:{{{https://f.example.com/b.jpg:::::caption{{}},remoteCallID{{}}}}}"));
        assertEquals("", ChatMessageParser.extractFileCaption("sendFILE:{{{https://f.example.com/b.jpg}}}"));
        assertEquals("", ChatMessageParser.extractFileCaption("just text ::::: more"));

        assertEquals("hi there", ChatMessageUtils.extractCaption(WIRE));
        assertEquals("my note", ChatMessageUtils.extractCaption(SENT));
        // The extension comes back lower case: "a.PDF" gives "pdf".
        assertEquals("pdf", ChatMessageUtils.extractFileExtension(WIRE));
        assertEquals("Unknown", ChatMessageUtils.extractFileExtension("sendFILE:{{{noext:::::caption{{}}}}}"));
    }

    @Test
    public void gifAndStickerLinksAreTheThirdField() {
        assertEquals("https://media.example.com/a.gif",
                ChatMessageParser.extractGifLink("animated_gif:{{w=200;h=120;LINK=https://media.example.com/a.gif}}"));
        assertEquals("https://cdn.example.com/s/1.png",
                ChatMessageParser.extractStickerLink("sticker:{{w=64;h=64;LINK=https://cdn.example.com/s/1.png}}"));
        // Bodies with fewer than three ";" fields give null. For example, "w=200;LINK=x" has only
        // two.
        assertNull(ChatMessageParser.extractGifLink("animated_gif:{{w=200;LINK=x}}"));
        assertNull(ChatMessageParser.extractStickerLink("sticker:{{LINK=x}}"));
    }

    @Test
    public void locationBodiesGiveLatitudeThenLongitude() {
        LatLng at = ChatMessageParser.parseLocation("location:{{12.5, 77.25}}");
        assertEquals(12.5, at.latitude, 1e-9);
        assertEquals(77.25, at.longitude, 1e-9);
        // Fields after the second are ignored, and spaces around the numbers are accepted.
        LatLng south = ChatMessageParser.parseLocation("location:{{-33.86,151.2,extra}}");
        assertEquals(-33.86, south.latitude, 1e-9);
        assertEquals(151.2, south.longitude, 1e-9);
        // A single value or non-numeric values give null, not a zero location.
        assertNull(ChatMessageParser.parseLocation("location:{{12.5}}"));
        assertNull(ChatMessageParser.parseLocation("location:{{north,east}}"));
    }

    @Test
    public void quotedTextIsCutAt230BytesWithoutSplittingACharacter() {
        String a229 = new String(new char[229]).replace('\0', 'a');
        // The 229 'a's take 229 bytes, and "é" takes 2 bytes in UTF-8, making 231, which exceeds
        // the 230-byte limit. The whole "é" is dropped rather than half of it, leaving a229.
        assertEquals(a229, ChatMessageUtils.truncateMessage(a229 + "\u00e9" + "bbbbbbbbbbbbbbbbbbbbbbbbb"));
        String a240 = a229 + "aaaaaaaaaaa";
        // In all-ASCII text, one char is one byte, so exactly 230 chars remain.
        assertEquals(a229 + "a", ChatMessageUtils.truncateMessage(a240));
        String longFile = "sendFILE:{{{" + a240 + ".pdf}}}";
        // A file body is returned whole even though it is longer than 230 bytes.
        assertEquals(longFile, ChatMessageUtils.truncateMessage(longFile));
        assertEquals("short \u00e9", ChatMessageUtils.truncateMessage("short \u00e9"));
    }
}
