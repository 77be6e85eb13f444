/*
 * Runs once a GIF request completes. It refills the shared results list from the reply and posts a
 * copy to the listener through the main looper. A malformed reply stops parsing and keeps the
 * items read so far.
 */
package app.chat.gif;

import android.os.Handler;
import android.os.Looper;

import com.koushikdutta.async.future.FutureCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads a Tenor v1 reply ({"results":[{"id", "media":[{"tinygif":{"url","dims":[w,h]},
 * "gif":{"url"}}]}]}) into GIFs and hands them to the listener on the UI thread. A failed
 * request hands on an empty list.
 */
public final class GifSearchCallback implements FutureCallback<String> {
    public final ArrayList<GifItem> results;
    public final GifLoadListener listener;

    public GifSearchCallback(ArrayList<GifItem> results, GifLoadListener listener) {
        this.results = results;
        this.listener = listener;
    }

    @Override
    public void onCompleted(Exception e, String response) {
        // Clearing comes first, so after a failure or an unreadable reply the list holds only what
        // was parsed before the error.
        results.clear();
        if (e != null || response == null) {
            GifRepository.logger.log("gif request failed: " + (e != null ? e.getMessage() : "no reply"));
        } else {
            try {
                JSONArray items = new JSONObject(response).optJSONArray("results");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject result = items.getJSONObject(i);
                    JSONArray media = result.optJSONArray("media");
                    if (media == null || media.length() == 0) {
                        continue;
                    }
                    // Only the first media entry of each result is read; results with no media, or
                    // with neither a tinygif nor a gif format, are skipped.
                    JSONObject formats = media.getJSONObject(0);
                    JSONObject tiny = formats.optJSONObject("tinygif");
                    JSONObject gif = formats.optJSONObject("gif");
                    if (tiny == null && gif == null) {
                        continue;
                    }
                    GifItem item = new GifItem();
                    item.id = result.optString("id");
                    // The preview is the tinygif url if present, else the gif url; gifUrl falls
                    // back to the preview, so a result with only tinygif sends the small file.
                    item.previewUrl = (tiny != null ? tiny : gif).optString("url");
                    item.gifUrl = gif != null ? gif.optString("url") : item.previewUrl;
                    JSONArray dims = (tiny != null ? tiny : gif).optJSONArray("dims");
                    if (dims != null && dims.length() == 2) {
                        // Sizes come from the same format as the preview; for example dims [220,
                        // 124] give width 220 and height 124, and an array not of length 2 leaves
                        // both at -1.
                        item.width = dims.optInt(0, -1);
                        item.height = dims.optInt(1, -1);
                    }
                    results.add(item);
                }
            } catch (Exception parseError) {
                GifRepository.logger.log("gif reply not understood: " + parseError.getMessage());
            }
        }
        // A copy is posted because results is cleared by the next callback, which may run before
        // the posted Runnable.
        final ArrayList<GifItem> items = new ArrayList<>(results);
        new Handler(Looper.getMainLooper()).post(() -> listener.onGifLoadComplete(items));
    }
}
