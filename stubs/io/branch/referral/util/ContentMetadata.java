package io.branch.referral.util;

import java.util.HashMap;

/** Stand-in for the Branch SDK's content metadata (io.branch.sdk.android:library, not served). */
public class ContentMetadata {
    private final HashMap<String, String> customMetadata = new HashMap<>();

    public ContentMetadata addCustomMetadata(String key, String value) {
        customMetadata.put(key, value);
        return this;
    }

    public HashMap<String, String> getCustomMetadata() {
        return customMetadata;
    }
}
