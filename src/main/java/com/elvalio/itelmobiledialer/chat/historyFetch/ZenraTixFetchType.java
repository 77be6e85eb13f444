package com.elvalio.itelmobiledialer.chat.historyFetch;

/**
 * The kind of chat history fetch to run. Each constant's scope is described above it.
 */
public enum ZenraTixFetchType {
    /*
        * Fetch all chat history for chat list and user wise after sign up
        * */
    IM_HISTORY_FETCH_ALL_AFTER_SIGN_UP,
    /*
        * Fetch chat history since last activity time
        * */
    IM_HISTORY_FETCH_INACTIVITY,
    /*
    * Fetch chat history user wise only for a specific user
    * */
    IM_HISTORY_FETCH_USER_WISE,
    /*
    * On pull down to refresh on chat list
    * */
    IM_HISTORY_REFRESH_MANUAL_CHAT_LIST
}
