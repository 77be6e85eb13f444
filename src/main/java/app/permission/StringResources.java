/*
 * Mirrors string resource ids from the app's generated R class as named int constants. Each value
 * is read from R.string when the class initializes, so it matches the current build's ids and
 * should not be persisted. In this package, DexterPermissionListener uses need_permission,
 * settingsExplanation, go_to_settings_btn and cancel for its settings dialog, and
 * PermissionRequester uses ok_button for its rationale dialog.
 */
package app.permission;

import com.kloudtalk.app.R;

public final class StringResources {


    /**
     * Each entry needs a matching string resource in the app or one of its dependencies; deleting
     * or renaming that resource breaks compilation here.
     */
    public static final int app_name = R.string.app_name;

    public static final int write_settings_permission = R.string.write_settings_permission;
    public static final int overlay_permission = R.string.overlay_permission;

    public static final int settings = R.string.settings;
    public static final int ok = R.string.ok;
    public static final int no = R.string.no;
    
    /**
     * The abc_ entries match string names the AppCompat library provides, such as menu shortcut
     * labels and search view descriptions; they resolve only while AppCompat is a dependency.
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

    /**
     * Negative button label in DexterPermissionListener's settings dialog; tapping that button
     * reports onPermissionRejected.
     */
    public static final int cancel = R.string.cancel;

    /**
     * Label of that dialog's positive button, which SettingsClickListener handles.
     */
    public static final int go_to_settings_btn = R.string.go_to_settings_btn;

    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

    /**
     * This is distinct from ok above: requestWithRationale labels its single button with
     * ok_button, so changing ok does not affect that dialog.
     */
    public static final int ok_button = R.string.ok_button;

    public static final int search_menu_title = R.string.search_menu_title;

    /**
     * The entries from here to mtrl_chip_close_icon_content_description match names that the
     * Material Components library defines.
     */
    public static final int appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;
    public static final int bottom_sheet_behavior = R.string.bottom_sheet_behavior;
    public static final int character_counter_content_description = R.string.character_counter_content_description;
    public static final int character_counter_pattern = R.string.character_counter_pattern;

    public static final int fab_transformation_scrim_behavior = R.string.fab_transformation_scrim_behavior;
    public static final int fab_transformation_sheet_behavior = R.string.fab_transformation_sheet_behavior;

    public static final int hide_bottom_view_on_scroll_behavior = R.string.hide_bottom_view_on_scroll_behavior;

    public static final int mtrl_chip_close_icon_content_description = R.string.mtrl_chip_close_icon_content_description;

    /**
     * Title of DexterPermissionListener's settings dialog, read with plain getString and no format
     * arguments.
     */
    public static final int need_permission = R.string.need_permission;
    public static final int password_toggle_content_description = R.string.password_toggle_content_description;
    public static final int path_password_eye = R.string.path_password_eye;
    public static final int path_password_eye_mask_strike_through = R.string.path_password_eye_mask_strike_through;
    public static final int path_password_eye_mask_visible = R.string.path_password_eye_mask_visible;
    public static final int path_password_strike_through = R.string.path_password_strike_through;
    public static final int pleaseGrantOverlayPermissionFromSettingForThisApp = R.string.pleaseGrantOverlayPermissionFromSettingForThisApp;
    /**
     * Formatted with two arguments, both the permission name, so the text may use %1$s and %2$s or
     * a single %s; a reference to a third argument would throw when formatted.
     */
    public static final int settingsExplanation = R.string.settingsExplanation;
}
