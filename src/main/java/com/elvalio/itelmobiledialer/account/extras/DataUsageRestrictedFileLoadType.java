package com.elvalio.itelmobiledialer.account.extras;

/**
 * What to download once the data-usage settings allow it: every held-back file (the settings were
 * just relaxed) or the one file the user tapped, whatever the settings say. Travels as the
 * "loading_type" extra to DialerService.
 */
public enum DataUsageRestrictedFileLoadType {
    LOAD_ALL,
    LOAD_SINGLE_FORCED
}
