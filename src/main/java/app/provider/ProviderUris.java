package app.provider;

import android.net.Uri;

/**
 * The content URIs under which the app announces changes of its tables (subscribers, rates, DIDs,
 * top-up log): loaders watch them and writers notify them. No provider serves them; they only name
 * the data.
 */
public final class ProviderUris {
    public static final String AUTHORITY = "com.kloudtalk.app.data";

    public static final Uri subscriberUri = Uri.parse("content://" + AUTHORITY + "/subscriber");
    public static final Uri rateTableUri = Uri.parse("content://" + AUTHORITY + "/rates");
    public static final Uri didTableUri = Uri.parse("content://" + AUTHORITY + "/did");
    public static final Uri topupLogUri = Uri.parse("content://" + AUTHORITY + "/topuplog");

    private ProviderUris() {
    }
}
