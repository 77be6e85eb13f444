/*
 * Holds one access number with its location and enabled flag, and builds it from a delimited text
 * record through parse. Location fields that the record does not supply keep the localized "all"
 * string set by the constructor.
 */
package app.accessnumber;

import com.kloudtalk.app.R;

import app.chat.message.util.ChatMessageUtils;

public class AccessNumber {
    public String country;
    public String state;
    public String city;
    public String number;
    public boolean isEnabled;

    public AccessNumber() {
        country = ChatMessageUtils.getResourceString(R.string.all);
        state = ChatMessageUtils.getResourceString(R.string.all);
        city = ChatMessageUtils.getResourceString(R.string.all);
        number = "";
        isEnabled = false;
    }

    public static AccessNumber parse(String accessNumber) {

        // Colons become semicolons so either separator is accepted; "555:CA:US:1" splits the same
        // way as "555;CA;US;1".
        accessNumber = accessNumber.replaceAll(":", ";");

        AccessNumber accessNumberObj = new AccessNumber();

        if (accessNumber.contains(";")) {
            String[] strings = accessNumber.split(";");
            // Four parts are number, state, country and flag, so "555;CA;US;1" gives number 555,
            // state CA, country US and enabled true, with city left at its default.
            if (strings.length == 4) {
                accessNumberObj.number = strings[0];
                accessNumberObj.state = strings[1];
                accessNumberObj.country = strings[2];
                try {
                    // Any nonzero integer enables the entry; a non-numeric flag is logged and
                    // leaves isEnabled false.
                    int enable = Integer.parseInt(strings[3]);
                    accessNumberObj.isEnabled = enable != 0;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (strings.length == 5) {
                accessNumberObj.number = strings[0];
                accessNumberObj.city = strings[1];
                accessNumberObj.state = strings[2];
                accessNumberObj.country = strings[3];
                try {
                    int enable = Integer.parseInt(strings[4]);
                    accessNumberObj.isEnabled = enable != 0;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (strings.length == 3) {
                accessNumberObj.number = strings[0];
                try {
                    int enable = Integer.parseInt(strings[2]);
                    accessNumberObj.isEnabled = enable != 0;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With no separator at all, the whole string is taken as the number.
            accessNumberObj.number = accessNumber;
        }
        return accessNumberObj;
    }

    @Override
    public String toString() {
        return "AccessNumber{" +
                "country='" + country + '\'' +
                ", state='" + state + '\'' +
                ", city='" + city + '\'' +
                ", number='" + number + '\'' +
                ", isEnable=" + isEnabled +
                '}';
    }
}
