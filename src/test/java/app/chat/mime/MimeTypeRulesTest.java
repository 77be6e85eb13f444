/*
 * Feeds bodies to MimeTypeUtil.parseMimeType and checks the type it picks. It covers plain
 * markers, markers that carry links, file names by extension, and JSON bodies by message-type. It
 * also checks that every stored type name reads back through fromName. The helper is passes the
 * body as the assertion message, so a failure names the body that was misread.
 */
package app.chat.mime;

import static org.junit.Assert.assertEquals;

import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a chat body is classified (stored as messages.mime_type on every insert and read back). */
@RunWith(RobolectricTestRunner.class)
public class MimeTypeRulesTest {

    private static void is(MimeType expected, String body) {
        assertEquals(body, expected, MimeTypeUtil.parseMimeType(body));
    }

    @Test
    public void markersGiveTheirTypesAndPlainTextStaysText() {
        // A null body is plain Text, not an error.
        is(MimeType.Text, null);
        is(MimeType.Text, "hello there");
        is(MimeType.ChatCleared, "{:{:{:{chat:::cleared}:}:}:}");
        is(MimeType.StaticSticker, "static_sticker:{{smile_01}}");
        is(MimeType.CallRejectSticker, "sticker_file{{busy}}");
        is(MimeType.Call, "MISSED_CALL:{{{15550001}}}");
        // Without its closing braces the missed-call marker isn't recognised, and the body stays
        // Text.
        is(MimeType.Text, "MISSED_CALL:{{{15550001");
        is(MimeType.Group_Call, "{{:VID_CONF:}}room-7");
        is(MimeType.Location, "location:{{12.5,77.25}}");
        is(MimeType.LocationRequest, "askLocation:{{{1700000000000}}}");
        is(MimeType.Contact, "contact:{{BEGIN:VCARD N:Ann END:VCARD}}");
        // A bare domain with no scheme is enough to make a Link.
        is(MimeType.Link, "look at example.com tonight");
    }

    @Test
    public void markersWinOverTheLinkTheyCarry() {
        // Although these bodies carry URLs, and the file caption even holds "site.org", the marker
        // decides the type over Link.
        is(MimeType.Sticker, "sticker:{{w=64;h=64;LINK=https://cdn.example.com/s/1.png}}");
        is(MimeType.GIF, "animated_gif:{{w=200;h=120;LINK=https://media.example.com/a.gif}}");
        is(MimeType.Image, "sendFILE:{{{https://files.example.com/u/photo.JPG:::::caption{{see site.org}},remoteCallID{{}}}}}");
    }

    @Test
    public void fileMessagesAreTypedByTheLastExtension() {
        String wire = "sendFILE:{{{https://files.example.com/u/%s:::::caption{{}},remoteCallID{{}}}}}";
        is(MimeType.GIF, String.format(wire, "fun.GIF"));
        is(MimeType.Video, String.format(wire, "clip.mp4"));
        is(MimeType.Audio, String.format(wire, "voice.m4a"));
        is(MimeType.Contact, String.format(wire, "ann.vcf"));
        // Only the last extension counts: "notes.tar.gz" is read by "gz" and gives Document.
        is(MimeType.Document, String.format(wire, "notes.tar.gz"));
        is(MimeType.Image, "senderSendFILESender:{{{/sdcard/DCIM/a.webp:::::look}}}");
        // A file body whose name has no extension falls back to Text.
        is(MimeType.Text, "senderSendFILESender:{{{/sdcard/noextension:::::}}}");
        assertEquals(MimeType.Audio, MimeTypeUtil.fromFileName("rec.WAV"));
        assertEquals(MimeType.Document, MimeTypeUtil.fromFileName("report.pdf"));
        assertEquals(MimeType.Text, MimeTypeUtil.fromFileName("README"));
    }

    @Test
    public void jsonBodiesAreTypedByMessageType() {
        is(MimeType.Poll, "{\"content-type\":\"json\",\"message-type\":\"poll-message\",\"name\":\"Lunch\"}");
        is(MimeType.PollVote, "{\"content-type\":\"json\",\"message-type\":\"poll-vote\",\"label\":\"Yes\"}");
        is(MimeType.Event, "{\"content-type\":\"json\",\"message-type\":\"event\",\"title\":\"Meet\"}");
        is(MimeType.Reaction, "{\"content-type\":\"json\",\"message-type\":\"reaction-message\",\"code\":1}");
        // JSON needs both content-type json and a known message-type. An unknown type, a missing
        // type or a missing content-type all give Text.
        is(MimeType.Text, "{\"content-type\":\"json\",\"message-type\":\"survey\"}");
        is(MimeType.Text, "{\"content-type\":\"json\",\"title\":\"no type\"}");
        is(MimeType.Text, "{\"message-type\":\"poll-message\"}");
    }

    @Test
    public void storedNamesReadBackAndUnknownNamesFallBackToText() {
        for (MimeType type : MimeType.values()) {
            // Every enum value's string form must read back to the same value.
            assertEquals(type, MimeTypeUtil.fromName(type.toString()));
        }
        // The name "poll" matches no stored name and falls back to Text, as does null.
        assertEquals(MimeType.Text, MimeTypeUtil.fromName("poll"));
        assertEquals(MimeType.Text, MimeTypeUtil.fromName(null));
        assertEquals("Location request", MimeTypeUtil.toDisplayName(MimeType.LocationRequest));
    }
}
