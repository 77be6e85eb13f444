/*
 * Group details that Gson fills from matching JSON field names; members stays an empty list when
 * the JSON has no members key.
 */
package app.group.info;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {
    /** The group's end-to-end keys (ForwardKeyResolveCallback, AppUtils.fetchGroupE2eKeys). */
    public String buddyPublicKey;
    public String buddySeed;
    public String groupPrivateKey;
    public List<Member> members = new ArrayList<>();

    public static class Member {
        public String memberId;
    }
}
