/*
 * Holds the app-wide GUI style choices in public static fields that screens can read, and fills
 * them by building a ThemeConfig from a ThemeConfigBuilder. Callers set the builder's public
 * fields and call build(), and the private constructor copies builder values into the statics, so
 * the instance itself carries no state. The dashboard type and account view type are first looked
 * up in DialerPreferences, and the builder's backup values are used only when nothing usable is
 * stored. Each build overwrites the statics, so the last build wins.
 */
package app.chat.message.util;

import com.elvalio.itelmobiledialer.Config.AccountViewType;
import com.elvalio.itelmobiledialer.Config.ChatWindowBottomType;
import com.elvalio.itelmobiledialer.Config.ContactPickerType;
import com.elvalio.itelmobiledialer.Config.DashboardType;
import com.elvalio.itelmobiledialer.Config.GuiType;

import h.c0.e.contacts.DialerPreferences;

public class ThemeConfig {

    /**
     * Private, so instances come only from ThemeConfigBuilder.build(). Because it assigns static
     * fields, its effect is global, and it reads DialerPreferences while it runs.
     */
    private ThemeConfig(ThemeConfigBuilder builder) {
        contactType = builder.contactType;
        chatType = builder.chatType;
        callType = builder.callType;
        dialpadType = builder.dialpadType;
        recentsType = builder.recentsType;
        contactPicker = builder.contactPicker;
        countrySelectType = builder.voiceType;

        voiceType = builder.messageType;
        messageType = builder.videoType;
        videoType = builder.menuType;
        chatBottomType = builder.chatBottomStyle;
        menuType = builder.chatBottomType;
        primaryType = builder.baseType;
        baseType = builder.searchType;
        headerType = builder.sidebarType;
        expressType = builder.expressType;
        searchType = builder.listType;
        sidebarType = builder.dashboardType;
        iconType = builder.settingsType;

        listType = builder.toolbarType;
        settingsType = builder.footerType;

        // A stored dashboard type overrides the builder's one
        DashboardType dt = null;
        // Reads the stored dashboard choice. The literal passed as the default also acts as a
        // sentinel meaning that nothing was chosen, and the next line checks for it.
        String din =  DialerPreferences.getDecryptedString("DASHBOARD_TYPE_KEY", "DASHBOARD_TYPE_DEFAULT");
        // A null result or the sentinel leaves dt null, so the builder's backupDashboard is used.
        // Any other string picks a type in the switch below.
        if(din!=null && !din.equals("DASHBOARD_TYPE_DEFAULT")){
            switch (din){
                case "com.reve.base.dashboard.type.ANT": dt = DashboardType.ANT;break;
                case "com.reve.base.dashboard.type.BEE": dt = DashboardType.BEE;break;
                case "com.reve.base.dashboard.type.CAT": dt = DashboardType.CAT;break;
                case "com.reve.base.dashboard.type.DOG": dt = DashboardType.DOG;break;
                case "com.reve.base.dashboard.type.FOX": dt = DashboardType.FOX;break;
                case "com.reve.base.dashboard.type.GIRAFFE": dt = DashboardType.GIRAFFE;break;
                case "com.reve.base.dashboard.type.HORSE": dt = DashboardType.HORSE;break;
                case "com.reve.base.dashboard.type.ELEPHANT": dt = DashboardType.ELEPHANT;break;
                case "com.reve.base.dashboard.type.KLOUD_TALK_STR": dt = DashboardType.KLOUD_TALK;break;
                case "com.reve.base.dashboard.type.ALAAP_STR": dt = DashboardType.ALAAP;break;
                case "com.reve.base.dashboard.type.STV_STR": dt = DashboardType.STV;break;
                case "com.reve.base.dashboard.type.TELEPORT": dt = DashboardType.TELEPORT;break;
                case "com.reve.base.dashboard.type.EXPRESSCLOUDTALK_STR": dt = DashboardType.EXPRESSCLOUDTALK;break;
                // An unrecognized stored string maps to ANT rather than to the backup: a stored
                // value of "foo" gives ANT even when backupDashboard is HORSE.
                default: dt = DashboardType.ANT;break;
            }
        }

        // With nothing stored and a default builder, dt stays null and dashboardType becomes ANT
        // from backupDashboard. A stored "com.reve.base.dashboard.type.FOX" gives FOX whatever the
        // builder holds.
        if(dt == null){
            dashboardType = builder.backupDashboard;
        } else {
            dashboardType = dt;
        }

        // A stored account view type overrides the builder's one
        AccountViewType accountViewTypeLocal = null;
        // Uses the same sentinel pattern as the dashboard lookup, with its own key and default
        // marker.
        String sin =  DialerPreferences.getDecryptedString("ACCOUNT_VIEW_TYPE_KEY", "ACCOUNT_VIEW_TYPE_DEFAULT");
        if(sin!=null && !sin.equals("ACCOUNT_VIEW_TYPE_DEFAULT")){
            // Only these two exact strings are recognized. Unlike the dashboard case, an unknown
            // string leaves the local null, so the builder's backupAccountView (MINI by default)
            // is used.
            if(sin.equals("ACCOUNT_TYPE_MINI")) accountViewTypeLocal=AccountViewType.MINI;
            else if(sin.equals("ACCOUNT_TYPE_MAXI")) accountViewTypeLocal=AccountViewType.MAXI;
        }
        if (accountViewTypeLocal != null){
            accountViewType = accountViewTypeLocal;
        } else {
            accountViewType = builder.backupAccountView;
        }

        footerType = builder.defaultPickerType;
        toolbarType = builder.defaultListType;
        tabType = builder.defaultMenuType;
        accentType = builder.defaultAccentType;
        backupType = builder.primaryType;
    }

