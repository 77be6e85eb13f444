package io.branch.indexing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

/**
 * Stand-in for the Branch SDK's content object (io.branch.sdk.android:library, not served). With
 * no Branch service to create links, generateShortUrl answers on the main thread with no URL and
 * a BranchError, as the SDK does when it cannot reach Branch.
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
        new Handler(Looper.getMainLooper()).post(() -> callback.onLinkCreate(null,
                new BranchError("Trouble creating a URL: the Branch service is not available.", BranchError.ERR_BRANCH_NO_CONNECTIVITY)));
    }
}
