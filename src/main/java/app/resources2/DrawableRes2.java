package app.resources2;

import com.kloudtalk.app.R;

/**
 * Drawable resource ids of the live support chat's call screens, copied from R.drawable when the
 * class initializes.
 */
public final class DrawableRes2 {

    public static final int revechatsdk_btn_accept_video_call_normal = R.drawable.revechatsdk_btn_accept_video_call_normal;

    public static final int revechatsdk_btn_accept_voice_call_normal = R.drawable.revechatsdk_btn_accept_voice_call_normal;

    public static final int revechatsdk_loudspeaker_off = R.drawable.revechatsdk_loudspeaker_off;

    public static final int revechatsdk_loudspeaker_on = R.drawable.revechatsdk_loudspeaker_on;

    public static final int revechatsdk_mute_off = R.drawable.revechatsdk_mute_off;

    public static final int revechatsdk_mute_on = R.drawable.revechatsdk_mute_on;
}
