/*
 * A SignUpConfigBuilder is filled through its public fields, and build() runs the private
 * constructor, which copies them into the statics read elsewhere. The statics keep the copied
 * values after the returned object is dropped.
 */
package app.chat.message.util;

import com.elvalio.itelmobiledialer.Config.DialerType;
import com.elvalio.itelmobiledialer.Config.RechargeByCardType;
import com.elvalio.itelmobiledialer.Config.SignUpType;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-up and account settings. Building copies the builder's values into the statics, so the
 * most recently built instance wins for the whole process; the switches below them are fixed for
 * this build.
 */
public class SignUpConfig {

    /**
     * The three enum settings are null until a build sets them. They also stay null after a build
     * if the builder's field was left unset, so readers must allow for null.
     */
    public static SignUpType signUpType;
    public static RechargeByCardType rechargeByCardType;
    public static DialerType dialerType;
    public static boolean hasContactSearch;
    public static boolean useSwitchDialer;
    public static boolean hasCreditViewInDashboard;
    public static boolean autoLogin;
    public static boolean useCallVerifyPermission;
    /**
     * Starts as an empty list, so reads before any build see an empty list rather than null.
     */
    public static List<String> countries = new ArrayList<>();

    /**
     * These four start false, and no builder touches them. SignUpConfig.e2eEnabled is a separate
     * field from AppConfig.e2eEnabled, which starts true.
     */
    public static boolean e2eEnabled = false;
    public static boolean encryptionDisabled = false;
    public static boolean encryptionEnabled = false;
    public static boolean enableLocationSearch = false;

    private SignUpConfig(SignUpConfigBuilder builder) {
        signUpType = builder.signUpType;
        rechargeByCardType = builder.rechargeByCardType;
        dialerType = builder.dialerType;
        hasContactSearch = builder.hasContactSearch;
        useSwitchDialer = builder.useSwitchDialer;
        hasCreditViewInDashboard = builder.hasCreditViewInDashboard;
        autoLogin = builder.autoLogin;
        useCallVerifyPermission = builder.useCallVerifyPermission;
        // Assigns the builder's list itself rather than a copy. Adding to builder.countries after
        // build() therefore also changes SignUpConfig.countries, and a null list there becomes
        // null here.
        countries = builder.countries;
    }

    public static final class SignUpConfigBuilder {
        public SignUpType signUpType;
        public RechargeByCardType rechargeByCardType;
        public DialerType dialerType;
        public boolean hasContactSearch;
        public boolean useSwitchDialer;
        public boolean hasCreditViewInDashboard;
        public boolean autoLogin;
        public boolean useCallVerifyPermission;
        public List<String> countries = new ArrayList<>();

        public SignUpConfigBuilder() {
        }

        public SignUpConfig build() {
            return new SignUpConfig(this);
        }
    }
}
