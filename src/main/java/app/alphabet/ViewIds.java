/*
 * Declares one public int constant per view name, with no methods and no mutable state. Fields
 * appear in character-code order of their names, with upper case before lower case and shorter
 * prefixes first. Each value is greater than the one before, so no two fields share a value.
 * Values run from 2131427332 to 2131429784, all below the lowest in LayoutIds. Several names match
 * binding fields of AlphabetIndexView that IndexTouchListener and HideBubbleTask use, and a few
 * also occur in LayoutIds with different numbers.
 */
package app.alphabet;

/**
 * The class is final and holds only static constants. Each is a compile-time constant that Java
 * copies into the classes that read it, so those classes pick up a changed value only after
 * recompiling, and each can serve as a switch case label.
 */
public final class ViewIds {
	/**
	 * The four upper-case names sort ahead of every lower-case one, because capital letters have
	 * lower character codes, and so hold the four lowest values.
	 */
	public static final int BOTTOM_END = 2131427332;

	public static final int BOTTOM_START = 2131427333;

	/**
	 * Values here are not dense: BOTTOM_START is 2131427333 and TOP_END 2131427401, so no id can
	 * be derived from its neighbour.
	 */
	public static final int TOP_END = 2131427401;

	public static final int TOP_START = 2131427402;

	/**
	 * 2131427422 lies between this and accessibility_custom_action_0 and belongs to no field in
	 * this class.
	 */
	public static final int accessibility_action_clickable_span = 2131427421;

	/**
	 * The 32 accessibility_custom_action_ fields hold the consecutive values 2131427423 to
	 * 2131427454. They follow the text order of their suffixes, not numeric order: 0, 1, 10 to 19,
	 * 2, 20 to 29, 3, 30, 31, 4 to 9.
	 */
	public static final int accessibility_custom_action_0 = 2131427423;

	public static final int accessibility_custom_action_1 = 2131427424;

	public static final int accessibility_custom_action_10 = 2131427425;

	public static final int accessibility_custom_action_11 = 2131427426;

	public static final int accessibility_custom_action_12 = 2131427427;

	public static final int accessibility_custom_action_13 = 2131427428;

	public static final int accessibility_custom_action_14 = 2131427429;

	public static final int accessibility_custom_action_15 = 2131427430;

	public static final int accessibility_custom_action_16 = 2131427431;

	public static final int accessibility_custom_action_17 = 2131427432;

	public static final int accessibility_custom_action_18 = 2131427433;

	public static final int accessibility_custom_action_19 = 2131427434;

	/**
	 * So suffix 2 is 2131427435, twelve above suffix 0, while suffix 10 is just 2131427425. Adding
	 * the suffix to the value of suffix 0 gives the wrong field.
	 */
	public static final int accessibility_custom_action_2 = 2131427435;

	public static final int accessibility_custom_action_20 = 2131427436;

	public static final int accessibility_custom_action_21 = 2131427437;

	public static final int accessibility_custom_action_22 = 2131427438;

	public static final int accessibility_custom_action_23 = 2131427439;

	public static final int accessibility_custom_action_24 = 2131427440;

	public static final int accessibility_custom_action_25 = 2131427441;

	public static final int accessibility_custom_action_26 = 2131427442;

	public static final int accessibility_custom_action_27 = 2131427443;

	public static final int accessibility_custom_action_28 = 2131427444;

	public static final int accessibility_custom_action_29 = 2131427445;

	public static final int accessibility_custom_action_3 = 2131427446;

	public static final int accessibility_custom_action_30 = 2131427447;

	public static final int accessibility_custom_action_31 = 2131427448;

	public static final int accessibility_custom_action_4 = 2131427449;

	public static final int accessibility_custom_action_5 = 2131427450;

	public static final int accessibility_custom_action_6 = 2131427451;

	public static final int accessibility_custom_action_7 = 2131427452;

	public static final int accessibility_custom_action_8 = 2131427453;

	/**
	 * This is the last of the run; the next field, action_bar, is 31 higher.
	 */
	public static final int accessibility_custom_action_9 = 2131427454;

	/**
	 * action_bar through action_bar_title hold seven consecutive values, 2131427485 to 2131427491.
	 */
	public static final int action_bar = 2131427485;

	public static final int action_bar_activity_content = 2131427486;

	public static final int action_bar_container = 2131427487;

	public static final int action_bar_root = 2131427488;

	public static final int action_bar_spinner = 2131427489;

	public static final int action_bar_subtitle = 2131427490;

	public static final int action_bar_title = 2131427491;

	public static final int action_container = 2131427494;

