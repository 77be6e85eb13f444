/*
 * A forward target: a contact when groupId is null, otherwise a group. getKey joins groupId and
 * number into the identity that ForwardSelection stores.
 */
package app.chat.forward;

public class ForwardItem {
    public String groupId;
    public String name; // for groups: group name_:::*:::_image_name
    public String number;
    public String subtitle;

    public String getName() {
        if (groupId == null) {
            return name;
        }
        return name.split("_:::\\*:::_")[0];
    }

    public String getKey() {
        return groupId + "{:::}" + number;
    }
}
