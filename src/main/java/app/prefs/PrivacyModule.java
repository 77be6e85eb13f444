package app.prefs;

/**
 * Singleton holding the privacy module configuration.
 */
public class PrivacyModule {

    /**
     * The current {@link PrivacyModule} instance.
     */
    public static PrivacyModule instance;
    /**
     * It will tell you if  {@link PrivacyModule} is enabled or not
     */
    public boolean enabled;
    /**
     * The hook given by the configuration.
     * @see ApiListener
     */
    public ApiListener hook;

    /**
     * Why the {@link PrivacyModule} is disabled.
     */
    public String disableReason = "Disable by default";


    /** Configure a {@link PrivacyModule} from a {@link Config}.
     * @see Config
     */
    public PrivacyModule(Config config) {
        // The passed Config is changed: enabled is cleared when no hook is given.
        if (config.enabled) {
            if (config.hook == null) {
                // enabled without a hook, the configuration is not valid.
                config.enabled = false;
                this.disableReason = "PrivacyModule is disable by wrong configuration. You must provide a non null PrivacyHelperDataHook";
            }
        } else {
            this.disableReason = "PrivacyModule is disable by requirement";
        }

        // An enabled config with a hook keeps the default disableReason text.
        this.hook = config.hook;
        this.enabled = config.enabled;
        // Each construction replaces the static instance, so the latest module wins.
        instance = this;
    }


    /**
     * @return the current instance of initialized {@link PrivacyModule} object.
     * If no instance is available a new disabled {@link PrivacyModule} is created.
     */
    public static PrivacyModule getInstance() {
        // The fallback is disabled with the "by requirement" reason; the constructor itself stores
        // it in instance.
        if (instance == null) {
            Config fconfig = new Config();
            fconfig.enabled = false;
            fconfig.hook = null;
            new PrivacyModule(fconfig);
        }

        return instance;
    }

    /** Configuration for {@link PrivacyModule}
     */
    public static final class Config {
        /**
         * By default a Config gives a disabled module with no hook.
         */
        public ApiListener hook = null;

        public boolean enabled = false;

        public Config() {
        }
    }

}
