/*
 * Reads the stored visitor id from the app-private "chat_preferences" preferences, and returns
 * null when no id has been saved.
 */
package chat.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class VisitorStorage {
    static public String getVisitorId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("chat_preferences", Context.MODE_PRIVATE);
        return sharedPreferences.getString("visitor_id", null);
    }
}
