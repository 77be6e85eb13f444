package app.core.feature.contact.advancedsearch.organogram;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The form of an organogram request to pbxContact.jsp: method, user, designation and the level
 * path as a JSON array of {"id", "name"} objects.
 */
public class OrganogramRequest extends HashMap<String, String> {

    public static final class Builder {
        public String method;
        public String user;
        public ArrayList<Level> levels;
        public String designation;
    }

    public OrganogramRequest(Builder builder) {
        put("method", builder.method);
        put("user", builder.user);
        put("designation", builder.designation);
        JSONArray path = new JSONArray();
        if (builder.levels != null) {
            for (Level level : builder.levels) {
                JSONObject item = new JSONObject();
                try {
                    item.put("id", level.contactId == null ? "" : String.valueOf(level.contactId));
                    item.put("name", level.name == null ? "" : level.name);
                } catch (org.json.JSONException ignored) {
                }
                path.put(item);
            }
        }
        put("levels", path.toString());
    }
}
