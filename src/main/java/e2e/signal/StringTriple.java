/*
 * Three public string fields, each null until assigned.
 */
package e2e.signal;

public class StringTriple {
    public String first = null;
    public String second = null;
    public String third = null;

    public StringTriple() {
    }
}
