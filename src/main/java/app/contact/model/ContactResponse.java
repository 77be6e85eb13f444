/*
 * Holds one contact as Gson maps it: annotated fields take the JSON keys shown and the others use
 * their field names. Unset strings start empty, while name, email, lookupKey, designation and
 * officeName start null.
 */
package app.contact.model;

import com.google.gson.annotations.SerializedName;

public class ContactResponse {
    public String contactId = "";
    public String number = "";
    public String processedNumber = "";

    @SerializedName("name")
    public String name;
    @SerializedName("Email")
    public String email;
    @SerializedName("actualPin")
    public String actualPin = "";

    @SerializedName("designation")
    public String designation = null;

    @SerializedName("officeName")
    public String officeName = null;

    public int id;
    public String lookupKey;
    /**
     * 0 for a contact who uses the app.
     */
    public int status;
}
