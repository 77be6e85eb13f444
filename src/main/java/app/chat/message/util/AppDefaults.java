/*
 * Sets one build's configuration in a single pass. applyDefaults fills a fresh builder for each
 * config area and calls build(). For ChatMessageUtils, BehaviorConfig and this class's own flags,
 * it assigns static fields directly instead. In the builders shown here, build() runs a private
 * constructor that copies the builder's fields into static fields of the config class, so the
 * values become global state, and a second call overwrites the first. Builder fields do not always
 * go to the static of the same name, because FeatureFlags and MessagingConfig remap them.
 */
package app.chat.message.util;

import com.elvalio.itelmobiledialer.Config.AccountViewType;
import com.elvalio.itelmobiledialer.Config.ChatWindowBottomType;
import com.elvalio.itelmobiledialer.Config.ContactPickerType;
import com.elvalio.itelmobiledialer.Config.DashboardType;
import com.elvalio.itelmobiledialer.Config.DialerType;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.Config.RechargeByCardType;
import com.elvalio.itelmobiledialer.Config.SignUpType;

public class AppDefaults {

    /**
     * These ten flags belong to this class and are separate from the same-named statics in
     * FeatureFlags. applyDefaults assigns them directly: all are true except flagThree.
     */
    public static boolean flagOne;
    public static boolean flagTwo;
    public static boolean flagThree;
    public static boolean flagFour;
    public static boolean flagFive;
    public static boolean flagSix;
    public static boolean flagSeven;
    public static boolean flagEight;
    public static boolean flagNine;
    public static boolean flagTen;

