/*
 * Static map from role id to display name: -2 is Admin and -1 is User, and get returns null for
 * any other id.
 */
package app.account;

import java.util.HashMap;

public final class RoleNames {
    public static final RoleNames INSTANCE = null;
    public static HashMap<Integer, String> roleNames;

    static {
        roleNames = new HashMap<Integer, String>();
        roleNames.put(-2, "Admin");
        roleNames.put(-1, "User");
    }

}
