/*
 * Holds drawable resource ids for the support chat as plain int constants. These cover status
 * dots, attachment type icons, the notification icon, and the call screens' accept buttons and
 * toggles. Nothing here loads or checks a drawable.
 */
package app.resources2;

import com.kloudtalk.app.R;

/**
 * Drawable resource ids of the live support chat and its call screens, copied from R.drawable
 * when the class initializes.
 */
public final class DrawableRes {

    /**
     * The active and offline drawables are the two states of the same presence indicator.
     */
    public static final int active_green = R.drawable.active_green;

    public static final int offline_grey = R.drawable.offline_grey;

    /**
     * A generic document icon, used next to the doc, pdf and txt type icons that follow.
     */
    public static final int revechatsdk_document = R.drawable.revechatsdk_document;

    public static final int revechatsdk_ic_support_img_missing = R.drawable.revechatsdk_ic_support_img_missing;

    public static final int revechatsdk_ic_type_doc = R.drawable.revechatsdk_ic_type_doc;

    public static final int revechatsdk_ic_type_pdf = R.drawable.revechatsdk_ic_type_pdf;

    public static final int revechatsdk_ic_type_txt = R.drawable.revechatsdk_ic_type_txt;

    public static final int revechatsdk_notification_icon = R.drawable.revechatsdk_notification_icon;

    public static final int revechatsdk_btn_accept_video_call_normal = R.drawable.revechatsdk_btn_accept_video_call_normal;

    public static final int revechatsdk_btn_accept_voice_call_normal = R.drawable.revechatsdk_btn_accept_voice_call_normal;

    /**
     * The loudspeaker and mute drawables each come as an on and off pair, one for each state of a
     * call-screen toggle.
     */
    public static final int revechatsdk_loudspeaker_off = R.drawable.revechatsdk_loudspeaker_off;

    public static final int revechatsdk_loudspeaker_on = R.drawable.revechatsdk_loudspeaker_on;

    public static final int revechatsdk_mute_off = R.drawable.revechatsdk_mute_off;

    public static final int revechatsdk_mute_on = R.drawable.revechatsdk_mute_on;
}
