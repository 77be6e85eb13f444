/*
 * Maps layout names to integer resource ids as compile-time constants, grouped by name prefix,
 * with values rising in declaration order. Callers pass a constant wherever a layout id is
 * expected, as TimePickerDialog does with time_picker_dialog_layout. Static final int fields are
 * inlined into the classes that read them, so a changed value only takes effect in those classes
 * once they are recompiled.
 */
package app.picker;

/**
 * Final and holding only static fields, so it is used without creating instances.
 */
public final class LayoutIds {

    /**
     * The abc_ block has no gaps: each constant is one above the one before. A new id placed
     * inside this run would duplicate an existing value unless the later ones were shifted.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout = 2131623947;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_header_item_layout = 2131623954;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int abc_tooltip = 2131623963;
    /**
     * Stands apart from the abc_ run with a much higher value. Resource ids only need to be
     * distinct, not contiguous.
     */
    public static final int custom_dialog = 2131624246;

    public static final int date_picker_dialog_layout = 2131624263;

    /**
     * The design_ constants are consecutive from the first to the last.
     */
    public static final int design_bottom_navigation_item = 2131624266;
    public static final int design_bottom_sheet_dialog = 2131624267;
    public static final int design_layout_snackbar = 2131624268;
    public static final int design_layout_snackbar_include = 2131624269;
    public static final int design_layout_tab_icon = 2131624270;
    public static final int design_layout_tab_text = 2131624271;
    public static final int design_menu_item_action_area = 2131624272;
    public static final int design_navigation_item = 2131624273;
    public static final int design_navigation_item_header = 2131624274;
    public static final int design_navigation_item_separator = 2131624275;
    public static final int design_navigation_item_subheader = 2131624276;
    public static final int design_navigation_menu = 2131624277;
    public static final int design_navigation_menu_item = 2131624278;
    public static final int design_text_input_end_icon = 2131624279;
    public static final int design_text_input_start_icon = 2131624280;

    /**
     * The mtrl_ run is consecutive except for one skipped value between
     * mtrl_layout_snackbar_include and mtrl_picker_actions.
     */
    public static final int mtrl_alert_dialog = 2131624466;
    public static final int mtrl_alert_dialog_actions = 2131624467;
    public static final int mtrl_alert_dialog_title = 2131624468;
    public static final int mtrl_alert_select_dialog_item = 2131624469;
    public static final int mtrl_alert_select_dialog_multichoice = 2131624470;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131624471;
    public static final int mtrl_calendar_day = 2131624472;
    public static final int mtrl_calendar_day_of_week = 2131624473;
    public static final int mtrl_calendar_days_of_week = 2131624474;
    public static final int mtrl_calendar_horizontal = 2131624475;
    public static final int mtrl_calendar_month = 2131624476;
    public static final int mtrl_calendar_month_labeled = 2131624477;
    public static final int mtrl_calendar_month_navigation = 2131624478;
    public static final int mtrl_calendar_months = 2131624479;
    public static final int mtrl_calendar_vertical = 2131624480;
    public static final int mtrl_calendar_year = 2131624481;
    public static final int mtrl_layout_snackbar = 2131624482;
    public static final int mtrl_layout_snackbar_include = 2131624483;
    public static final int mtrl_picker_actions = 2131624485;
    public static final int mtrl_picker_dialog = 2131624486;
    public static final int mtrl_picker_fullscreen = 2131624487;
    public static final int mtrl_picker_header_dialog = 2131624488;
    public static final int mtrl_picker_header_fullscreen = 2131624489;
    public static final int mtrl_picker_header_selection_text = 2131624490;
    public static final int mtrl_picker_header_title_text = 2131624491;
    public static final int mtrl_picker_header_toggle = 2131624492;
    public static final int mtrl_picker_text_input_date = 2131624493;
    public static final int mtrl_picker_text_input_date_range = 2131624494;

    /**
     * The notification_ constants come in consecutive pairs with gaps between pairs. The
     * chronometer and time entries are consecutive despite the blank line between them.
     */
    public static final int notification_action = 2131624511;
    public static final int notification_action_tombstone = 2131624512;

    public static final int notification_template_custom_big = 2131624520;
    public static final int notification_template_icon_group = 2131624521;

    public static final int notification_template_part_chronometer = 2131624525;

    public static final int notification_template_part_time = 2131624526;

    /**
     * The three select_dialog_ ids are consecutive.
     */
    public static final int select_dialog_item_material = 2131624584;
    public static final int select_dialog_multichoice_material = 2131624585;
    public static final int select_dialog_singlechoice_material = 2131624586;

    public static final int support_simple_spinner_dropdown_item = 2131624612;

    /**
     * The test_ ids skip values between test_action_chip, test_design_checkbox and
     * test_reflow_chipgroup, then run consecutively through the toolbar variants.
     */
    public static final int test_action_chip = 2131624617;


    public static final int test_design_checkbox = 2131624619;


    public static final int test_reflow_chipgroup = 2131624622;
    public static final int test_toolbar = 2131624623;
    public static final int test_toolbar_custom_background = 2131624624;
    public static final int test_toolbar_elevation = 2131624625;
    public static final int test_toolbar_surface = 2131624626;


    /**
     * The text_view_ ids are consecutive, and time_picker_dialog_layout continues the same run.
     */
    public static final int text_view_with_line_height_from_appearance = 2131624629;
    public static final int text_view_with_line_height_from_layout = 2131624630;
    public static final int text_view_with_line_height_from_style = 2131624631;
    public static final int text_view_with_theme_line_height = 2131624632;
    public static final int text_view_without_line_height = 2131624633;

    /**
     * Inflated by TimePickerDialog. The layout must hold the time picker, ok and cancel views
     * that TimePickerDialogBindingImpl maps through ViewIds.
     */
    public static final int time_picker_dialog_layout = 2131624634;
}