    /**
     * Applies this build's default values to all configuration classes.
     */
    public static void applyDefaults() {
        // Each config block fills its builder completely and calls build() last, because build()
        // is where the shown builders copy their fields into shared statics.
        AppConfig.ChatConfigBuilder chatConfig = new AppConfig.ChatConfigBuilder();
        chatConfig.useImageApi = true;
        chatConfig.iteafRequired = true;
        chatConfig.alwaysSendSms = false;
        chatConfig.unreadBannerSmsEnabled = true;
        chatConfig.carrierMsgsEnabled = false;
        chatConfig.textDraftEnabled = true;
        chatConfig.flagRAndUSetting = true;
        chatConfig.flagRAndUFeatureEnableSetting = true;
        chatConfig.msgSeenEnableVisibility = true;
        chatConfig.hasLinkPreview = true;
        chatConfig.hasOptionToToggleLinkPreview = true;
        chatConfig.msgForwardingEnabled = false;
        chatConfig.hasContactInfoPage = false;
        chatConfig.showFavButtonInContactInfoPage = false;
        chatConfig.iteafEnabled = false;
        chatConfig.useNewUi = false;
        chatConfig.enableMapMessage = false;
        chatConfig.enableLogV3 = true;
        chatConfig.hasStandaloneSettings = false;
        chatConfig.hasNewSimpleContactInfoPage = true;
        chatConfig.hasChatBottomScheduleIcon = false;
        chatConfig.enableSendDeliveredReadReceipts = true;
        chatConfig.enableMqtt = false;
        chatConfig.usePublicImageUrl = false;
        chatConfig.navigateToSearchTabFirst = false;
        chatConfig.enableChatHistoryDialog = false;
        chatConfig.enablePushName = false;
        chatConfig.forwardFeatureUpdated = false;
        chatConfig.directlyOpenMap = true;
        chatConfig.enableStickers = false;
        chatConfig.enableVoiceNotes = true;
        chatConfig.enableFileSharing = true;
        chatConfig.enableMessageEdit = false;
        chatConfig.enableTypingIndicator = false;
        chatConfig.enableChatBackup = false;
        chatConfig.enableMessageDelete = true;
        chatConfig.enableChatWallpaper = false;
        chatConfig.enableLastSeen = true;
        chatConfig.enableChatSearch = true;
        chatConfig.enableGroupChat = true;
        chatConfig.build();

        SignUpConfig.SignUpConfigBuilder signUpConfig = new SignUpConfig.SignUpConfigBuilder();
        signUpConfig.signUpType = SignUpType.ITEL_OTP_IN_EMAIL___EMAIL;
        signUpConfig.rechargeByCardType = RechargeByCardType.iTelSwitchBalanceApi;
        signUpConfig.dialerType = DialerType.Pbx;
        signUpConfig.hasContactSearch = false;
        signUpConfig.useSwitchDialer = false;
        signUpConfig.hasCreditViewInDashboard = false;
        signUpConfig.autoLogin = true;
        signUpConfig.useCallVerifyPermission = true;
        signUpConfig.countries.add("BD");
        signUpConfig.build();

        ContactConfig.ContactConfigBuilder contactConfig = new ContactConfig.ContactConfigBuilder();
        contactConfig.sortContact = true;
        contactConfig.confirmPrivateMode = true;
        contactConfig.importContact = false;
        contactConfig.refreshContact = true;
        contactConfig.recentCallChat = true;
        contactConfig.doublePin = true;
        contactConfig.prefix = true;
        contactConfig.importContactWithUi = false;
        contactConfig.hasExportContactOption = false;
        contactConfig.build();

        // ChatMessageUtils and BehaviorConfig get no builder here. Their static fields are
        // assigned directly, so each value applies at once with no build() step.
        ChatMessageUtils.isFlagA = false;
        ChatMessageUtils.isFlagB = true;
        ChatMessageUtils.isFlagC = true;
        ChatMessageUtils.isFlagD = false;
        ChatMessageUtils.isFlagE = false;
        ChatMessageUtils.isFlagF = true;
        ChatMessageUtils.isFlagG = false;
        ChatMessageUtils.isFlagH = false;
        ChatMessageUtils.isFlagI = false;
        ChatMessageUtils.isFlagJ = false;
        ChatMessageUtils.isFlagK = false;
        ChatMessageUtils.isFlagL = false;
        ChatMessageUtils.isFlagM = false;
        ChatMessageUtils.isFlagN = false;
        ChatMessageUtils.isFlagO = false;
        ChatMessageUtils.isFlagP = false;
        ChatMessageUtils.isFlagQ = true;
        ChatMessageUtils.isFlagR = false;
        ChatMessageUtils.isFlagS = false;
        ChatMessageUtils.isFlagT = false;

        BehaviorConfig.showDialerOnStart = false;
        BehaviorConfig.vibrateOnConnect = false;
        BehaviorConfig.showNotifications = true;
        BehaviorConfig.playMessageSound = true;
        BehaviorConfig.keepScreenOn = true;
        BehaviorConfig.autoAnswer = false;
        BehaviorConfig.useProximitySensor = false;
        BehaviorConfig.muteOnStart = false;

        // Among the module switches, voice and offline store are off and every other module listed
        // is on.
        ModuleConfig.ModuleConfigBuilder moduleConfig = new ModuleConfig.ModuleConfigBuilder();
        moduleConfig.chatEnabled = true;
        moduleConfig.contactEnabled = true;
        moduleConfig.switchEnabled = true;
        moduleConfig.settingEnabled = true;
        moduleConfig.voiceEnabled = false;
        moduleConfig.audioEnabled = true;
        moduleConfig.dashboardEnabled = true;
        moduleConfig.inboxEnabled = true;
        moduleConfig.shareIntentEnabled = true;
        moduleConfig.helpEnabled = true;
        moduleConfig.rootEnabled = true;
        moduleConfig.offlineStoreEnabled = false;
        moduleConfig.build();

        // FeatureFlags remaps builder fields in its constructor, so a static does not receive the
        // builder value of the same name. Traced: builder flagNine false becomes
        // FeatureFlags.flagTwo, flagTwo false becomes flagThree, flagThree true becomes flagFour,
        // flagFour true becomes flagFive, and flagEight true becomes flagNine. flagOne, flagSix,
        // flagSeven and flagEight end up false. As a result only flagFour, flagFive and flagNine
        // are true, and countEnabledFlags() returns 3.
        FeatureFlags.FeatureFlagsBuilder featureFlags = new FeatureFlags.FeatureFlagsBuilder();
        featureFlags.flagOne = false;
        featureFlags.flagNine = false;
        featureFlags.flagTwo = false;
        featureFlags.flagEight = true;
        featureFlags.flagFour = true;
        featureFlags.flagFive = false;
        featureFlags.flagSix = false;
        featureFlags.flagThree = true;
        featureFlags.flagSeven = false;
        featureFlags.build();

        CallFeatureFlags.ProfileConfigBuilder callFeatureFlags = new CallFeatureFlags.ProfileConfigBuilder();
        callFeatureFlags.navigateToDialerFromIntent = false;
        callFeatureFlags.noReplyFragment = false;
        callFeatureFlags.checkCountryCode = false;
        callFeatureFlags.playRingtoneInCall = false;
        callFeatureFlags.enableSpeaker = true;
        callFeatureFlags.showSpeakerButton = true;
        callFeatureFlags.hasAvailabilityFix = true;
        callFeatureFlags.build();

        // SingleFlagConfig copies its one field unchanged, so SingleFlagConfig.flag ends up false.
        SingleFlagConfig.SingleFlagConfigBuilder singleFlagConfig = new SingleFlagConfig.SingleFlagConfigBuilder();
        singleFlagConfig.flag = false;
        singleFlagConfig.build();

        // These assignments set AppDefaults's own statics, not FeatureFlags. flagThree ends up
        // false and the other nine true, whatever the FeatureFlags values above are.
        flagEight = true;
        flagThree = false;
        flagSix = true;
        flagOne = true;
        flagTwo = true;
        flagFour = true;
        flagFive = true;
        flagSeven = true;
        flagNine = true;
        flagTen = true;

        // Each screen or widget picks its own GuiType. Seven slots use KloudTalk: toolbar,
        // dialpad, recents, more tab, header, default accent and call. All other GuiType slots use
        // Alaap. The contact picker, chat bottom style, account view and dashboard take their own
        // enum types.
        ThemeConfig.ThemeConfigBuilder themeConfig = new ThemeConfig.ThemeConfigBuilder();
        themeConfig.toolbarType = GuiType.KloudTalk;
        themeConfig.contactType = GuiType.Alaap;
        themeConfig.dialpadType = GuiType.KloudTalk;
        themeConfig.recentsType = GuiType.KloudTalk;
        themeConfig.moreTabType = GuiType.KloudTalk;
        themeConfig.contactPicker = ContactPickerType.Head;
        themeConfig.profileTabType = GuiType.Alaap;
        themeConfig.contactDetailsType = GuiType.Alaap;
        themeConfig.fabType = GuiType.Alaap;
        themeConfig.moreCategoryCallType = GuiType.Alaap;
        themeConfig.moreCategoryChatType = GuiType.Alaap;
        themeConfig.listType = GuiType.Alaap;
        themeConfig.bottomChatToolbarType = GuiType.Alaap;
        themeConfig.oldBottomChatToolbarType = GuiType.Alaap;
        themeConfig.chatBottomStyle = ChatWindowBottomType.Alaap;
        themeConfig.chatMenuType = GuiType.Alaap;
        themeConfig.oldAppBarLayoutType = GuiType.Alaap;
        themeConfig.profileFragmentType = GuiType.Alaap;
        themeConfig.searchMenuType = GuiType.Alaap;
        themeConfig.sendMessageLayoutType = GuiType.Alaap;
        themeConfig.userActionType = GuiType.Alaap;
        themeConfig.backupAccountView = AccountViewType.MAXI;
        themeConfig.backupDashboard = DashboardType.KLOUD_TALK;
        themeConfig.headerType = GuiType.KloudTalk;
        themeConfig.defaultAccentType = GuiType.KloudTalk;
        themeConfig.settingExtrasType = GuiType.Alaap;
        themeConfig.defaultMainToolbarType = GuiType.Alaap;
        themeConfig.simpleContactInfoType = GuiType.Alaap;
        themeConfig.chatType = GuiType.Alaap;
        themeConfig.callType = GuiType.KloudTalk;
        themeConfig.baseType = GuiType.Alaap;
        themeConfig.build();

        // MessagingConfig also remaps fields in its constructor. Traced: the only int, builder
        // settingSix = 3, becomes MessagingConfig.settingFive = 3. Builder settingTwo true becomes
        // settingOne, settingFive true becomes settingFour, and settingOne false becomes
        // settingSix. Builder settingThree and settingFour, both false, become settingTwo and
        // settingThree. settingSeven and settingEight copy straight across, and settingNine is
        // always reset to false.
        MessagingConfig.MessagingConfigBuilder messagingConfig = new MessagingConfig.MessagingConfigBuilder();
        messagingConfig.settingThree = false;
        messagingConfig.settingFour = false;
        messagingConfig.settingTwo = true;
        messagingConfig.settingFive = true;
        messagingConfig.settingSix = 3;
        messagingConfig.settingOne = false;
        messagingConfig.settingSeven = false;
        messagingConfig.settingEight = false;
        messagingConfig.build();
    }
}
