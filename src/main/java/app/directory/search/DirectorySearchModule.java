/*
 * Decides once whether directory search is enabled and records a reason when it is not. The
 * constructor keeps a config enabled only if it also carries a hook. Otherwise it stores a reason,
 * and an enabled config without a hook also has its own flag switched off. getInstance builds the
 * shared module lazily with double-checked locking, from a config with search off and no hook, so
 * the module it creates is disabled.
 */
package app.directory.search;

public class DirectorySearchModule {

    public static DirectorySearchModule instance;
    public boolean enabled = false;
    public String disabledReason = "DirectorySearchModule is disabled by default";
    public DirectorySearchHook hook;

    public DirectorySearchModule(DirectorySearchModuleConfig config) {

        // Checked first, so a disabled config keeps the requirement reason even when its hook is
        // also null.
        if (!config.enabled) {
            disabledReason = "DirectorySearchModule is disabled by requirement ";
        } else if (config.hook == null) {
            // This writes back into the caller's config object, which reads as disabled
            // afterwards.
            config.enabled = false;
            disabledReason = "DirectorySearchModule is disabled by invalid directorySearchHook. ";
        }
        enabled = config.enabled;
        hook = config.hook;
    }

    public static DirectorySearchModule getInstance() {

        if (instance == null) {
            synchronized (DirectorySearchModule.class) {
                if (instance == null) {
                    DirectorySearchModuleConfig config = new DirectorySearchModuleConfig();
                    config.enabled = false;
                    config.hook = null;
                    instance = new DirectorySearchModule(config);
                }
            }
        }
        return instance;
    }

    public static final class DirectorySearchModuleConfig {
        public boolean enabled = false;
        public DirectorySearchHook hook = null;
    }

}
