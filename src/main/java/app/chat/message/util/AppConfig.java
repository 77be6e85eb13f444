/*
 * Holds app-wide feature switches as public statics in two groups. The first group has initial
 * values, and nothing in this class ever writes them. The second group has no initializer and is
 * written only by the private constructor, which copies each same-named field of a
 * ChatConfigBuilder. The only call to that constructor here is ChatConfigBuilder.build(). So a
 * caller fills a builder's public fields, calls build(), and from then on reads AppConfig's
 * statics rather than the returned instance, which has no fields of its own.
 */
package app.chat.message.util;

/**
 * Feature switches of this build. The switches read across the app are fixed here; the chat
 * settings that AppDefaults fills in through ChatConfigBuilder are copied into the statics of the
 * same names when the builder is built.
 */
public class AppConfig {

    /**
     * These are initial values only: the fields are public and not final, so any assignment
     * elsewhere lasts until the process ends. A ChatConfigBuilder build leaves every one of them
     * untouched, because the constructor below assigns none of them.
     */
    public static boolean presenceEnabled = true;
    public static boolean stickerEnabled = true;
    public static boolean showNumberExtras = true;
    public static boolean showAppUsers = true;
    public static boolean showAccount = true;
    public static boolean accountEnabled = true;
    public static boolean tenorEnabled = true;
    public static boolean subscriptionEnabled = true;
    public static boolean staticStickerEnabled = true;
    public static boolean showTour = true;
    public static boolean showPermissionDetails = true;
    public static boolean showContactActions = true;
    public static boolean showBlockedContacts = true;
    public static boolean showAdvancedSearch = true;
    public static boolean scheduleMessageEnabled = true;
    public static boolean scheduleEnabled = true;
    public static boolean reactionsEnabled = true;
    public static boolean pollEnabled = true;
    public static boolean missedCallTabEnabled = true;
    public static boolean locationEnabled = true;
    public static boolean groupEnabled = true;
    public static boolean groupCallEnabled = true;
    public static boolean gifEnabled = true;
    public static boolean futureEnabled = true;
    public static boolean emojiEnabled = true;
    public static boolean e2eEnabled = true;
    public static boolean dualTabEnabled = false;
    public static boolean conferenceEnabled = true;
    public static boolean callLogSyncEnabled = true;
    public static boolean callLogFetchEnabled = true;
    public static boolean burnEnabled = true;
    public static boolean blockedContactsEnabled = true;
    public static boolean onlineStatusEnabled = true;
    public static boolean paidCallsEnabled = true;
    public static boolean inviteEnabled = true;
    public static boolean isFirstLaunch = true;
    public static boolean isLoggedIn = true;
    /**
     * These upper-case names look like constants but are ordinary mutable statics like the rest of
     * this block.
     */
    public static boolean FETCH_CALL_LOG_ON_REGISTER = true;
    public static boolean SEND_MULTIPLE_CODECS = true;
    public static boolean termsHidden = false;
    public static boolean useCustomLogo = false;
    public static boolean hideSecretChat = false;
    public static boolean hasAcceptedTerms = false;
    public static boolean branchEnabled = true;
    public static boolean enableSecondaryTypes = false;
    public static boolean SKIP_AUTH_USERNAME = false;
    public static boolean webSocketReady = true;
    public static boolean webSocketConnected = false;

    /**
     * The builder-backed group has no initializer, so each of these reads false until the first
     * build(). Code that reads one earlier sees false, not the builder's value.
     */
    public static boolean useImageApi;
    public static boolean iteafRequired;
    public static boolean alwaysSendSms;
    public static boolean unreadBannerSmsEnabled;
    public static boolean carrierMsgsEnabled;
    public static boolean textDraftEnabled;
    public static boolean flagRAndUSetting;
    public static boolean flagRAndUFeatureEnableSetting;
    public static boolean msgSeenEnableVisibility;
    public static boolean hasLinkPreview;
    public static boolean hasOptionToToggleLinkPreview;
    public static boolean msgForwardingEnabled;
    public static boolean hasContactInfoPage;
    public static boolean showFavButtonInContactInfoPage;
    public static boolean iteafEnabled;
    public static boolean useNewUi;
    public static boolean enableMapMessage;
    public static boolean enableLogV3;
    public static boolean hasStandaloneSettings;
    public static boolean hasNewSimpleContactInfoPage;
    public static boolean hasChatBottomScheduleIcon;
    public static boolean enableSendDeliveredReadReceipts;
    public static boolean enableMqtt;
    public static boolean usePublicImageUrl;
    public static boolean navigateToSearchTabFirst;
    public static boolean enableChatHistoryDialog;
    public static boolean enablePushName;
    public static boolean forwardFeatureUpdated;
    public static boolean directlyOpenMap;
    public static boolean enableStickers;
    public static boolean enableVoiceNotes;
    public static boolean enableFileSharing;
    public static boolean enableMessageEdit;
    public static boolean enableTypingIndicator;
    public static boolean enableChatBackup;
    public static boolean enableMessageDelete;
    public static boolean enableChatWallpaper;
    public static boolean enableLastSeen;
    public static boolean enableChatSearch;
    public static boolean enableGroupChat;

