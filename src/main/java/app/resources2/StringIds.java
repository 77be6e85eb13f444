/*
 * Maps string resource names to the int ids that Context.getString takes, as AppUtils and
 * FileUtils do with revechatsdk_app_name, revechatsdk_images_receive and revechatsdk_thumb. Every
 * field is static, final and set from a constant, so javac copies the value into each class that
 * reads it, and a changed value reaches a caller only after that caller is recompiled. The names
 * run in alphabetical order and the values ascend with them, so a new entry belongs where its name
 * sorts. Each value has to match the id that the built resource table gives that name, or
 * getString returns a different string or throws Resources.NotFoundException.
 */
package app.resources2;

/**
 * No constructor is written, so Java adds a public no-argument one; an instance would hold no
 * state, and callers read the fields through the class name alone.
 */
public final class StringIds {

  /**
   * The abc_ run that starts here climbs by exactly one per entry, from 0x7f13001b to 0x7f130035
   * at abc_toolbar_collapse_description, which makes 27 entries in all.
   */
  public static final int abc_action_bar_home_description = 0x7f13001b;

  public static final int abc_action_bar_up_description = 0x7f13001c;

  public static final int abc_action_menu_overflow_description = 0x7f13001d;

  public static final int abc_action_mode_done = 0x7f13001e;

  public static final int abc_activity_chooser_view_see_all = 0x7f13001f;

  public static final int abc_activitychooserview_choose_application = 0x7f130020;

  public static final int abc_capital_off = 0x7f130021;

  public static final int abc_capital_on = 0x7f130022;

  /**
   * The nine abc_menu_..._shortcut_label entries take 0x7f130023 through 0x7f13002b in name order,
   * and abc_prepend_shortcut_label follows them at 0x7f13002c.
   */
  public static final int abc_menu_alt_shortcut_label = 0x7f130023;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f130024;

  public static final int abc_menu_delete_shortcut_label = 0x7f130025;

  public static final int abc_menu_enter_shortcut_label = 0x7f130026;

  public static final int abc_menu_function_shortcut_label = 0x7f130027;

  public static final int abc_menu_meta_shortcut_label = 0x7f130028;

  public static final int abc_menu_shift_shortcut_label = 0x7f130029;

  public static final int abc_menu_space_shortcut_label = 0x7f13002a;

  public static final int abc_menu_sym_shortcut_label = 0x7f13002b;

  public static final int abc_prepend_shortcut_label = 0x7f13002c;

  public static final int abc_search_hint = 0x7f13002d;

  /**
   * The five abc_searchview_description_ entries run from 0x7f13002e to 0x7f130032 in the order
   * clear, query, search, submit, voice.
   */
  public static final int abc_searchview_description_clear = 0x7f13002e;

  public static final int abc_searchview_description_query = 0x7f13002f;

  public static final int abc_searchview_description_search = 0x7f130030;

  public static final int abc_searchview_description_submit = 0x7f130031;

  public static final int abc_searchview_description_voice = 0x7f130032;

  public static final int abc_shareactionprovider_share_with = 0x7f130033;

  public static final int abc_shareactionprovider_share_with_application = 0x7f130034;

  public static final int abc_toolbar_collapse_description = 0x7f130035;

  /**
   * Between abc_toolbar_collapse_description (0x7f130035) and this entry (0x7f1300b4) the values
   * skip 126 ids, so from here on, neighbouring names are not neighbouring numbers.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f1300b4;

  public static final int bottom_sheet_behavior = 0x7f1300ec;

  /**
   * character_counter_pattern sits at 0x7f130186, two above this entry's 0x7f130184, so even
   * adjacent lines cannot be found by adding one.
   */
  public static final int character_counter_content_description = 0x7f130184;

  public static final int character_counter_pattern = 0x7f130186;

  public static final int fab_transformation_scrim_behavior = 0x7f130311;

  public static final int fab_transformation_sheet_behavior = 0x7f130312;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f130378;

  public static final int mtrl_chip_close_icon_content_description = 0x7f130484;

