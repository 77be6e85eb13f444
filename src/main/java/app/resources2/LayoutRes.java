/*
 * Holds layout resource ids for the support chat as int constants. These cover its activities, one
 * fragment per chat or call screen, and one row layout per kind of chat entry. The code only
 * copies ids, so an id is valid exactly when its R.layout entry is.
 */
package app.resources2;

import com.kloudtalk.app.R;

/**
 * Layout resource ids of the live support chat, copied from R.layout when the class initializes.
 */
public final class LayoutRes {

    /**
     * The department spinner's layout; unlike the rest it has no revechatsdk prefix.
     */
    public static final int dept_spinner = R.layout.dept_spinner;

    /**
     * The chat's two activity layouts; the fragment layouts below are for the screens these
     * activities host.
     */
    public static final int revechatsdk_activity_chat = R.layout.revechatsdk_activity_chat;

    public static final int revechatsdk_activity_send_log = R.layout.revechatsdk_activity_send_log;

    public static final int revechatsdk_dialog_confirmation = R.layout.revechatsdk_dialog_confirmation;

    /**
     * The call fragments: one for receiving a call, plus separate video and voice call screens.
     */
    public static final int revechatsdk_fragment_call_receiver = R.layout.revechatsdk_fragment_call_receiver;

    public static final int revechatsdk_fragment_chat = R.layout.revechatsdk_fragment_chat;

    public static final int revechatsdk_fragment_dept = R.layout.revechatsdk_fragment_dept;

    public static final int revechatsdk_fragment_image_view = R.layout.revechatsdk_fragment_image_view;

    public static final int revechatsdk_fragment_offline_msg = R.layout.revechatsdk_fragment_offline_msg;

    public static final int revechatsdk_fragment_rating_bar = R.layout.revechatsdk_fragment_rating_bar;

    public static final int revechatsdk_fragment_start = R.layout.revechatsdk_fragment_start;

    public static final int revechatsdk_fragment_video_call = R.layout.revechatsdk_fragment_video_call;

    public static final int revechatsdk_fragment_voice_call = R.layout.revechatsdk_fragment_voice_call;

    /**
     * Row layouts start here. Each kind of list entry (agent status, document, image, location,
     * text, typing notice) has its own row id.
     */
    public static final int revechatsdk_row_chat_agent_status = R.layout.revechatsdk_row_chat_agent_status;

    /**
     * Documents and images each have two rows, one named message and one named receive.
     */
    public static final int revechatsdk_row_chat_doc_message = R.layout.revechatsdk_row_chat_doc_message;

    public static final int revechatsdk_row_chat_doc_receive = R.layout.revechatsdk_row_chat_doc_receive;

    public static final int revechatsdk_row_chat_image_message = R.layout.revechatsdk_row_chat_image_message;

    public static final int revechatsdk_row_chat_image_receive = R.layout.revechatsdk_row_chat_image_receive;

    /**
     * Text rows exist as incoming and outgoing layouts, plus re_incoming and re_outgoing variants.
     */
    public static final int revechatsdk_row_chat_incoming_message = R.layout.revechatsdk_row_chat_incoming_message;

    public static final int revechatsdk_row_chat_location_message = R.layout.revechatsdk_row_chat_location_message;

    public static final int revechatsdk_row_chat_outgoing_message = R.layout.revechatsdk_row_chat_outgoing_message;

    public static final int revechatsdk_row_chat_re_incoming_message = R.layout.revechatsdk_row_chat_re_incoming_message;

    public static final int revechatsdk_row_chat_re_outgoing_message = R.layout.revechatsdk_row_chat_re_outgoing_message;

    /**
     * The typing notification gets a row of its own, so it sits in the same list as the messages.
     */
    public static final int revechatsdk_row_chat_typing_notification = R.layout.revechatsdk_row_chat_typing_notification;
}