    /**
     * Copies field by field, in the order the builder declares them. A field added to
     * ChatConfigBuilder but not listed here is never copied, and its static keeps its previous
     * value. Each build overwrites every field listed here. For example, if an earlier build set
     * enableMqtt true and a second builder leaves enableMqtt unset, the second build turns
     * enableMqtt back to false.
     */
    private AppConfig(ChatConfigBuilder builder) {
        useImageApi = builder.useImageApi;
        iteafRequired = builder.iteafRequired;
        alwaysSendSms = builder.alwaysSendSms;
        unreadBannerSmsEnabled = builder.unreadBannerSmsEnabled;
        carrierMsgsEnabled = builder.carrierMsgsEnabled;
        textDraftEnabled = builder.textDraftEnabled;
        flagRAndUSetting = builder.flagRAndUSetting;
        flagRAndUFeatureEnableSetting = builder.flagRAndUFeatureEnableSetting;
        msgSeenEnableVisibility = builder.msgSeenEnableVisibility;
        hasLinkPreview = builder.hasLinkPreview;
        hasOptionToToggleLinkPreview = builder.hasOptionToToggleLinkPreview;
        msgForwardingEnabled = builder.msgForwardingEnabled;
        hasContactInfoPage = builder.hasContactInfoPage;
        showFavButtonInContactInfoPage = builder.showFavButtonInContactInfoPage;
        iteafEnabled = builder.iteafEnabled;
        useNewUi = builder.useNewUi;
        enableMapMessage = builder.enableMapMessage;
        enableLogV3 = builder.enableLogV3;
        hasStandaloneSettings = builder.hasStandaloneSettings;
        hasNewSimpleContactInfoPage = builder.hasNewSimpleContactInfoPage;
        hasChatBottomScheduleIcon = builder.hasChatBottomScheduleIcon;
        enableSendDeliveredReadReceipts = builder.enableSendDeliveredReadReceipts;
        enableMqtt = builder.enableMqtt;
        usePublicImageUrl = builder.usePublicImageUrl;
        navigateToSearchTabFirst = builder.navigateToSearchTabFirst;
        enableChatHistoryDialog = builder.enableChatHistoryDialog;
        enablePushName = builder.enablePushName;
        forwardFeatureUpdated = builder.forwardFeatureUpdated;
        directlyOpenMap = builder.directlyOpenMap;
        enableStickers = builder.enableStickers;
        enableVoiceNotes = builder.enableVoiceNotes;
        enableFileSharing = builder.enableFileSharing;
        enableMessageEdit = builder.enableMessageEdit;
        enableTypingIndicator = builder.enableTypingIndicator;
        enableChatBackup = builder.enableChatBackup;
        enableMessageDelete = builder.enableMessageDelete;
        enableChatWallpaper = builder.enableChatWallpaper;
        enableLastSeen = builder.enableLastSeen;
        enableChatSearch = builder.enableChatSearch;
        enableGroupChat = builder.enableGroupChat;
    }

    /**
     * A plain holder of public fields, with no setters or validation. A new builder starts with
     * every field false, so anything not set explicitly is built as false. Each field shares its
     * name with the AppConfig static it feeds.
     */
    public static final class ChatConfigBuilder {
        public boolean useImageApi;
        public boolean iteafRequired;
        public boolean alwaysSendSms;
        public boolean unreadBannerSmsEnabled;
        public boolean carrierMsgsEnabled;
        public boolean textDraftEnabled;
        public boolean flagRAndUSetting;
        public boolean flagRAndUFeatureEnableSetting;
        public boolean msgSeenEnableVisibility;
        public boolean hasLinkPreview;
        public boolean hasOptionToToggleLinkPreview;
        public boolean msgForwardingEnabled;
        public boolean hasContactInfoPage;
        public boolean showFavButtonInContactInfoPage;
        public boolean iteafEnabled;
        public boolean useNewUi;
        public boolean enableMapMessage;
        public boolean enableLogV3;
        public boolean hasStandaloneSettings;
        public boolean hasNewSimpleContactInfoPage;
        public boolean hasChatBottomScheduleIcon;
        public boolean enableSendDeliveredReadReceipts;
        public boolean enableMqtt;
        public boolean usePublicImageUrl;
        public boolean navigateToSearchTabFirst;
        public boolean enableChatHistoryDialog;
        public boolean enablePushName;
        public boolean forwardFeatureUpdated;
        public boolean directlyOpenMap;
        public boolean enableStickers;
        public boolean enableVoiceNotes;
        public boolean enableFileSharing;
        public boolean enableMessageEdit;
        public boolean enableTypingIndicator;
        public boolean enableChatBackup;
        public boolean enableMessageDelete;
        public boolean enableChatWallpaper;
        public boolean enableLastSeen;
        public boolean enableChatSearch;
        public boolean enableGroupChat;

        public ChatConfigBuilder() {
        }

        /**
         * The new AppConfig matters only for its side effect on the statics. Calling build() twice
         * with the same builder writes the same values again.
         */
        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
