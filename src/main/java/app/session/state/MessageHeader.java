/*
 * Holds a tag and an index that starts at -1.
 */
package app.session.state;

public class MessageHeader {

    public String tag;
    public int index = -1;
}
