/*
 * A contact name and its Long id, both marked @Expose for Gson.
 */
package app.search.result;

import com.google.gson.annotations.Expose;

public class ContactItem {

    @Expose
    public String name;
    @Expose
    public Long contactId;
}
