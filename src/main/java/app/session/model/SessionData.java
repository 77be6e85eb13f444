/*
 * Holds a label plus minimum and maximum ids, both starting at -1.
 */
package app.session.model;

public class SessionData {

    public String label = "";
    public int minId = -1;
    public int maxId = -1;
}