	public static final int action_context_bar = 2131427495;

	public static final int action_divider = 2131427497;

	public static final int action_image = 2131427499;

	public static final int action_menu_divider = 2131427500;

	public static final int action_menu_presenter = 2131427501;

	public static final int action_mode_bar = 2131427502;

	public static final int action_mode_bar_stub = 2131427503;

	public static final int action_mode_close_button = 2131427504;

	public static final int action_text = 2131427510;

	/**
	 * actions follows action_text because an underscore's character code is below that of s.
	 */
	public static final int actions = 2131427514;

	public static final int activity_chooser_view_content = 2131427518;

	public static final int add = 2131427522;

	public static final int alertTitle = 2131427543;

	public static final int alphabetHighlighted = 2131427554;

	/**
	 * alphabetIndicator, alphabetList, scrollIndicator and tvAlphabetIndicator share their names
	 * with the binding fields of AlphabetIndexView that IndexTouchListener moves, measures and
	 * fills. Only the names are shared by anything shown here.
	 */
	public static final int alphabetIndicator = 2131427556;

	/**
	 * The name alphabetList is used twice on AlphabetIndexView: for the binding's view whose
	 * height IndexTouchListener divides by, and for a list of letter strings. This int is neither,
	 * only a number sharing the name.
	 */
	public static final int alphabetList = 2131427557;

	public static final int alphabetNormal = 2131427558;

	public static final int async = 2131427572;

	public static final int auto = 2131427587;

	public static final int blocking = 2131427625;

	public static final int bottom = 2131427633;

	public static final int buttonPanel = 2131427690;

	public static final int cancel_button = 2131427742;

	public static final int center = 2131427755;

	public static final int checkbox = 2131427790;

	public static final int checked = 2131427793;

	public static final int chip = 2131427794;

	public static final int chip1 = 2131427795;

	public static final int chip2 = 2131427796;

	public static final int chip3 = 2131427797;

	public static final int chip_group = 2131427800;

	public static final int chronometer = 2131427801;

	public static final int clear_text = 2131427804;

	public static final int confirm_button = 2131427828;

	public static final int container = 2131427850;

	public static final int content = 2131427853;

	public static final int contentPanel = 2131427854;

	public static final int coordinator = 2131427860;

	public static final int custom = 2131427895;

	public static final int customPanel = 2131427896;

	public static final int cut = 2131427903;

	public static final int dataBinding = 2131427912;

	public static final int date_picker_actions = 2131427923;

	public static final int decor_content_parent = 2131427943;

	public static final int default_activity_button = 2131427945;

	public static final int design_bottom_sheet = 2131427958;

	/**
	 * LayoutIds also has design_menu_item_action_area, as 2131624272. The two are different
	 * numbers, so name the class when both are in scope.
	 */
	public static final int design_menu_item_action_area = 2131427959;

	public static final int design_menu_item_action_area_stub = 2131427960;

	public static final int design_menu_item_text = 2131427961;

	public static final int design_navigation_view = 2131427962;

	public static final int dialog_button = 2131427965;

	public static final int dropdown_menu = 2131428014;

	public static final int edit_query = 2131428044;

	public static final int end = 2131428071;

	public static final int expand_activities_button = 2131428153;

	public static final int expanded_menu = 2131428154;

	public static final int fade = 2131428162;

	public static final int fill = 2131428174;

	public static final int filled = 2131428177;

	public static final int fixed = 2131428193;

	public static final int floating = 2131428198;

	public static final int forever = 2131428203;

	public static final int ghost_view = 2131428224;

	public static final int ghost_view_holder = 2131428225;

	/**
	 * gone, invisible and visible are plain numbers, 2131428231, 2131428353 and 2131429753. They
	 * are not the View.GONE and View.VISIBLE values that HideBubbleTask and IndexTouchListener
	 * pass to setVisibility.
	 */
	public static final int gone = 2131428231;

	public static final int group_divider = 2131428242;

	public static final int home = 2131428284;

	public static final int icon = 2131428294;

	public static final int icon_group = 2131428295;

	public static final int image = 2131428301;

	public static final int info = 2131428342;

	public static final int invisible = 2131428353;

	public static final int italic = 2131428361;

	public static final int item_touch_helper_previous_elevation = 2131428364;

	public static final int labeled = 2131428547;

	public static final int left = 2131428562;

	/**
	 * line1 and line3 hold adjacent values, 2131428566 and 2131428567, so digits in a name say
	 * nothing about its number.
	 */
	public static final int line1 = 2131428566;

	public static final int line3 = 2131428567;

	public static final int linear = 2131428568;

