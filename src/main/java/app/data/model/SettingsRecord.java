/*
 * Plain holder for one settings entry's fields, with no logic.
 */
package app.data.model;

public class SettingsRecord {

    public int type;
    public int version;
    public String value;
    public String label;
    public long updatedAt;
}
