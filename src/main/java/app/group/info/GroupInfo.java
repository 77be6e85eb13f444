package app.group.info;

/**
 * Gson parses the groupInfo response into this type in GroupInfoFetcher.
 */
public class GroupInfo {
}
