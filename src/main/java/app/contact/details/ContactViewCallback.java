package app.contact.details;

/**
 * No methods; NumberListAdapter gives each row holder an empty anonymous instance.
 */
public interface ContactViewCallback {

}
