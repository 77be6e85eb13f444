package com.elvalio.itelmobiledialer.chat.chatWindow.bridge;

/**
 * Events that the chat screens post to the open chat window through ChatMessageUtils.
 */
public enum ChatWindowEvent {
    GrantedStoragePermission,
    UnHighlight,
    Highlight,
    MakeCallWithCheckingPermission,
    ScrollToPosition,
    BackgroundChanged,
    Search,
    MakeUnreadStart,
    LocationRequestWithCheckingPermission,
    ExitQuoteMode,
    ContactShowingCheckingPermission
}
