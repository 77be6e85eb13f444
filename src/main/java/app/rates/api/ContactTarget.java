package app.rates.api;

/**
 * Empty marker type; ContactLookupCallback casts its target to AmberContactDetailsActivity.
 */
public interface ContactTarget {

}
