/*
 * Callback that receives one push data map of string keys and values.
 */
package app.push;

import java.util.Map;

public interface MessageListener {
    void onMessage(Map<String, String> data);
}
