/*
 * Holds one caller ID choice: name, number, a fixed index, and a mutable selected flag.
 */
package app.did.ui;

public final class CallerIdEntry {
    public final int index;
    public String name;
    public String number;
    public boolean selected;

    public CallerIdEntry(String name, String number, int index) {
        this.name = name;
        this.number = number;
        this.index = index;
    }
}
