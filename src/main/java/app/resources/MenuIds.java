/*
 * Exposes the one crop menu resource id from R.menu as a constant.
 */
package app.resources;

import com.kloudtalk.app.R;

public final class MenuIds {
    public static final int crop_image_menu = R.menu.crop_image_menu;
}
