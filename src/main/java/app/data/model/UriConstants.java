/*
 * Exposes four content URIs as interface constants, each taken from ProviderUris, plus a flag that
 * is always true.
 */
package app.data.model;

import app.provider.ProviderUris;

/**
 * Uri constants taken from ProviderUris.
 */
public interface UriConstants {

    android.net.Uri subscriberUri = ProviderUris.subscriberUri;
    android.net.Uri rateTableUri = ProviderUris.rateTableUri;
    android.net.Uri didTableUri = ProviderUris.didTableUri;
    android.net.Uri topupLogUri = ProviderUris.topupLogUri;
    boolean ready = true;
}
