/*
 * On failure gets an exception and null, otherwise null and the parsed info.
 */
package app.group.info;

public interface GroupInfoCallback {
    void onResult(Exception ex, GroupInfo groupInfo);
}
