/*
 * Mirrors view id resources from the imported R class as int constants with the same names, so
 * code can find or compare views through this class. Each field is assigned once, at class
 * initialization, the value R.id holds for that name, and nothing here changes it. The crop ids
 * are grouped at the top and the rest follow in name order.
 */
package app.resources;

import com.kloudtalk.app.R;

/**
 * A view inflated with one of these ids returns that same int from getId(), so these fields can be
 * compared with getId() or passed to findViewById.
 */
public final class ViewIds {

    /**
     * image stands apart from the crop group and the name-ordered list below; its value is
     * R.id.image.
     */
    public static final int image = R.id.image;

    /**
     * These names keep R.id's capitals and underscores as they stand; each right side must name an
     * existing R.id entry exactly, or this class will not compile.
     */
    public static final int CropOverlayView = R.id.CropOverlayView;
    public static final int CropProgressBar = R.id.CropProgressBar;
    /**
     * ImageView_image is a different id from image above, even though the names overlap.
     */
    public static final int ImageView_image = R.id.ImageView_image;

    /**
     * cropImageView and the crop_image_menu_ fields differ in naming style; each matches its R.id
     * name, so neither can be renamed alone.
     */
    public static final int cropImageView = R.id.cropImageView;
    /**
     * StringIds has fields with these same three names, but those hold R.string values; use these
     * when matching an id and the StringIds ones when loading text.
     */
    public static final int crop_image_menu_crop = R.id.crop_image_menu_crop;
    public static final int crop_image_menu_rotate_left = R.id.crop_image_menu_rotate_left;
    public static final int crop_image_menu_rotate_right = R.id.crop_image_menu_rotate_right;

    /**
     * accessibility_action_clickable_span is a single id, separate from the numbered custom action
     * series below.
     */
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    /**
     * The 32 numbered fields, 0 through 31, are listed in text order, so _10 follows _1 and _2
     * comes after _19; find one by name, not by position.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    /**
     * No array or lookup here maps a number to these fields, so code that needs the id for action
     * n must name the field itself.
     */
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    /**
     * action_bar and action_bar_container are separate ids with distinct values, even though one
     * name starts with the other.
     */
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    /**
     * action_mode_bar and action_mode_bar_stub are separate ids as well, each with its own R.id
     * value.
     */
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_text = R.id.action_text;
    /**
     * actions falls after every action_ field because '_' sorts before 's' in the name order used
     * here.
     */
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    /**
     * Short names such as add, async and blocking are taken as they stand from R.id; they are
     * plain ints, not flags or modes.
     */
    public static final int add = R.id.add;
    public static final int alertTitle = R.id.alertTitle;
    public static final int async = R.id.async;
    public static final int blocking = R.id.blocking;
    public static final int buttonPanel = R.id.buttonPanel;
    /**
     * center, centerCrop, centerInside and fitCenter are R.id ints, not ImageView.ScaleType
     * values, so they cannot stand in for a scale type.
     */
    public static final int center = R.id.center;
    public static final int centerCrop = R.id.centerCrop;
    public static final int centerInside = R.id.centerInside;
    public static final int checkbox = R.id.checkbox;
    public static final int checked = R.id.checked;
    public static final int chronometer = R.id.chronometer;
    /**
     * content is this app's R.id.content, a different int from the framework's
     * android.R.id.content, so the two must not be swapped.
     */
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int dialog_button = R.id.dialog_button;
    public static final int edit_query = R.id.edit_query;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int fitCenter = R.id.fitCenter;
    public static final int forever = R.id.forever;
    public static final int group_divider = R.id.group_divider;
    /**
     * home is the app's own R.id.home, not android.R.id.home, which the action bar's up button
     * reports; a menu item from that button will not match this field.
     */
    public static final int home = R.id.home;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int info = R.id.info;
    /**
     * italic and normal are ids, not the Typeface style ints, so they cannot be passed as a text
     * style.
     */
    public static final int italic = R.id.italic;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int message = R.id.message;
    /**
     * multiply and the src_ fields below are R.id ints, not PorterDuff.Mode values.
     */
    public static final int multiply = R.id.multiply;
    /**
     * none, off and on are ints from R.id, not booleans or sentinels; none is a generated id like
     * the others.
     */
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int off = R.id.off;
    public static final int on = R.id.on;
    public static final int onTouch = R.id.onTouch;
    /**
     * oval and rectangle are ids, not GradientDrawable shape constants.
     */
    public static final int oval = R.id.oval;
    public static final int parentPanel = R.id.parentPanel;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int radio = R.id.radio;
    public static final int rectangle = R.id.rectangle;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int screen = R.id.screen;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    /**
     * The search_ fields each copy one R.id entry; they form no structure here beyond sharing a
     * prefix.
     */
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int shortcut = R.id.shortcut;
    public static final int spacer = R.id.spacer;
    public static final int split_action_bar = R.id.split_action_bar;
    /**
     * src_atop, src_in and src_over follow multiply's rule: plain ids, never blend modes.
     */
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int tabMode = R.id.tabMode;
    /**
     * tag_ fields are R.id ints like the rest; this class gives them no special handling.
     */
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static final int tag_on_apply_window_listener = R.id.tag_on_apply_window_listener;
    public static final int tag_on_receive_content_listener = R.id.tag_on_receive_content_listener;
    public static final int tag_on_receive_content_mime_types = R.id.tag_on_receive_content_mime_types;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public static final int tag_state_description = R.id.tag_state_description;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int tag_window_insets_animation_callback = R.id.tag_window_insets_animation_callback;
    /**
     * text, text2 and text_view are three distinct ids; text2 here is the app's R.id.text2, not
     * android.R.id.text2.
     */
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int text_view = R.id.text_view;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_template = R.id.title_template;
    public static final int topPanel = R.id.topPanel;
    public static final int unchecked = R.id.unchecked;
    public static final int uniform = R.id.uniform;
    public static final int up = R.id.up;
    /**
     * wrap_content is a generated id, not ViewGroup.LayoutParams.WRAP_CONTENT, so it must not be
     * passed as a width or height.
     */
    public static final int wrap_content = R.id.wrap_content;
}
