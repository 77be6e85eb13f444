/*
 * Plain holder of five public string fields, with no behaviour.
 */
package app.model;

public class MessageRecord {
    public String fifthValue;
    public String fourthValue;
    public String firstValue;
    public String secondValue;
    public String thirdValue;
}
