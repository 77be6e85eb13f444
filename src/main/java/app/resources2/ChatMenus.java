package app.resources2;

import com.kloudtalk.app.R;

/**
 * Menu resource ids of the live support chat, copied from R.menu when the class initializes.
 */
public final class ChatMenus {

    /**
     * The chat's full menu, shown once the chat holds messages.
     */
    public static final int revechatsdk_menu_chat = R.menu.revechatsdk_menu_chat;

    /**
     * Only the close item, shown while the chat is still empty.
     */
    public static final int revechatsdk_menu_close = R.menu.revechatsdk_menu_close;
}
