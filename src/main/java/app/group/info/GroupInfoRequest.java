package app.group.info;

public class GroupInfoRequest {
    public GroupInfoRequest(GroupInfoRequestParams param) {
    }

    /**
     * Request fields: the target number, the caller's session number and the action name.
     */
    public static final class GroupInfoRequestParams {
        public String number;
        public String sessionId;
        public String action;

        public GroupInfoRequestParams() {
        }
    }
}
