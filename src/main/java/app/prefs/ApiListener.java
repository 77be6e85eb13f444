/*
 * Empty interface used as the type of PrivacyModule's hook; it declares no methods.
 */
package app.prefs;

public interface ApiListener {

}
