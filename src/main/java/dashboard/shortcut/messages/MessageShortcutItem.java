/*
 * One frequent-message entry; a non-null groupId marks a group row.
 */
package dashboard.shortcut.messages;

public class MessageShortcutItem {
    public String groupId;
    public String number;
    public String profileImageData;

    public int unreadCount;
}
