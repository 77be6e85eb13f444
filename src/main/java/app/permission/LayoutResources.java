/*
 * Mirrors layout resource ids from the app's generated R class as named int constants, so code in
 * this package can name layouts through LayoutResources without importing R. Each constant is
 * assigned from the matching R.layout field when the class initializes, so it equals the id that
 * build produced. Resource ids can differ between builds, so these values should not be stored or
 * compared across builds. The class has no methods and no mutable state.
 */
package app.permission;

import com.kloudtalk.app.R;

public final class LayoutResources {
    /**
     * Names beginning with abc_ match layouts the AppCompat library adds to the app's resources;
     * if that library stops being a dependency, these lines no longer compile.
     */
    public static final int abc_action_bar_title_item= R.layout.abc_action_bar_title_item;
    
    public static final int abc_action_bar_up_container= R.layout.abc_action_bar_up_container;
    
    public static final int abc_action_menu_item_layout= R.layout.abc_action_menu_item_layout;
    
    public static final int abc_action_menu_layout= R.layout.abc_action_menu_layout;
    
    public static final int abc_action_mode_bar= R.layout.abc_action_mode_bar;
    
    public static final int abc_action_mode_close_item_material= R.layout.abc_action_mode_close_item_material;
    
    public static final int abc_activity_chooser_view= R.layout.abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item= R.layout.abc_activity_chooser_view_list_item;
    
    public static final int abc_alert_dialog_button_bar_material= R.layout.abc_alert_dialog_button_bar_material;
    public static final int abc_alert_dialog_material= R.layout.abc_alert_dialog_material;
    public static final int abc_alert_dialog_title_material= R.layout.abc_alert_dialog_title_material;
    public static final int abc_cascading_menu_item_layout= R.layout.abc_cascading_menu_item_layout;
    
    public static final int abc_dialog_title_material= R.layout.abc_dialog_title_material;
    public static final int abc_expanded_menu_layout= R.layout.abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox= R.layout.abc_list_menu_item_checkbox;
    
    public static final int abc_list_menu_item_icon= R.layout.abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout= R.layout.abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio= R.layout.abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout= R.layout.abc_popup_menu_header_item_layout;
    
    public static final int abc_popup_menu_item_layout= R.layout.abc_popup_menu_item_layout;
    public static final int abc_screen_content_include= R.layout.abc_screen_content_include;
    
    public static final int abc_screen_simple= R.layout.abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode= R.layout.abc_screen_simple_overlay_action_mode;
    
    public static final int abc_screen_toolbar= R.layout.abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line= R.layout.abc_search_dropdown_item_icons_2line;
    
    public static final int abc_search_view= R.layout.abc_search_view;
    public static final int abc_select_dialog_material= R.layout.abc_select_dialog_material;
    public static final int abc_tooltip= R.layout.abc_tooltip;
    
    /**
     * activity_permission_dialog_layout, custom_dialog and intro_dialog_layout must exist as
     * layout files in the app or a dependency; renaming one means renaming its R.layout reference
     * here as well.
     */
    public static final int activity_permission_dialog_layout= R.layout.activity_permission_dialog_layout;

    public static final int custom_dialog= R.layout.custom_dialog;
    
    /**
     * The design_ entries follow the Material Components library's layout names, so they exist in
     * R.layout only while that library is on the build's dependency path.
     */
    public static final int design_bottom_navigation_item= R.layout.design_bottom_navigation_item;
    public static final int design_bottom_sheet_dialog= R.layout.design_bottom_sheet_dialog;
    public static final int design_layout_snackbar= R.layout.design_layout_snackbar;
    public static final int design_layout_snackbar_include= R.layout.design_layout_snackbar_include;
    public static final int design_layout_tab_icon= R.layout.design_layout_tab_icon;
    public static final int design_layout_tab_text= R.layout.design_layout_tab_text;
    public static final int design_menu_item_action_area= R.layout.design_menu_item_action_area;
    public static final int design_navigation_item= R.layout.design_navigation_item;
    public static final int design_navigation_item_header= R.layout.design_navigation_item_header;
    public static final int design_navigation_item_separator= R.layout.design_navigation_item_separator;
    public static final int design_navigation_item_subheader= R.layout.design_navigation_item_subheader;
    public static final int design_navigation_menu= R.layout.design_navigation_menu;
    public static final int design_navigation_menu_item= R.layout.design_navigation_menu_item;
    public static final int intro_dialog_layout= R.layout.intro_dialog_layout;
    
    /**
     * Snackbar layouts appear under both the design_ and mtrl_ prefixes; they are separate
     * resources with separate ids, so these constants are not interchangeable.
     */
    public static final int mtrl_layout_snackbar= R.layout.mtrl_layout_snackbar;
    public static final int mtrl_layout_snackbar_include= R.layout.mtrl_layout_snackbar_include;
    /**
     * The notification_ entries match notification template layouts from AndroidX core; as plain
     * ints they work anywhere an R.layout id does.
     */
    public static final int notification_action= R.layout.notification_action;
    public static final int notification_action_tombstone= R.layout.notification_action_tombstone;
    public static final int notification_template_custom_big= R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group= R.layout.notification_template_icon_group;
    public static final int notification_template_part_chronometer= R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time= R.layout.notification_template_part_time;

    /**
     * The select_dialog_ and spinner dropdown entries are AppCompat layout names; like every field
     * here, each is a final int set once at class initialization and never reassigned.
     */
    public static final int select_dialog_item_material= R.layout.select_dialog_item_material;
    public static final int select_dialog_multichoice_material= R.layout.select_dialog_multichoice_material;
    public static final int select_dialog_singlechoice_material= R.layout.select_dialog_singlechoice_material;
    public static final int support_simple_spinner_dropdown_item= R.layout.support_simple_spinner_dropdown_item;
}
