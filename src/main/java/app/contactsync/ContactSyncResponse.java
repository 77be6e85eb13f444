/*
 * Empty type that Gson fills from the search reply; it declares no fields.
 */
package app.contactsync;

public class ContactSyncResponse {

}
