/*
 * Turns the text reply of a sticker search into StickerSearchItems. It first finds the JSON array,
 * then builds one item per entry and keeps only those with a non-empty url. Whether the search
 * fails or the JSON is bad, the listener is called once on the main thread, with whatever items
 * were gathered before any error.
 */
package app.dialer.ui.chat.stickersearch;

import android.os.Handler;
import android.os.Looper;

import com.koushikdutta.async.future.FutureCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Makes stickers of a search reply: a JSON list of stickers, bare or under "stickers", "results"
 * or "data", each with its picture under "url", "image" or "link" and an optional "width" and
 * "height". The listener gets them on the UI thread; a failed search gives an empty list.
 */
public final class StickerSearchResponseHandler implements FutureCallback<String> {
    public final StickerSearchListener listener;

    public StickerSearchResponseHandler(StickerSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted(Exception e, String response) {
        final ArrayList<StickerSearchItem> items = new ArrayList<>();
        if (e != null || response == null) {
            StickerSearchService.logger.log("sticker search failed: " + (e != null ? e.getMessage() : "no reply"));
        } else {
            try {
                JSONArray list = null;
                String text = response.trim();
                // After trimming, a leading bracket means the reply is the list itself; any other
                // text is parsed as an object.
                if (text.startsWith("[")) {
                    list = new JSONArray(text);
                } else {
                    JSONObject reply = new JSONObject(text);
                    // Keys are tried in this order, so a reply holding both "results" and "data"
                    // arrays uses "results".
                    for (String key : new String[]{"stickers", "results", "data"}) {
                        if (reply.optJSONArray(key) != null) {
                            list = reply.optJSONArray(key);
                            break;
                        }
                    }
                }
                // A null list, from an object with none of the keys, skips the loop and gives an
                // empty result.
                for (int i = 0; list != null && i < list.length(); i++) {
                    Object entry = list.get(i);
                    StickerSearchItem item = new StickerSearchItem();
                    if (entry instanceof JSONObject) {
                        JSONObject sticker = (JSONObject) entry;
                        // Nested defaults try url, then image, then link, then null. For example,
                        // {"image":"a.png","width":64} gives url a.png, width 64 and height -1.
                        item.url = sticker.optString("url", sticker.optString("image", sticker.optString("link", null)));
                        item.width = sticker.optInt("width", -1);
                        item.height = sticker.optInt("height", -1);
                    } else {
                        // A non-object entry, such as a plain string, becomes the url itself, and
                        // width and height stay -1.
                        item.url = String.valueOf(entry);
                    }
                    if (item.url != null && !item.url.isEmpty()) {
                        items.add(item);
                    }
                }
            } catch (Exception parseError) {
                StickerSearchService.logger.log("sticker reply not understood: " + parseError.getMessage());
            }
        }
        // Posting to the main looper delivers the result on the UI thread, whatever thread
        // completed the request.
        new Handler(Looper.getMainLooper()).post(() -> listener.onStickersFound(items));
    }
}
