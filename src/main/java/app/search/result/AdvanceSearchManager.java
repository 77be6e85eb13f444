package app.search.result;

import h.c0.e.contacts.UserSession;

public class AdvanceSearchManager {

    /**
     * volatile lets the unlocked first check see a fully built instance.
     */
    public static volatile AdvanceSearchManager instance;

    /**
     * Read once at class initialization; later API URL changes are not picked up.
     */
    public static final String endpoint = UserSession.getApiUrl();

    /**
     * The signed-in user the organogram requests are sent for, read again with every request (the
     * user can sign out and another sign up or in, in the same process).
     */
    public static String user = UserSession.getUser();

    public static AdvanceSearchManager getInstance() {
        user = UserSession.getUser();
        if (instance == null) {
            synchronized (AdvanceSearchManager.class) {
                if (instance == null) {
                    instance = new AdvanceSearchManager();
                }
            }
        }
        return instance;
    }
}