  public static final int password_toggle_content_description = 0x7f130544;

  /**
   * The four path_password_ entries are consecutive, 0x7f130545 through 0x7f130548, directly after
   * password_toggle_content_description at 0x7f130544.
   */
  public static final int path_password_eye = 0x7f130545;

  public static final int path_password_eye_mask_strike_through = 0x7f130546;

  public static final int path_password_eye_mask_visible = 0x7f130547;

  public static final int path_password_strike_through = 0x7f130548;

  /**
   * The revechatsdk_ run starts here and climbs by one with no gaps up to
   * revechatsdk_you_left_chat at 0x7f130691: 0x691 minus 0x63a plus one gives 88 entries.
   */
  public static final int revechatsdk_agent_join_chat = 0x7f13063a;

  public static final int revechatsdk_agent_left_chat = 0x7f13063b;

  public static final int revechatsdk_agent_typing = 0x7f13063c;

  /**
   * AppUtils.getAppName reads this string when the host app's own app_name cannot be resolved, so
   * in that case it also names the folder that getAppDirectory builds.
   */
  public static final int revechatsdk_app_name = 0x7f13063d;

  public static final int revechatsdk_browse_all = 0x7f13063e;

  public static final int revechatsdk_call_receiver_frag_incoming_video_call = 0x7f13063f;

  public static final int revechatsdk_call_receiver_frag_incoming_voice_call = 0x7f130640;

  public static final int revechatsdk_camera = 0x7f130641;

  public static final int revechatsdk_chat_adapter_me_txt = 0x7f130642;

  public static final int revechatsdk_chat_frag_msg_clear_all_chat = 0x7f130643;

  public static final int revechatsdk_chat_frag_no_text_clear_messages = 0x7f130644;

  public static final int revechatsdk_chat_util_today = 0x7f130645;

  public static final int revechatsdk_chat_util_yesterday = 0x7f130646;

  public static final int revechatsdk_common_attach_in_chat = 0x7f130647;

  public static final int revechatsdk_common_btn_no = 0x7f130648;

  public static final int revechatsdk_common_btn_ok = 0x7f130649;

  public static final int revechatsdk_common_btn_yes = 0x7f13064a;

  public static final int revechatsdk_common_cancel = 0x7f13064b;

  public static final int revechatsdk_common_clear_chat = 0x7f13064c;

  public static final int revechatsdk_common_close_chat = 0x7f13064d;

  public static final int revechatsdk_common_connection_problem = 0x7f13064e;

  public static final int revechatsdk_common_no_internet = 0x7f13064f;

  public static final int revechatsdk_common_reconnecting = 0x7f130650;

  public static final int revechatsdk_common_type_message = 0x7f130651;

  public static final int revechatsdk_crash_message = 0x7f130652;

  public static final int revechatsdk_dept_adapter_select_dept_txt = 0x7f130653;

  public static final int revechatsdk_doc = 0x7f130654;

  public static final int revechatsdk_doc_receive = 0x7f130655;

  public static final int revechatsdk_doc_received = 0x7f130656;

  public static final int revechatsdk_documents = 0x7f130657;

  public static final int revechatsdk_email = 0x7f130658;

  public static final int revechatsdk_feedback_txt = 0x7f130659;

  public static final int revechatsdk_field_blank = 0x7f13065a;

  public static final int revechatsdk_field_email = 0x7f13065b;

  public static final int revechatsdk_file_chooser_instruction_msg = 0x7f13065c;

  public static final int revechatsdk_gallery = 0x7f13065d;

  public static final int revechatsdk_header_offline_window = 0x7f13065e;

  public static final int revechatsdk_header_offline_window_decline = 0x7f13065f;

  public static final int revechatsdk_hint_accountid = 0x7f130660;

  public static final int revechatsdk_hint_email = 0x7f130661;

  public static final int revechatsdk_hint_name = 0x7f130662;

  public static final int revechatsdk_hint_phone = 0x7f130663;

  public static final int revechatsdk_image_received = 0x7f130664;

  public static final int revechatsdk_images = 0x7f130665;

