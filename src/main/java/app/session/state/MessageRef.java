/*
 * Holds a text and an index that starts at -1.
 */
package app.session.state;

public class MessageRef {

    public String text;
    public int index = -1;
}
