/*
 * Mirrors string resource ids from the imported R class as int constants under the same names, so
 * callers can pass them wherever a string resource id is expected. Every field copies its R.string
 * value once, at class initialization; there is no other state.
 */
package app.resources;

import com.kloudtalk.app.R;

/**
 * Holds only static fields, each equal to the R.string value of the same name.
 */
public final class StringIds {
    /**
     * ViewIds has fields with these same three crop_image_menu_ names, but those come from R.id;
     * the ints here are string ids, so they load text and must not be used to match a view or menu
     * item.
     */
    public static final int crop_image_menu_crop = R.string.crop_image_menu_crop;
    public static final int crop_image_menu_rotate_left = R.string.crop_image_menu_rotate_left;
    public static final int crop_image_menu_rotate_right = R.string.crop_image_menu_rotate_right;
    public static final int crop_image_activity_title = R.string.crop_image_activity_title;
    
    /**
     * The abc_ fields and the ones after them run in name order after the four crop strings.
     */
    public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
    public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
    public static final int abc_action_mode_done = R.string.abc_action_mode_done;
    public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
    public static final int abc_capital_off = R.string.abc_capital_off;
    public static final int abc_capital_on = R.string.abc_capital_on;
    public static final int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
    public static final int abc_search_hint = R.string.abc_search_hint;
    public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
    public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
    public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
    public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
    public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
    public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
    public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
    public static final int pick_image_intent_chooser_title = R.string.pick_image_intent_chooser_title;
    /**
     * Only the int id is stored here, never the text, so changing the string's wording in
     * resources needs no edit to this field.
     */
    public static final int please_select_the_part_of_the_image_you_want_to_upload_and_press_save = R.string.please_select_the_part_of_the_image_you_want_to_upload_and_press_save;
    public static final int search_menu_title = R.string.search_menu_title;
    /**
     * Last field; each new string needs a matching line naming the same R.string entry, or code
     * using this class cannot reach it.
     */
    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
}
