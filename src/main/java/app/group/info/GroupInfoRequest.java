/*
 * Request body for the group-info call; the constructor copies number, sessionId and action from a
 * params holder, so later changes to the holder's fields do not alter the request.
 */
package app.group.info;

public class GroupInfoRequest {
    public String number;
    public String sessionId;
    public String action;

    public GroupInfoRequest(GroupInfoRequestParams param) {
        this.number = param.number;
        this.sessionId = param.sessionId;
        this.action = param.action;
    }

    public static final class GroupInfoRequestParams {
        public String number;
        public String sessionId;
        public String action;

        public GroupInfoRequestParams() {
        }
    }
}
