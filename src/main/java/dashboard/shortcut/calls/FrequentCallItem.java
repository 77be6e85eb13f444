/*
 * One frequent-call entry; its number is used for name lookup, the image and dialling.
 */
package dashboard.shortcut.calls;

public class FrequentCallItem {
    public String number;
}
