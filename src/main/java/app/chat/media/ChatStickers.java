/*
 * Holds a fixed table from sticker names to drawable resource ids, filled once when StickerMap is
 * first used. A lookup by name returns the id, or null for a name not in the table.
 */
package app.chat.media;

import com.kloudtalk.app.R;

import com.elvalio.itelmobiledialer.util.AppLogger;

import java.util.HashMap;

public class ChatStickers {

    public static final AppLogger logger = new AppLogger("imageLogger");

    public static class StickerMap {
        /**
         * Each key is spelled the same as its drawable, covering twelve numbered call_reject
         * stickers; the map is public and mutable.
         */
        public static final HashMap<String, Integer> stickerIds = new HashMap<>();

        static {
            // A new sticker needs both its drawable and a matching entry here.
            stickerIds.put("call_reject_sticker_1", R.drawable.call_reject_sticker_1);
            stickerIds.put("call_reject_sticker_2", R.drawable.call_reject_sticker_2);
            stickerIds.put("call_reject_sticker_3", R.drawable.call_reject_sticker_3);
            stickerIds.put("call_reject_sticker_4", R.drawable.call_reject_sticker_4);
            stickerIds.put("call_reject_sticker_5", R.drawable.call_reject_sticker_5);
            stickerIds.put("call_reject_sticker_6", R.drawable.call_reject_sticker_6);
            stickerIds.put("call_reject_sticker_7", R.drawable.call_reject_sticker_7);
            stickerIds.put("call_reject_sticker_8", R.drawable.call_reject_sticker_8);
            stickerIds.put("call_reject_sticker_9", R.drawable.call_reject_sticker_9);
            stickerIds.put("call_reject_sticker_10", R.drawable.call_reject_sticker_10);
            stickerIds.put("call_reject_sticker_11", R.drawable.call_reject_sticker_11);
            stickerIds.put("call_reject_sticker_12", R.drawable.call_reject_sticker_12);
        }

    }

}
