/*
 * Static map from a string key to ContactDetails, shared across the process.
 */
package chat.messageops;

import app.chat.ContactDetails;

import java.util.HashMap;

public class SessionRegistry {
    public static HashMap<String, ContactDetails> sessions = new HashMap<>();
}