    /**
     * These are public, static and mutable, so other code may overwrite them between builds, and a
     * later build replaces them. Fields with initializers hold those values before the first
     * build, and the others stay null until then.
     */
    public static GuiType accentType;
    public static GuiType voiceType;
    public static GuiType listType;
    public static GuiType messageType;
    public static GuiType videoType;
    public static GuiType sidebarType = GuiType.Base;
    public static GuiType menuType;
    public static GuiType searchType = GuiType.Base;
    public static DashboardType dashboardType;
    public static GuiType iconType = GuiType.Base;
    public static GuiType settingsType;
    public static GuiType contactType;
    public static GuiType callType;
    public static GuiType dialpadType;
    public static GuiType chatType;

    public static GuiType recentsType;
    public static GuiType backupType;

    public static AccountViewType accountViewType;
    public static GuiType countrySelectType;

    public static GuiType headerType = GuiType.Base;
    public static GuiType primaryType;
    public static GuiType footerType;
    public static GuiType baseType = GuiType.Base;
    public static GuiType expressType = GuiType.ExpressCloudTalk;

    public static GuiType toolbarType;
    public static GuiType tabType;
    public static ContactPickerType contactPicker;
    public static ChatWindowBottomType chatBottomType;

    /**
     * A mutable holder of defaults: set its public fields directly, then call build(). Every field
     * starts with a non-null enum value, so a builder that is never touched still builds without
     * null inputs.
     */
    public static final class ThemeConfigBuilder {
        public GuiType primaryType = GuiType.Base;
        public GuiType contactType = GuiType.Base;
        public GuiType chatType = GuiType.Base;
        public GuiType callType = GuiType.Base;
        public GuiType dialpadType = GuiType.Base;
        public GuiType recentsType = GuiType.Base;
        public ContactPickerType contactPicker = ContactPickerType.Chip;
        public GuiType countrySelectType = GuiType.Base;

        public GuiType voiceType = GuiType.Base;
        public GuiType messageType = GuiType.Base;
        public GuiType videoType = GuiType.Base;
        public GuiType menuType = GuiType.Base;
        public GuiType chatBottomType = GuiType.STV;
        public GuiType baseType = GuiType.Base;
        public ChatWindowBottomType chatBottomStyle = ChatWindowBottomType.Maxi;

        public GuiType headerType = GuiType.Base;
        public GuiType searchType = GuiType.Base;
        public GuiType sidebarType = GuiType.Base;
        public GuiType expressType = GuiType.ExpressCloudTalk;
        public GuiType listType = GuiType.Base;
        public GuiType dashboardType = GuiType.Base;
        public GuiType settingsType = GuiType.Base;
        public GuiType accountViewType = GuiType.Base;
        public GuiType toolbarType = GuiType.Base;
        public GuiType tabType = GuiType.Base;
        public GuiType footerType = GuiType.ExpressCloudTalk;
        public GuiType accentType = GuiType.ExpressCloudTalk;

        /**
         * These are the fallbacks, consulted only when the stored preference gives no dashboard or
         * account view choice.
         */
        public DashboardType backupDashboard = DashboardType.ANT;
        public AccountViewType backupAccountView = AccountViewType.MINI;

        public GuiType defaultPickerType = GuiType.Base;
        public GuiType defaultListType = GuiType.Base;
        public GuiType defaultMenuType = GuiType.Base;
        public GuiType defaultAccentType = GuiType.Base;

        /**
         * Set by AppDefaults; no screen reads these.
         */
        public GuiType moreTabType = GuiType.Base;
        public GuiType profileTabType = GuiType.Base;
        public GuiType contactDetailsType = GuiType.Base;
        public GuiType fabType = GuiType.Base;
        public GuiType moreCategoryCallType = GuiType.Base;
        public GuiType moreCategoryChatType = GuiType.Base;
        public GuiType bottomChatToolbarType = GuiType.Base;
        public GuiType oldBottomChatToolbarType = GuiType.Base;
        public GuiType chatMenuType = GuiType.Base;
        public GuiType oldAppBarLayoutType = GuiType.Base;
        public GuiType profileFragmentType = GuiType.Base;
        public GuiType searchMenuType = GuiType.Base;
        public GuiType sendMessageLayoutType = GuiType.Base;
        public GuiType userActionType = GuiType.Base;
        public GuiType settingExtrasType = GuiType.Base;
        public GuiType defaultMainToolbarType = GuiType.Base;
        public GuiType simpleContactInfoType = GuiType.Base;

        public ThemeConfigBuilder() {
        }

        /**
         * Each call constructs a new ThemeConfig and so rewrites every static field the
         * constructor assigns. Building twice with different builders leaves the second builder's
         * values in place.
         */
        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