  /**
   * FileUtils.getImagesDirectory uses this string's text, not the id, as the images subfolder
   * name; editing the text in the resources changes the returned path while the id stays the same.
   */
  public static final int revechatsdk_images_receive = 0x7f130666;

  public static final int revechatsdk_invalid_file = 0x7f130667;

  public static final int revechatsdk_large_file = 0x7f130668;

  public static final int revechatsdk_location_folder = 0x7f130669;

  public static final int revechatsdk_location_received = 0x7f13066a;

  public static final int revechatsdk_main_frag_queue_msg1 = 0x7f13066b;

  public static final int revechatsdk_main_frag_queue_msg2 = 0x7f13066c;

  public static final int revechatsdk_msg_close_chat = 0x7f13066d;

  public static final int revechatsdk_msg_not_sent = 0x7f13066e;

  public static final int revechatsdk_msg_sent = 0x7f13066f;

  public static final int revechatsdk_name = 0x7f130670;

  public static final int revechatsdk_notification_title = 0x7f130671;

  public static final int revechatsdk_reconnect = 0x7f130672;

  public static final int revechatsdk_request_decline = 0x7f130673;

  public static final int revechatsdk_retry = 0x7f130674;

  public static final int revechatsdk_send = 0x7f130675;

  public static final int revechatsdk_send_offline_msg = 0x7f130676;

  public static final int revechatsdk_start_chat = 0x7f130677;

  public static final int revechatsdk_start_chat_message = 0x7f130678;

  public static final int revechatsdk_starting_chat = 0x7f130679;

  public static final int revechatsdk_subject = 0x7f13067a;

  /**
   * FileUtils.getThumbDirectory appends this string's text below the images subfolder, so the
   * thumbnail path depends on both this string and revechatsdk_images_receive.
   */
  public static final int revechatsdk_thumb = 0x7f13067b;

  public static final int revechatsdk_title_activity_send_log = 0x7f13067c;

  public static final int revechatsdk_title_chat_window = 0x7f13067d;

  public static final int revechatsdk_title_feedback_window = 0x7f13067e;

  public static final int revechatsdk_title_offline_window = 0x7f13067f;

  public static final int revechatsdk_txt_clear = 0x7f130680;

  public static final int revechatsdk_upload_file_task_uploading = 0x7f130681;

  public static final int revechatsdk_video = 0x7f130682;

  public static final int revechatsdk_video_call = 0x7f130683;

  public static final int revechatsdk_video_call_capital = 0x7f130684;

  public static final int revechatsdk_video_call_ended = 0x7f130685;

  public static final int revechatsdk_video_call_started = 0x7f130686;

  public static final int revechatsdk_voice_call = 0x7f130687;

  public static final int revechatsdk_voice_call_capital = 0x7f130688;

  public static final int revechatsdk_voice_call_ended = 0x7f130689;

  public static final int revechatsdk_voice_call_started = 0x7f13068a;

  /**
   * The four revechatsdk_webrtc_ entries, 0x7f13068b to 0x7f13068e, stay consecutive like the rest
   * of this run.
   */
  public static final int revechatsdk_webrtc_agent_is_busy = 0x7f13068b;

  public static final int revechatsdk_webrtc_agent_reject_video_call = 0x7f13068c;

  public static final int revechatsdk_webrtc_agent_reject_voice_call = 0x7f13068d;

  public static final int revechatsdk_webrtc_ringing_txt = 0x7f13068e;

  public static final int revechatsdk_welcome_message = 0x7f13068f;

  public static final int revechatsdk_welcome_message2 = 0x7f130690;

  public static final int revechatsdk_you_left_chat = 0x7f130691;

  /**
   * After revechatsdk_you_left_chat (0x7f130691) the values skip 35 ids and resume at 0x7f1306b5
   * here.
   */
  public static final int search_menu_title = 0x7f1306b5;

  /**
   * This last entry holds the largest value in the class, 0x7f13073b.
   */
  public static final int status_bar_notification_info_overflow = 0x7f13073b;

}
