package androidx.emoji2.bundled;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

/**
 * Stand-in for androidx.emoji2:emoji2-bundled (not served). The real config loads the emoji font
 * that the library ships; no emoji font comes with this build, so the loader reports failure and
 * EmojiCompat leaves emoji to the system font.
 */
public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context) {
        super(new EmojiCompat.MetadataRepoLoader() {
            @Override
            public void load(EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
                loaderCallback.onFailed(new IllegalStateException("no bundled emoji font in this build"));
            }
        });
    }
}
