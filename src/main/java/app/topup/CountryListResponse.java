/*
 * Parsed country list reply: country options plus the password field.
 */
package app.topup;

import java.util.ArrayList;

public class CountryListResponse {

    public String password = "";
    public ArrayList<OptionItem> countries = new ArrayList<OptionItem>(); //pair<id,name>
}
