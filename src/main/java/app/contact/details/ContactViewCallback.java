package app.contact.details;

/**
 * No methods; NumberListAdapter gives each row holder a CallActionContext.
 */
public interface ContactViewCallback {

}
