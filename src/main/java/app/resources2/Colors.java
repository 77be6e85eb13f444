/*
 * Holds named int constants, one per color, that other code reads as Colors.<name>; it has no
 * behaviour, only values. Every field is public static final, and the values are distinct and rise
 * in declaration order. That order is also the order of the names compared character by character.
 * All but two fields get their value from a literal initializer. The other two,
 * revechatsdk_colorPrimary and revechatsdk_colorPrimaryDark, are blank in their declarations and
 * are set in the static block at the end, which changes how the compiler treats them.
 */
package app.resources2;

/**
 * Declared final, so no subclass can add or shadow constants; it has no instance fields, so an
 * instance would carry nothing.
 */
public final class Colors {

    /**
     * A static final int with a literal initializer is a compile-time constant, so javac copies
     * 2131099648 into every class that reads this field. Changing the number here only reaches
     * those callers once they are recompiled.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;

    public static final int abc_background_cache_hint_selector_material_light = 2131099649;

    public static final int abc_btn_colored_borderless_text_material = 2131099650;

    public static final int abc_btn_colored_text_material = 2131099651;

    public static final int abc_color_highlight_material = 2131099652;

    /**
     * Values rise but are not always consecutive: abc_color_highlight_material is 2131099652 and
     * this one is 2131099655. Adding 1 to one constant therefore does not reliably give the next,
     * so each color has to be read from its own field.
     */
    public static final int abc_hint_foreground_material_dark = 2131099655;

    public static final int abc_hint_foreground_material_light = 2131099656;

    public static final int abc_primary_text_disable_only_material_dark = 2131099657;

    public static final int abc_primary_text_disable_only_material_light = 2131099658;

    /**
     * Every name ending in _dark is declared just before the same name ending in _light, and the
     * _light value is exactly one higher, as with 2131099659 here and 2131099660 on the next
     * field.
     */
    public static final int abc_primary_text_material_dark = 2131099659;

    public static final int abc_primary_text_material_light = 2131099660;

    public static final int abc_search_url_text = 2131099661;

    public static final int abc_search_url_text_normal = 2131099662;

    public static final int abc_search_url_text_pressed = 2131099663;

    public static final int abc_search_url_text_selected = 2131099664;

    public static final int abc_secondary_text_material_dark = 2131099665;

    public static final int abc_secondary_text_material_light = 2131099666;

    public static final int abc_tint_btn_checkable = 2131099667;

    public static final int abc_tint_default = 2131099668;

    public static final int abc_tint_edittext = 2131099669;

    public static final int abc_tint_seek_thumb = 2131099670;

    public static final int abc_tint_spinner = 2131099671;

    public static final int abc_tint_switch_track = 2131099672;

    public static final int accent_material_dark = 2131099679;

    public static final int accent_material_light = 2131099680;

    public static final int background_floating_material_dark = 2131099710;

    public static final int background_floating_material_light = 2131099711;

    public static final int background_material_dark = 2131099713;

    public static final int background_material_light = 2131099714;

    public static final int bright_foreground_disabled_material_dark = 2131099742;

    public static final int bright_foreground_disabled_material_light = 2131099743;

    public static final int bright_foreground_inverse_material_dark = 2131099744;

    public static final int bright_foreground_inverse_material_light = 2131099745;

    public static final int bright_foreground_material_dark = 2131099746;

    public static final int bright_foreground_material_light = 2131099747;

    public static final int button_material_dark = 2131099761;

    public static final int button_material_light = 2131099762;

    public static final int cardview_dark_background = 2131099763;

    public static final int cardview_light_background = 2131099764;

    public static final int cardview_shadow_end_color = 2131099765;

    public static final int cardview_shadow_start_color = 2131099766;

    public static final int design_bottom_navigation_shadow_color = 2131099845;

    public static final int design_default_color_primary = 2131099867;

    public static final int design_default_color_primary_dark = 2131099868;

    public static final int design_error = 2131099873;

    public static final int design_fab_shadow_end_color = 2131099874;

    public static final int design_fab_shadow_mid_color = 2131099875;

    public static final int design_fab_shadow_start_color = 2131099876;

    public static final int design_fab_stroke_end_inner_color = 2131099877;

    public static final int design_fab_stroke_end_outer_color = 2131099878;

    public static final int design_fab_stroke_top_inner_color = 2131099879;

    public static final int design_fab_stroke_top_outer_color = 2131099880;

    public static final int design_snackbar_background_color = 2131099882;

    public static final int dim_foreground_disabled_material_dark = 2131099886;

    public static final int dim_foreground_disabled_material_light = 2131099887;

    public static final int dim_foreground_material_dark = 2131099888;

    public static final int dim_foreground_material_light = 2131099889;

    public static final int error_color_material_dark = 2131099899;

    public static final int error_color_material_light = 2131099900;

    public static final int foreground_material_dark = 2131099910;

    public static final int foreground_material_light = 2131099911;

    public static final int highlighted_text_material_dark = 2131099923;

    public static final int highlighted_text_material_light = 2131099924;

    public static final int material_blue_grey_800 = 2131099941;

    public static final int material_blue_grey_900 = 2131099942;

    public static final int material_blue_grey_950 = 2131099943;

    public static final int material_deep_teal_200 = 2131099945;

    public static final int material_deep_teal_500 = 2131099946;

    public static final int material_grey_100 = 2131099947;

    public static final int material_grey_300 = 2131099948;

    /**
     * The order follows the names as text rather than the numbers inside them: material_grey_300
     * (2131099948) comes before material_grey_50 (2131099949) because the character 3 sorts before
     * 5.
     */
    public static final int material_grey_50 = 2131099949;

