/*
 * Single-method callback asking its implementer to refresh itself.
 */
package chat.callbacks;

public interface Refreshable {
    void refresh();
}
