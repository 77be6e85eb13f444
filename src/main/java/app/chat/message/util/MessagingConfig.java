package app.chat.message.util;

/**
 * Static settings keep their initial values until a build overwrites all of them at once.
 */
public class MessagingConfig {

    public static boolean settingOne = true;
    public static boolean settingTwo = false;
    public static boolean settingThree = false;
    public static boolean settingFour = true;
    public static int settingFive = 10;
    public static boolean settingSix = true;
    public static boolean settingSeven = false;
    public static boolean settingEight = false;
    public static boolean settingNine = false;

    /**
     * The rows of the subscribed packages list (SubscribedPackageAdapter): a package shows its
     * picture rather than the generic icon. No build sets these.
     */
    public static boolean showStaticIcon = false;
    public static boolean showPackageImage = true;

    /**
     * ToolbarHelper.setupToolbar: true keeps the layout's custom toolbar view (R.id.customToolBar),
     * false hides it and uses the plain Toolbar title. No build sets it.
     */
    public static boolean useCustomToolbar = false;

    /**
     * Builder fields are read shifted. settingOne to settingFive take builder settingTwo to
     * settingSix, and settingSix takes builder settingOne. The int settingFive comes from the
     * builder's int settingSix.
     */
    private MessagingConfig(MessagingConfigBuilder builder) {
        settingOne = builder.settingTwo;
        settingTwo = builder.settingThree;
        settingThree = builder.settingFour;
        settingFour = builder.settingFive;
        settingFive = builder.settingSix;
        settingSix = builder.settingOne;
        settingSeven = builder.settingSeven;
        settingEight = builder.settingEight;
        // There is no builder field for settingNine, so every build resets it to false.
        settingNine = false;
    }


    public static final class MessagingConfigBuilder {
        public boolean settingOne;
        public boolean settingTwo;
        public boolean settingThree;
        public boolean settingFour;
        public boolean settingFive;
        public int settingSix;
        public boolean settingSeven;
        public boolean settingEight;

        public MessagingConfigBuilder() {
        }

        public MessagingConfig build() {
            return new MessagingConfig(this);
        }
    }
}
