/*
 * Plain holder of three public string fields, with no behaviour.
 */
package app.model;

public class TextRecord {
    public String firstText;
    public String secondText;
    public String thirdText;
}