    public static final int material_grey_600 = 2131099950;

    public static final int material_grey_800 = 2131099951;

    public static final int material_grey_850 = 2131099952;

    public static final int material_grey_900 = 2131099953;

    public static final int mtrl_btn_bg_color_selector = 2131100019;

    public static final int mtrl_btn_ripple_color = 2131100020;

    public static final int mtrl_btn_stroke_color_selector = 2131100021;

    public static final int mtrl_btn_text_btn_ripple_color = 2131100023;

    public static final int mtrl_btn_text_color_disabled = 2131100024;

    public static final int mtrl_btn_text_color_selector = 2131100025;

    public static final int mtrl_btn_transparent_bg_color = 2131100026;

    public static final int mtrl_chip_background_color = 2131100031;

    public static final int mtrl_chip_close_icon_tint = 2131100032;

    public static final int mtrl_chip_text_color = 2131100034;

    public static final int mtrl_fab_ripple_color = 2131100041;

    public static final int mtrl_scrim_color = 2131100058;

    public static final int mtrl_tabs_colored_ripple_color = 2131100059;

    public static final int mtrl_tabs_icon_color_selector = 2131100060;

    public static final int mtrl_tabs_icon_color_selector_colored = 2131100061;

    public static final int mtrl_tabs_legacy_text_color_selector = 2131100062;

    public static final int mtrl_tabs_ripple_color = 2131100063;

    public static final int mtrl_text_btn_text_color_selector = 2131100064;

    public static final int mtrl_textinput_default_box_stroke_color = 2131100065;

    public static final int mtrl_textinput_disabled_color = 2131100066;

    public static final int mtrl_textinput_filled_box_default_background_color = 2131100067;

    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100069;

    public static final int notification_action_color_filter = 2131100070;

    public static final int notification_icon_bg_color = 2131100071;

    public static final int primary_dark_material_dark = 2131100121;

    public static final int primary_dark_material_light = 2131100122;

    public static final int primary_material_dark = 2131100123;

    public static final int primary_material_light = 2131100124;

    public static final int primary_text_default_material_dark = 2131100125;

    public static final int primary_text_default_material_light = 2131100126;

    public static final int primary_text_disabled_material_dark = 2131100127;

    public static final int primary_text_disabled_material_light = 2131100128;

    /**
     * The revechatsdk_ constants form an unbroken run from 2131100132 to 2131100152, one value per
     * field, including the two values set in the static block.
     */
    public static final int revechatsdk_background = 2131100132;

    public static final int revechatsdk_black = 2131100133;

    public static final int revechatsdk_colorAccent = 2131100134;

    public static final int revechatsdk_colorHighlight = 2131100135;

    /**
     * No initializer here: a blank static final must be assigned exactly once in a static
     * initializer, which the block at the end does. Because it is not a compile-time constant,
     * readers fetch it at run time after class initialization instead of inlining it, and it
     * cannot be used as a case label in a switch.
     */
    public static final int revechatsdk_colorPrimary;

    /**
     * Same blank-final handling as the field above. Its value, 2131100137, is one above
     * revechatsdk_colorPrimary and keeps the run between revechatsdk_colorHighlight (2131100135)
     * and revechatsdk_color_chat_background (2131100138) ascending.
     */
    public static final int revechatsdk_colorPrimaryDark;

    public static final int revechatsdk_color_chat_background = 2131100138;

    public static final int revechatsdk_color_receiving_msg = 2131100139;

    public static final int revechatsdk_color_sending_msg = 2131100140;

    public static final int revechatsdk_control_normal = 2131100141;

    public static final int revechatsdk_darkGrey = 2131100142;

    public static final int revechatsdk_divider = 2131100143;

    public static final int revechatsdk_link_color = 2131100144;

    public static final int revechatsdk_primary_text = 2131100145;

    public static final int revechatsdk_row_selected_chat = 2131100146;

    public static final int revechatsdk_secondary_text = 2131100147;

    public static final int revechatsdk_thickBorder = 2131100148;

    public static final int revechatsdk_visitorChildBorder = 2131100149;
    public static final int revechatsdk_visitorParentTab = 2131100150;
    public static final int revechatsdk_white = 2131100151;
    public static final int revechatsdk_white_color = 2131100152;
    /**
     * Picks up right after revechatsdk_white_color (2131100152) at 2131100153, so the name order
     * and the value order stay aligned across the revechatsdk_ run.
     */
    public static final int ripple_material_dark = 2131100153;
    public static final int ripple_material_light = 2131100154;
    public static final int secondary_text_default_material_dark = 2131100164;
    public static final int secondary_text_default_material_light = 2131100165;
    public static final int secondary_text_disabled_material_dark = 2131100166;
    public static final int secondary_text_disabled_material_light = 2131100167;
    public static final int switch_thumb_disabled_material_dark = 2131100177;
    public static final int switch_thumb_disabled_material_light = 2131100178;
    public static final int switch_thumb_material_dark = 2131100179;
    public static final int switch_thumb_material_light = 2131100180;
    public static final int switch_thumb_normal_material_dark = 2131100181;
    public static final int switch_thumb_normal_material_light = 2131100182;
    public static final int tooltip_background_dark = 2131100199;
    /**
     * This is the last literal constant; the two blank finals are the only fields assigned after
     * this point.
     */
    public static final int tooltip_background_light = 2131100200;

    static {
        // Runs once, when the class is first initialized. Both assignments are required, because
        // the compiler rejects a blank static final that is not definitely assigned by the end of
        // static initialization.
        revechatsdk_colorPrimary = 2131100136;
        revechatsdk_colorPrimaryDark = 2131100137;
    }
}
