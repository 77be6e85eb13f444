package com.elvalio.itelmobiledialer.interfaces;

public interface Controllable
{
	/**
	 * Implementations act on one request type per call.
	 */
	void handleControlRequest(ControlRequestType controlRequestType);

	/**
	 * The chat window's bottom panel requests (emoji keyboard, stickers, GIFs, hide); a host
	 * without that panel ignores them.
	 */
	default void handleRequest(RequestType requestType) {
	}
	
	/**
	 * Request kinds a controller can send to a Controllable.
	 */
	enum ControlRequestType
	{
		CHANGE_GUI_TO_HIDE_KEY_PAD,
		CHANGE_GUI_TO_BALANCE_VIEW_MODE,
		CANCEL_SELECTION,
		DELETE_CONTENT,
		SWITCH_TO_FIRST_TAB, INVALIDATE_OPTION_MENU, KILL, HIDE_MESSAGE_QUOTE_IN_BOTTOM_VIEW
	}

	/**
	 * Requests that carry a call to DialerService or change the chat window's bottom panel.
	 */
	enum RequestType
	{
		AUDIO_CALL, VIDEO_CALL, PAID_CALL,
		ShowEmojiKeyboard, ShowStickers, ShowStaticStickers, ShowGif, HideBottomFragments
	}
}
