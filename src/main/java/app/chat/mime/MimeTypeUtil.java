/*
 * Classifies raw chat message strings into MimeType values and turns types back into display text.
 * parseMimeType tests a message against a fixed order of wire markers (clear marker, stickers,
 * calls, file wrappers, locations, links, contacts, JSON payloads), so the first match wins and
 * Text is the fallback. File messages and fromFileName share one extension rule: the text after
 * the last dot, lowercased, is looked up in the extension arrays, with gif checked first. fromName
 * maps a stored type name back through mimeTypeMap, which is filled once in the static block.
 */
package app.chat.mime;

import android.text.TextUtils;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

import app.chat.message.util.ChatMessageUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MimeTypeUtil {
    /**
     * Entries are lowercase and have no dot; callers lowercase the extension before lookup because
     * containsString is case-sensitive.
     */
    public static final String[] imageExtensions = {"jpg", "jpeg", "png",
        "bmp", "tiff", "jfif", "webp"};

    public static final String[] videoExtensions = {"mp4", "mov", "avi",
        "wmv", "flv", "asf", "avchd", "swf", "webm"};

    public static final String[] audioExtensions = {"m4a", "mp3", "aac", "wav",
        "ogg", "wma", "pcm", "aiff", "flac", "alac"};

    public static final String[] contactExtensions = {"vcf"};

    /**
     * Maps each type's toString() text to the type; the static block below fills it once, and
     * fromName reads it.
     */
    public static HashMap<String, MimeType> mimeTypeMap = new HashMap<>(MimeType.values().length);

    static {
        for (MimeType type : MimeType.values()) {
            mimeTypeMap.put(type.toString(), type);
        }
    }

    /**
     * Exact, case-sensitive match against each entry; gives false for an empty array, and for a
     * null str because equals(null) is false.
     */
    public static boolean containsString(String[] array, String str) {
        for (String s : array) {
            if (s.equals(str))
                return true;
        }
        return false;
    }

    /**
     * Stickers get a localized resource string, LocationRequest is split at its capital letters,
     * and every other type returns toString() unchanged.
     */
    public static String toDisplayName(MimeType type) {
        if(type == MimeType.StaticSticker)
        {
            return ChatMessageUtils.getResourceString(R.string.sticker);
        }
        else if (type == MimeType.LocationRequest) {
            // Keeps the first character as is, then puts a space before each later uppercase
            // letter and lowercases it, so a name such as "LocationRequest" becomes "Location
            // request".
            String string = type.toString();
            String newString = "";
            newString = newString + string.charAt(0);
            for (int i = 1; i < string.length(); i++) {
                if (Character.isUpperCase(string.charAt(i))) {
                    newString = newString + " " + Character.toLowerCase(string.charAt(i));
                } else {
                    newString = newString + string.charAt(i);
                }
            }

            return newString;
        }
        return type.toString();
    }

    /**
     * Checks run in a fixed order and the first match decides the type; a null message gives Text
     * without any checks.
     */
    public static MimeType parseMimeType(String message) {
        MimeType type;
        if (message == null)
            return MimeType.Text;
        // Only an exact match counts; the clear marker with any extra text falls through to the
        // later checks.
        if (message.equals("{:{:{:{chat:::cleared}:}:}:}")) {
            type =  MimeType.ChatCleared;
            return type;
        }
        //now check for sticker control characters
        boolean isStaticSticker = !TextUtils.isEmpty(message) && message.startsWith("static_sticker:{{") && message.endsWith("}}");
        if (isStaticSticker)
            type =  MimeType.StaticSticker;
        else if (ChatMessageUtils.isStickerFile(message))
            type =  MimeType.CallRejectSticker;

        else {

            // A missed call needs both the prefix and the closing braces, while a group call only
            // needs the prefix.
            boolean isCall = message.startsWith("MISSED_CALL:{{{") && message.endsWith("}}}");
            boolean isGroupCall = message.startsWith("{{:VID_CONF:}}");
            if (isCall)
                type =  MimeType.Call;
            else if (isGroupCall)
                type =  MimeType.Group_Call;
            else if (ChatMessageUtils.isFileMessageText(message)) {
                boolean isFile = ChatMessageUtils.isFileMessageText(message);

                String fileName;
                if (!isFile)
                    type = MimeType.Text;
                else {
                    // Strips both file prefixes and the closing braces, then keeps the text before
                    // the first ":::::"; for example "sendFILE:{{{photo.JPG:::::x}}}" becomes
                    // "photo.JPG".
                    fileName = message.replace("sendFILE:{{{", "")
                        .replace("}}}", "")
                        .replace("senderSendFILESender:{{{", "")
                        .replace("}}}", "")
                        .split(":::::")[0];

                    // A file name with no dot has no extension and is treated as plain text.
                    if (!fileName.contains(".")) {
                        type = MimeType.Text;
                    } else {
                        // Only the part after the last dot counts, lowercased: "photo.JPG" gives
                        // "jpg" (Image), "a.tar.gz" gives "gz" (Document), and "file." gives ""
                        // (Document).
                        String extension = fileName.substring(fileName.lastIndexOf('.')).replace(".", "").toLowerCase();
                        if (extension.equals("gif"))
                            type =  MimeType.GIF;
                        else if (containsString(imageExtensions, extension))
                            type =  MimeType.Image;
                        else if (containsString(videoExtensions, extension))
                            type =  MimeType.Video;
                        else if (containsString(audioExtensions, extension))
                            type =  MimeType.Audio;
                        else if (containsString(contactExtensions, extension))
                            type = MimeType.Contact;
                        else {
                            // Any extension not in the gif check or the four lists, including an
                            // empty one, is a Document.
                            type =  MimeType.Document;
                        }
                    }
                }

            } else {
                boolean isLocation = !TextUtils.isEmpty(message) && message.startsWith("location:{{") && message.endsWith("}}");
                if (isLocation)
                    type = MimeType.Location;
                else {
                    boolean isLocationMessage = ChatMessageUtils.isLocationMessage(message);
                    if (isLocationMessage)
                        type = MimeType.LocationRequest;
                    else {

                        boolean isSticker = !TextUtils.isEmpty(message) && message.startsWith("sticker:{{") && message.endsWith("}}");

                        boolean isAnimatedGifImage = !TextUtils.isEmpty(message) && message.startsWith("animated_gif:{{") && message.endsWith("}}");
                        if (isSticker)
                            type = MimeType.Sticker;
                        else if (isAnimatedGifImage)
                            type = MimeType.GIF;
                        else {
                            //now check for sticker control characters
                            boolean isCallRejectSticker = ChatMessageUtils.isStickerFile(message);
                            if (isCallRejectSticker)
                                type = MimeType.CallRejectSticker;
                            else {

                                // Any URL found anywhere in the text makes the message a Link, so
                                // a contact or JSON message that contains a URL never reaches the
                                // checks below.
                                ArrayList<String> urls = ChatMessageUtils.extractUrls(message);
                                boolean isLinkMessage = urls.size() > 0;
                                if (isLinkMessage)
                                    type = MimeType.Link;
                                else {
                                    boolean isContact = !TextUtils.isEmpty(message) && message.startsWith("contact:{{") && message.endsWith("}}");
                                    if (isContact)
                                        type = MimeType.Contact;
                                    else {
                                        // A substring test gates JSON parsing: both "content-type"
                                        // and "json" must appear somewhere in the text.
                                        boolean isValidJson = message.contains("content-type") && message.contains("json");

                                        if (isValidJson) {
                                            try {
                                                JSONObject object = new JSONObject(message);
                                                // getString throws JSONException when "message-type"
                                                // is missing, which lands in the catch below and
                                                // yields Text.
                                                String messageType = object.getString("message-type");
                                                switch (messageType) {
                                                    case "event":
                                                        type = MimeType.Event;
                                                        break;
                                                    case "poll-message":
                                                        type = MimeType.Poll;
                                                        break;
                                                    case "reaction-message":
                                                        type = MimeType.Reaction;
                                                        break;
                                                    case "poll-vote":
                                                        type = MimeType.PollVote;
                                                        break;
                                                    // Unknown message-type values fall back to Text.
                                                    default:
                                                        type = MimeType.Text;
                                                }
                                            } catch (JSONException e) {
                                                // Text that fails to parse as JSON also falls back
                                                // to Text.
                                                type = MimeType.Text;
                                            }
                                        } else {
                                            type = MimeType.Text;
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }

        }
        return type;
    }

    /**
     * Null or empty names, and names that are not keys of mimeTypeMap, all give Text.
     */
    public static MimeType fromName(String name) {
        if (TextUtils.isEmpty(name))
            return MimeType.Text;
        if (mimeTypeMap.containsKey(name))
            return mimeTypeMap.get(name);
        return MimeType.Text;
    }


    /**
     * Applies the same extension rule as file messages in parseMimeType to a bare file name;
     * fileName must not be null.
     */
    public static MimeType fromFileName(String fileName) {
        if (!fileName.contains(".")) {
            return MimeType.Text;
        } else {
            String extension = fileName.substring(fileName.lastIndexOf('.')).replace(".", "").toLowerCase();
            if (extension.equalsIgnoreCase("gif"))
                return MimeType.GIF;
            else if (containsString(imageExtensions, extension))
                return MimeType.Image;
            else if (containsString(videoExtensions, extension))
                return MimeType.Video;
            else if (containsString(audioExtensions, extension))
                return MimeType.Audio;
            else if (containsString(contactExtensions, extension))
                return MimeType.Contact;
            // Unlisted extensions, and names ending in a dot, are Documents.
            return MimeType.Document;
        }
    }
}