	public static final int listMode = 2131428586;

	/**
	 * list_item follows listMode because an upper-case M sorts before an underscore.
	 */
	public static final int list_item = 2131428588;

	public static final int masked = 2131428646;

	public static final int message = 2131428706;

	public static final int mini = 2131428720;

	public static final int month_grid = 2131428722;

	public static final int month_navigation_bar = 2131428723;

	public static final int month_navigation_fragment_toggle = 2131428724;

	public static final int month_navigation_next = 2131428725;

	public static final int month_navigation_previous = 2131428726;

	public static final int month_title = 2131428727;

	/**
	 * The 21 mtrl_ fields run from 2131428732 to 2131428752 without a gap.
	 */
	public static final int mtrl_calendar_day_selector_frame = 2131428732;

	/**
	 * This name recurs in LayoutIds with another value: 2131428733 here, 2131624474 there. The
	 * same is true of mtrl_calendar_months, mtrl_picker_fullscreen,
	 * mtrl_picker_header_selection_text, mtrl_picker_header_toggle and
	 * mtrl_picker_text_input_date.
	 */
	public static final int mtrl_calendar_days_of_week = 2131428733;

	public static final int mtrl_calendar_frame = 2131428734;

	public static final int mtrl_calendar_main_pane = 2131428735;

	public static final int mtrl_calendar_months = 2131428736;

	public static final int mtrl_calendar_selection_frame = 2131428737;

	public static final int mtrl_calendar_text_input_frame = 2131428738;

	public static final int mtrl_calendar_year_selector_frame = 2131428739;

	public static final int mtrl_card_checked_layer_id = 2131428740;

	public static final int mtrl_child_content_container = 2131428741;

	public static final int mtrl_internal_children_alpha_tag = 2131428742;

	public static final int mtrl_motion_snapshot_view = 2131428743;

	public static final int mtrl_picker_fullscreen = 2131428744;

	public static final int mtrl_picker_header = 2131428745;

	public static final int mtrl_picker_header_selection_text = 2131428746;

	public static final int mtrl_picker_header_title_and_selection = 2131428747;

	public static final int mtrl_picker_header_toggle = 2131428748;

	public static final int mtrl_picker_text_input_date = 2131428749;

	public static final int mtrl_picker_text_input_range_end = 2131428750;

	public static final int mtrl_picker_text_input_range_start = 2131428751;

	public static final int mtrl_picker_title_text = 2131428752;

	/**
	 * multiply skips 2131428753, so the mtrl_ run ends one value short of this field.
	 */
	public static final int multiply = 2131428754;

	public static final int navigation_header_container = 2131428789;

	public static final int none = 2131428818;

	public static final int normal = 2131428819;

	public static final int notification_background = 2131428822;

	public static final int notification_main_column = 2131428823;

	public static final int notification_main_column_container = 2131428824;

	public static final int off = 2131428833;

	public static final int on = 2131428836;

	/**
	 * on sorts ahead of onAttachStateChangeListener because a name that is a prefix of another
	 * comes first.
	 */
	public static final int onAttachStateChangeListener = 2131428837;

	public static final int onDateChanged = 2131428838;

	public static final int outline = 2131428856;

	public static final int packed = 2131428861;

	public static final int parallax = 2131428863;

	public static final int parent = 2131428864;

	public static final int parentPanel = 2131428866;

	/**
	 * parent_matrix comes after parentPanel since an upper-case P sorts below an underscore.
	 */
	public static final int parent_matrix = 2131428868;

	public static final int password_toggle = 2131428871;

	public static final int percent = 2131428886;

	public static final int pin = 2131428898;

	public static final int progress_circular = 2131428938;

	public static final int progress_horizontal = 2131428939;

	public static final int radio = 2131428945;

	public static final int right = 2131429026;

	public static final int right_icon = 2131429028;

	public static final int right_side = 2131429029;

	public static final int rounded = 2131429073;

	public static final int row_index_key = 2131429075;

	public static final int save_non_transition_alpha = 2131429113;

	public static final int save_overlay_view = 2131429114;

	public static final int scale = 2131429116;

	public static final int screen = 2131429118;

	public static final int scrollIndicator = 2131429120;

	public static final int scrollIndicatorDown = 2131429121;

	public static final int scrollIndicatorUp = 2131429122;

	public static final int scrollView = 2131429123;

	/**
	 * scrollable comes after scrollView because upper-case letters sort before lower-case ones.
	 * The five scroll names hold 2131429120 to 2131429125, with 2131429124 held by no field here.
	 */
	public static final int scrollable = 2131429125;

	public static final int search_badge = 2131429129;

