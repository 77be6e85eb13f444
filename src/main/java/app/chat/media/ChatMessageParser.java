/*
 * Pulls fields out of chat message strings that wrap a payload in a type prefix and closing
 * braces. File names and captions sit around a five-colon marker, GIF and sticker links come from
 * the third semicolon field, and coordinates come from a comma pair. Markers are stripped by plain
 * text replacement before splitting.
 */
package app.chat.media;

import com.google.android.gms.maps.model.LatLng;

import com.elvalio.itelmobiledialer.util.AppLogger;

public class ChatMessageParser {

    public static final AppLogger logger = new AppLogger("ChatWindow");

    /**
     * Keeps the text before the first ::::: and strips the file prefixes and closing braces, so
     * sendFILE:{{{a.jpg:::::hi}}} gives a.jpg.
     */
    public static String extractFileName(String messageDetills)
    {
        String fileName = messageDetills;
        if(messageDetills.contains(":::::"))
        {
            fileName = messageDetills.split(":::::")[0];
        }
        fileName = fileName.replace("senderSendFILESender:{{{", "");
        fileName = fileName.replace("}}}", "");
        fileName = fileName.replace("sendFILE:{{{", "");
        fileName = fileName.replace("}}}", "");
        return fileName.trim();
    }

    /**
     * A message without a file prefix yields an empty caption, and so does any caught exception.
     */
    public static String extractFileCaption(String msg)
    {
        String caption = "";
        try {
            if(msg.startsWith("sendFILE:{{{") || msg.startsWith("senderSendFILESender:{{{"))
            {
                if(msg.contains("senderSendFILESender:{{{"))
                {
                    if(msg.contains(":::::"))
                    {
                        caption = msg.substring(msg.indexOf(":::::"));
                        caption = caption.replace(":::::", "");
                        caption = caption.replace("}}}", "");
                    }
                }
                else
                {
                    try {
                        // Without :::::, indexOf gives -1 and substring throws, so the catch below
                        // leaves the caption empty.
                        String fullCaption = msg.substring(msg.indexOf(":::::"));
                        fullCaption = fullCaption.replace(":::::", "");
                        // In the tagged form, caption{{hi}}}}} is cut at the first }} and loses
                        // its tag, giving hi.
                        if(fullCaption.contains("caption{{"))
                        {
                            caption = fullCaption.substring(0, fullCaption.indexOf("}}"));
                            caption = caption.replace("caption{{", "");
                        }
                        else
                        {
                            caption  = fullCaption.replace("}}}", "");
                        }
                    } catch (Exception e) {
                        caption = "";
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return caption;
    }

    /**
     * Every }} is dropped, then the third semicolon field loses its LINK= prefix, so
     * animated_gif:{{A;B;LINK=x}} gives x; fewer than three fields give null.
     */
    public static String extractGifLink(String msg)
    {
        msg =msg.replace("animated_gif:{{", "");
        msg =msg.replace("}}", "");
        String[] splitGifDs = msg.split(";");
        if(splitGifDs.length < 3) return null;
        String gifURL = splitGifDs[2];
        gifURL =gifURL.replace("LINK=", "");

        return gifURL;
    }

    /**
     * Takes the same steps as the GIF link, but strips the sticker prefix.
     */
    public static String extractStickerLink(String msg)
    {
        msg = msg.replace("sticker:{{", "");
        msg =msg.replace("}}", "");
        String[] splitGifDs = msg.split(";");
        if(splitGifDs.length < 3) return null;
        String gifURL = splitGifDs[2];
        gifURL =gifURL.replace("LINK=", "");

        return gifURL;
    }

    /**
     * location:{{12.5,77.1}} gives 12.5 and 77.1. Fewer than two comma parts or a part that is not
     * a number gives null, and parts past the second are ignored.
     */
    public static LatLng parseLocation(String location)
    {
        location = location.replace("location:{{", "");
        location = location.replace("}}", "");
        String[] latLonString = location.split(",");
        LatLng latLng = null;
        try {
            if(latLonString.length >= 2) {
                double lat = Double.parseDouble(latLonString[0].trim());
                double lon = Double.parseDouble(latLonString[1].trim());

                latLng = new LatLng(lat, lon);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return latLng;
    }

}
