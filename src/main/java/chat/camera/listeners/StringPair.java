/*
 * Mutable holder for two strings, both set by the constructor.
 */
package chat.camera.listeners;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