	public static final int search_bar = 2131429130;

	public static final int search_button = 2131429131;

	public static final int search_close_btn = 2131429132;

	public static final int search_edit_frame = 2131429134;

	public static final int search_go_btn = 2131429135;

	public static final int search_mag_icon = 2131429137;

	public static final int search_plate = 2131429138;

	public static final int search_src_text = 2131429139;

	public static final int search_voice_btn = 2131429140;

	public static final int select_dialog_listview = 2131429147;

	public static final int selected = 2131429148;

	public static final int shortcut = 2131429189;

	public static final int slide = 2131429227;

	public static final int snackbar_action = 2131429234;

	public static final int snackbar_text = 2131429235;

	public static final int spacer = 2131429243;

	public static final int split_action_bar = 2131429253;

	public static final int spread = 2131429254;

	public static final int spread_inside = 2131429255;

	public static final int src_atop = 2131429260;

	public static final int src_in = 2131429261;

	public static final int src_over = 2131429262;

	public static final int start = 2131429264;

	public static final int stretch = 2131429289;

	public static final int submenuarrow = 2131429290;

	public static final int submit_area = 2131429291;

	public static final int tabMode = 2131429308;

	/**
	 * The four tag_accessibility_ values are consecutive, 2131429311 to 2131429314, but the next
	 * tag_ field jumps to 2131429318.
	 */
	public static final int tag_accessibility_actions = 2131429311;

	public static final int tag_accessibility_clickable_spans = 2131429312;

	public static final int tag_accessibility_heading = 2131429313;

	public static final int tag_accessibility_pane_title = 2131429314;

	public static final int tag_screen_reader_focusable = 2131429318;

	public static final int tag_transition_group = 2131429320;

	public static final int tag_unhandled_key_event_manager = 2131429321;

	public static final int tag_unhandled_key_listeners = 2131429322;

	public static final int test_checkbox_android_button_tint = 2131429329;

	public static final int test_checkbox_app_button_tint = 2131429330;

	public static final int test_radiobutton_android_button_tint = 2131429331;

	public static final int test_radiobutton_app_button_tint = 2131429332;

	public static final int text = 2131429333;

	public static final int text2 = 2131429336;

	/**
	 * text, text2, textSpacerNoButtons, textSpacerNoTitle, textWatcher, the text_input_ names and
	 * the textinput_ names follow character-code order: digit, then upper case, then underscore,
	 * then lower case.
	 */
	public static final int textSpacerNoButtons = 2131429350;

	public static final int textSpacerNoTitle = 2131429351;

	public static final int textWatcher = 2131429372;

	public static final int text_input_end_icon = 2131429377;

	public static final int text_input_start_icon = 2131429379;

	/**
	 * The six textinput_ fields hold the consecutive values 2131429381 to 2131429386.
	 */
	public static final int textinput_counter = 2131429381;

	public static final int textinput_error = 2131429382;

	public static final int textinput_helper_text = 2131429383;

	public static final int textinput_placeholder = 2131429384;

	public static final int textinput_prefix_text = 2131429385;

	public static final int textinput_suffix_text = 2131429386;

	public static final int time = 2131429400;

	public static final int title = 2131429411;

	public static final int titleDividerNoCustom = 2131429412;

	public static final int title_template = 2131429413;

	public static final int top = 2131429421;

	public static final int topPanel = 2131429424;

	public static final int touch_outside = 2131429442;

	/**
	 * The five transition_ fields hold the consecutive values 2131429447 to 2131429451.
	 */
	public static final int transition_current_scene = 2131429447;

	public static final int transition_layout_save = 2131429448;

	public static final int transition_position = 2131429449;

	public static final int transition_scene_layoutid_cache = 2131429450;

	public static final int transition_transform = 2131429451;

	/**
	 * The next field, unchecked, is 211 higher at 2131429675, the widest gap between neighbours in
	 * this class.
	 */
	public static final int tvAlphabetIndicator = 2131429464;

	public static final int unchecked = 2131429675;

	public static final int uniform = 2131429677;

	public static final int unlabeled = 2131429679;

	public static final int up = 2131429682;

	public static final int view_offset_helper = 2131429743;

	public static final int visible = 2131429753;

	public static final int withinBounds = 2131429776;

	public static final int wrap = 2131429777;

	public static final int wrap_content = 2131429778;

	/**
	 * zero_corner_chip is last in name order and largest at 2131429784. That is still below
	 * LayoutIds' smallest value, 2131623936, so an int from one class never equals one from the
	 * other.
	 */
	public static final int zero_corner_chip = 2131429784;
}
