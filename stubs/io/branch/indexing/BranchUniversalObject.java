package io.branch.indexing;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.branch.referral.Branch;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Branch SDK's content object (io.branch.sdk.android:library, not served). With
 * no Branch service to shorten links, generateShortUrl answers on the main thread with the long
 * link on the app's link domain (its name, lower case, ".app.link") that carries the content's
 * metadata as query parameters, which the session of a followed link hands back (Branch.initSession).
 */
public class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE {
        PUBLIC
    }

    private String canonicalIdentifier;
    private CONTENT_INDEX_MODE indexMode = CONTENT_INDEX_MODE.PUBLIC;
    private ContentMetadata metadata = new ContentMetadata();

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE indexMode) {
        this.indexMode = indexMode;
        return this;
    }

    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
        this.metadata = metadata;
        return this;
    }

    public void generateShortUrl(Context context, LinkProperties linkProperties, final Branch.BranchLinkCreateListener callback) {
        String app = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        Uri.Builder link = new Uri.Builder().scheme("https").authority(app.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "") + ".app.link").path("/");
        for (Map.Entry<String, String> entry : new TreeMap<>(metadata.getCustomMetadata()).entrySet()) {
            link.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onLinkCreate(link.build().toString(), null));
    }
}
