/*
 * Holds only the contacts list taken from a SearchPayload; the payload's level id, name and status
 * are not kept.
 */
package app.search.result;

import com.google.gson.annotations.Expose;

import java.util.List;

public class AdvanceSearchResponse {
    public static final class SearchPayload {
        public String levelId;
        public String levelName;
        public String status;
        public List<ContactItem> contacts;
    }

    @Expose
    public List<ContactItem> contacts;
    public AdvanceSearchResponse(SearchPayload payload) {
        // The payload's list is shared by reference, not copied.
        this.contacts = payload.contacts;
    }
}
