package app.rates.api;

/**
 * Empty marker type; RateLookupCallback casts its target to SmsRateCallback.
 */
public interface ResultTarget {

}
