/*
 * Turns an inflated layout's resource id into the matching ViewDataBinding object for the data
 * binding library. A static SparseIntArray is filled once when the class loads and maps each known
 * resource id to a local code from 1 to 114. getDataBinder looks up that code, requires the root
 * view's tag to equal the layout's "layout/<name>_0" string, and then constructs the binding class
 * paired with that code. Codes are split into groups of 50: getDataBinder switches over the first
 * two groups itself and passes the third to getDataBinderForLayoutCode. An id that is absent from
 * the map yields null, and getDataBinders only checks a tag and then returns null.
 */
package com.elvalio.material;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.AccessNumberItemBinding;
import app.ui.binding.DialerOptionsBinding;
import app.ui.binding.EventFormBinding;
import app.ui.binding.TitleDescriptionBinding;
import app.ui.binding.SignUpProgressBinding;
import app.ui.binding.SearchListBindingImpl;
import app.ui.binding.CallerIdsBinding;
import app.ui.binding.StorageSummaryBindingImpl;
import app.ui.binding.StorageListBindingImpl;
import app.ui.binding.ConferenceDetailBinding;
import app.ui.binding.ContactInfoBinding;
import app.ui.binding.HistoryItemBinding;
import app.ui.binding.ContactSelectBinding;
import app.ui.binding.RechargeFormBindingImpl;
import app.ui.binding.HomeBindingImpl;
import app.ui.binding.PermissionDialogBinding;
import app.ui.binding.AccessNumberBinding;
import app.ui.binding.ChatListBinding;
import app.ui.binding.SingleLayoutBinding;
import app.ui.binding.LoginBinding;
import app.ui.binding.ActivityLoginBaseBindingImpl;
import app.ui.binding.FrameBindingImpl;
import app.ui.binding.CameraCaptureBinding;
import app.ui.binding.PollBinding;
import app.ui.binding.NidDetailsBinding;
import app.ui.binding.RateListBinding;
import app.ui.binding.ReferBindingImpl;
import app.ui.binding.SmartReplySettingsBindingImpl;
import app.ui.binding.BackgroundImageBinding;
import app.ui.binding.WindowSelectBinding;
import app.ui.binding.WindowSwitchBinding;
import app.ui.binding.ActivitySplashCatBindingImpl;
import app.ui.binding.DashboardBinding;
import app.ui.binding.ActivitySplashExpressCloudTalkBindingImpl;
import app.ui.binding.WindowBindingImpl;
import app.ui.binding.DashboardSwitchBinding;
import app.ui.binding.FrameLayoutBindingImpl;
import app.ui.binding.WelcomeBinding;
import app.ui.binding.TourBinding;
import app.ui.binding.ActivityUserWiseFullCallLogBindingImpl;
import app.ui.binding.ProfileBindingImpl;
import app.ui.binding.ContactListBinding;
import app.ui.binding.CallLogItemBinding;
import app.ui.binding.CallRateItemBinding;
import app.ui.binding.NotificationListBinding;
import app.ui.binding.DialogBinding;
import app.ui.binding.AudioRecordBindingImpl;
import app.ui.binding.RecordingBinding;
import app.ui.binding.TransactionDetailBinding;
import app.ui.binding.CallLogListSingleItemAlaapBindingImpl;
import app.ui.binding.ImageSelectionBindingImpl;
import app.ui.binding.CallLogListSingleItemKloudTalkBindingImpl;
import app.ui.binding.ContactItemBindingImpl;
import app.ui.binding.CallLogListSingleItemVertexBindingImpl;
import app.ui.binding.CallPermissionBinding;
import app.ui.binding.CallerIdItemBinding;
import app.ui.binding.RadioContactItemBinding;
import app.ui.binding.AttachMenuBinding;
import app.ui.binding.ChatListFragmentBindingImpl;
import app.ui.binding.ContactCardBinding;
import app.ui.binding.CallCardBindingImpl;
import app.ui.binding.ProfileCardBinding;
import app.ui.binding.CardItemBinding;
import app.ui.binding.CardProfileBindingImpl;
import app.ui.binding.ReactionItemBinding;
import app.ui.binding.ReactionBindingImpl;
import app.ui.binding.FileItemBindingImpl;
import app.ui.binding.ItemActionBinding;
import app.ui.binding.MediaItemBinding;
import app.ui.binding.ContactListFragmentLayoutBindingImpl;
import app.ui.binding.RoundedContactCardBindingImpl;
import app.ui.binding.PhoneBookBinding;
import app.ui.binding.SubscriberItemBindingImpl;
import app.ui.binding.SubscriberItemBinding;
import app.ui.binding.ContactPickerListSingleItemTeleportBindingImpl;
import app.ui.binding.SubscriberItemLayoutBindingImpl;
import app.ui.binding.AddNumberBinding;
import app.ui.binding.EditProfileLayoutAmberBindingImpl;
import app.ui.binding.EmptyListBindingImpl;
import app.ui.binding.MessageOptionsBindingImpl;
import app.ui.binding.LevelSelectionBinding;
import app.ui.binding.CallLogListBinding;
import app.ui.binding.AppListBinding;
import app.ui.binding.AppFilterBarBinding;
import app.ui.binding.ResetPasswordBindingImpl;
import app.ui.binding.OtpVerifyBindingImpl;
import app.ui.binding.OtpVerifyLayoutBindingImpl;
import app.ui.binding.SettingsMenuBinding;
import app.ui.binding.FragmentSettingsLayoutBindingImpl;
import app.ui.binding.JitsiMeetingBinding;
import app.ui.binding.RecyclerBinding;
import app.ui.binding.QuoteeBindingImpl;
import app.ui.binding.GroupInfoBinding;
import app.ui.binding.KeepOrJoinBinding;
import app.ui.binding.AvatarBinding;
import app.ui.binding.LinkPreviewMessageBinding;
import app.ui.binding.MeetingItemBinding;
import app.ui.binding.MessageForwardSingleItemViewBindingImpl;
import app.ui.binding.QuoteBindingImpl;
import app.ui.binding.RechargeConfirmBinding;
import app.ui.binding.TopUpBinding;
import app.ui.binding.NumberItemBinding;
import app.ui.binding.FileThumbnailBinding;
import app.ui.binding.PoleOptionBinding;
import app.ui.binding.EditItemBinding;
import app.ui.binding.VoteOptionBinding;
import app.ui.binding.RateRowBinding;
import app.ui.binding.TransactionItemBinding;
import app.ui.binding.PinKeypadScreenBinding;
import app.ui.binding.LinkPreviewBinding;
import app.ui.binding.VerifyNumberItemBinding;
import app.ui.binding.TimezoneItemBindingImpl;
import app.ui.binding.OnboardingItemBinding;
import app.ui.binding.SelectionBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state, and every lookup goes through the static layoutCodes table, so all
 * instances behave the same. Adding a layout takes three matching edits: a new constant, a put in
 * the static block, and a case in the switch of the group its code falls into. Leaving out the
 * case makes that layout return null instead of a binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder treats 0 as an unknown layout, so a layout given code 0 could never be bound.
   * The codes run from 1 to 114 with no gaps, and each one has exactly one case in the switch for
   * its group.
   */
  private static final int LAYOUT_ACCESSNUMBERLISTSINGLEITEM = 1;

  private static final int LAYOUT_ACTIVITYACCESSNUMBERSETTING = 2;

  private static final int LAYOUT_ACTIVITYADDEVENT = 3;

  private static final int LAYOUT_ACTIVITYAFTERSIGNUPPERMISSIONTAKING = 4;

  private static final int LAYOUT_ACTIVITYAUTOSIGNUP = 5;

  private static final int LAYOUT_ACTIVITYBROADCASTCHATCREATION = 6;

  private static final int LAYOUT_ACTIVITYCALLERIDSELECTION = 7;

  private static final int LAYOUT_ACTIVITYCHATSTORAGEDETAILS = 8;

  private static final int LAYOUT_ACTIVITYCHATSTORAGELIST = 9;

  private static final int LAYOUT_ACTIVITYCONFERENCEINFO = 10;

  private static final int LAYOUT_ACTIVITYCONTACTDETAILS = 11;

  private static final int LAYOUT_ACTIVITYCONTACTDETAILSAMBER = 12;

  private static final int LAYOUT_ACTIVITYCONTACTPICKERACTIVITY = 13;

  private static final int LAYOUT_ACTIVITYCREDITCARD = 14;

  private static final int LAYOUT_ACTIVITYENTRANCEMETHODSELECTION = 15;

  private static final int LAYOUT_ACTIVITYFINDCONTACTEASILY = 16;

  private static final int LAYOUT_ACTIVITYFIXEDACCESSNUMBERWITHCALLERIDSETTINGS = 17;

  private static final int LAYOUT_ACTIVITYIMPORTANTMESSAGE = 18;

  private static final int LAYOUT_ACTIVITYINVITEFRIEND = 19;

  private static final int LAYOUT_ACTIVITYLOGINARMY = 20;

  private static final int LAYOUT_ACTIVITYLOGINBASE = 21;

  private static final int LAYOUT_ACTIVITYLOGINKLOUDTALK = 22;

  private static final int LAYOUT_ACTIVITYNIDIMAGETAKER = 23;

  private static final int LAYOUT_ACTIVITYPOLLCREATION = 24;

  private static final int LAYOUT_ACTIVITYPROFILEINFOUPDATEWITHNID = 25;

  private static final int LAYOUT_ACTIVITYRATEDETAILS = 26;

  private static final int LAYOUT_ACTIVITYREFERFRIEND = 27;

  private static final int LAYOUT_ACTIVITYSMARTREPLYSETTING = 28;

  private static final int LAYOUT_ACTIVITYSPLASH = 29;

  private static final int LAYOUT_ACTIVITYSPLASHALAAP = 30;

  private static final int LAYOUT_ACTIVITYSPLASHBEE = 31;

  private static final int LAYOUT_ACTIVITYSPLASHCAT = 32;

  private static final int LAYOUT_ACTIVITYSPLASHDOG = 33;

  private static final int LAYOUT_ACTIVITYSPLASHEXPRESSCLOUDTALK = 34;

  private static final int LAYOUT_ACTIVITYSPLASHFOX = 35;

  private static final int LAYOUT_ACTIVITYSPLASHGIRAFEE = 36;

  private static final int LAYOUT_ACTIVITYSPLASHTELEPORT = 37;

  private static final int LAYOUT_ACTIVITYTERMSCONDITION = 38;

  private static final int LAYOUT_ACTIVITYTOUR = 39;

  private static final int LAYOUT_ACTIVITYUSERWISEFULLCALLLOG = 40;

  private static final int LAYOUT_ACTIVITYUSERWISEFULLCALLLOGALAAP = 41;

  private static final int LAYOUT_ADVANCEDSEARCHCONTACTLISTFRAGMENTLAYOUT = 42;

  private static final int LAYOUT_AMBERINFOHISTORYSINGLEITEM = 43;

  private static final int LAYOUT_AMBERINFONUMBERSINGLEITEM = 44;

  private static final int LAYOUT_BROADCASTNOTIFICATIONFRAGMENT = 45;

  private static final int LAYOUT_BROADCASTNOTIFICATIONITEMLAYOUT = 46;

  private static final int LAYOUT_CALLLOGDETAILINDIVIDUAL = 47;

  private static final int LAYOUT_CALLLOGDETAILINDIVIDUALALAAP = 48;

  private static final int LAYOUT_CALLLOGDETAILINDIVIDUALKLOUDTALK = 49;

  /**
   * Code 50 is the last one whose group index is 0, since (50 - 1) / 50 = 0. Its case must
   * therefore stay in the first switch of getDataBinder.
   */
  private static final int LAYOUT_CALLLOGLISTSINGLEITEMALAAP = 50;

  /**
   * Code 51 opens group 1, since (51 - 1) / 50 = 1. Codes from here through 100 have their cases
   * in the second switch of getDataBinder.
   */
  private static final int LAYOUT_CALLLOGLISTSINGLEITEMAMBER = 51;

  private static final int LAYOUT_CALLLOGLISTSINGLEITEMKLOUDTALK = 52;

  private static final int LAYOUT_CALLLOGLISTSINGLEITEMORIGINAL = 53;

  private static final int LAYOUT_CALLLOGLISTSINGLEITEMVERTEX = 54;

  private static final int LAYOUT_CALLMAKERPERMISSIONDIALOG = 55;

  private static final int LAYOUT_CALLERIDLISTSINGLEITEM = 56;

  private static final int LAYOUT_CALLERIDLISTSINGLEITEMKLOUDTALK = 57;

  private static final int LAYOUT_CHATATTACHMENTDIALOG = 58;

  private static final int LAYOUT_CHATLISTFRAGMENT = 59;

  private static final int LAYOUT_CHATLISTSINGLEITEMALAAP = 60;

  private static final int LAYOUT_CHATLISTSINGLEITEMAMBER = 61;

  private static final int LAYOUT_CHATLISTSINGLEITEMORIGINAL = 62;

  private static final int LAYOUT_CHATLISTSINGLEITEMTELEPORT = 63;

  private static final int LAYOUT_CHATLISTSINGLEITEMVERTEX = 64;

  private static final int LAYOUT_CHATREACTIONINPUTSINGLEITEM = 65;

  private static final int LAYOUT_CHATREACTIONVIEWSINGLEITEM = 66;

  private static final int LAYOUT_CHATSTORAGELISTSINGLEITEM = 67;

  private static final int LAYOUT_CONTACTDETAILSNUMBERLISTSINGLEITEM = 68;

  private static final int LAYOUT_CONTACTDETAILSSHAREDMEDIASINGLEITEM = 69;

  private static final int LAYOUT_CONTACTLISTFRAGMENTLAYOUT = 70;

  private static final int LAYOUT_CONTACTLISTSINGLEITEMPBX = 71;

  private static final int LAYOUT_CONTACTPICKERLISTFRAGMENTLAYOUT = 72;

  private static final int LAYOUT_CONTACTPICKERLISTSINGLEITEMAMBER = 73;

  private static final int LAYOUT_CONTACTPICKERLISTSINGLEITEMORIGINAL = 74;

  private static final int LAYOUT_CONTACTPICKERLISTSINGLEITEMTELEPORT = 75;

  private static final int LAYOUT_CONTACTPICKERLISTSINGLEITEMVERTEX = 76;

  private static final int LAYOUT_DIALOGADDNEWNUMBER = 77;

  private static final int LAYOUT_EDITPROFILELAYOUTAMBER = 78;

  private static final int LAYOUT_EMPTYLISTLAYOUT = 79;

  private static final int LAYOUT_ENABLEPUSHXIAOMI = 80;

  private static final int LAYOUT_FRAGMENTADVANCEDSEARCH = 81;

  private static final int LAYOUT_FRAGMENTCALLLOGLIST = 82;

  private static final int LAYOUT_FRAGMENTCONTACTLISTMULTIPLETYPE = 83;

  private static final int LAYOUT_FRAGMENTCONTACTLISTMULTIPLETYPEALAAP = 84;

  private static final int LAYOUT_FRAGMENTLOGINRESETPASSWORD = 85;

  private static final int LAYOUT_FRAGMENTLOGINRESETPASSWORDOTPVERIFICATION = 86;

  private static final int LAYOUT_FRAGMENTLOGINWITHPASSWORD = 87;

  private static final int LAYOUT_FRAGMENTMORE = 88;

  private static final int LAYOUT_FRAGMENTSETTINGSLAYOUT = 89;

  private static final int LAYOUT_FRAGMENTVIDEOSTREAMING = 90;

  private static final int LAYOUT_FULLSCREENIMAGEGALLERYACTIVITYLAYOUT = 91;

  private static final int LAYOUT_GROUPCHATCREATIONGROUPMEMBERSINGLEITEM = 92;

  private static final int LAYOUT_GROUPDETAILSLAYOUTBASE = 93;

  private static final int LAYOUT_JOINCONFERECEINCALLDIALOG = 94;

  private static final int LAYOUT_LAYOUTCONTACTIMAGE = 95;

  private static final int LAYOUT_LINKPREVIEWVIEWHOLDER = 96;

  private static final int LAYOUT_MEETINGLISTSINGLEVIEW = 97;

  private static final int LAYOUT_MESSAGEFORWARDSINGLEITEMVIEW = 98;

  private static final int LAYOUT_MESSAGEQUOTEVIEW = 99;

  /**
   * Code 100 is the last code of group 1, since (100 - 1) / 50 = 1 by integer division.
   */
  private static final int LAYOUT_MTUCONFIRM = 100;

  /**
   * Code 101 gives (101 - 1) / 50 = 2. This code and every later one up to 114 is resolved by
   * getDataBinderForLayoutCode rather than inside getDataBinder.
   */
  private static final int LAYOUT_MTUMAIN = 101;

  private static final int LAYOUT_PBXCONTACTDETAILSSINGLENUMBERKLOUDTALK = 102;

  private static final int LAYOUT_PICKEDCONTACTPREVIEWSINGLEITEM = 103;

  private static final int LAYOUT_POLECREATIONOPTIONSINGLEITEM = 104;

  private static final int LAYOUT_POLLOPTIONINPUT = 105;

  private static final int LAYOUT_POLLVOTEOPTIONSINGLEITEMVIEW = 106;

  private static final int LAYOUT_RATEDETAILSLISTSINGLEITEM = 107;

  private static final int LAYOUT_REFERHISTORYSINGLEITEM = 108;

  private static final int LAYOUT_SETPINDIALOGLAYOUT = 109;

  private static final int LAYOUT_SHAREDLINKSINGLEITEMVIEW = 110;

  private static final int LAYOUT_SINGLENUMBERLAYOUTACCOUNT = 111;

  private static final int LAYOUT_SINGLEWORKINGTIMELAYOUT = 112;

  private static final int LAYOUT_TOURLAYOUTVIEWPAGERSINGLEITEM = 113;

  /**
   * 114 is the highest code, and it equals both the number of constants and the initial capacity
   * of layoutCodes. A code of 151 or more would give a group index of 3, which getDataBinder has
   * no branch for, so that layout would get null.
   */
  private static final int LAYOUT_TOURPAGEINDICATORSINGLEITEM = 114;

  /**
   * Keys are resource ids from the app's R.layout class, and values are the local codes above. The
   * initial capacity of 114 matches the number of puts, so the array has room for every entry from
   * the start. The field is public, static and mutable, and getDataBinder and getDataBinders read
   * it on every call.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(114);

  static {
    // The static initializer runs once, when the class is first initialized, so the table is full
    // before any instance method can read it. SparseIntArray.put replaces an existing value for
    // the same key. If two puts used the same resource id, only the later code would remain, and
    // the earlier layout's binding could no longer be reached.
    layoutCodes.put(com.kloudtalk.app.R.layout.access_number_list_single_item, LAYOUT_ACCESSNUMBERLISTSINGLEITEM);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_access_number_setting, LAYOUT_ACTIVITYACCESSNUMBERSETTING);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_add_event, LAYOUT_ACTIVITYADDEVENT);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_after_sign_up_permission_taking, LAYOUT_ACTIVITYAFTERSIGNUPPERMISSIONTAKING);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_auto_signup, LAYOUT_ACTIVITYAUTOSIGNUP);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_broadcast_chat_creation, LAYOUT_ACTIVITYBROADCASTCHATCREATION);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_callerid_selection, LAYOUT_ACTIVITYCALLERIDSELECTION);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_chat_storage_details, LAYOUT_ACTIVITYCHATSTORAGEDETAILS);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_chat_storage_list, LAYOUT_ACTIVITYCHATSTORAGELIST);
    // The contact details layout and its variant below get codes 11 and 12. Each maps to a
    // different binding class, so code that receives one cannot assume the other's type.
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_conference_info, LAYOUT_ACTIVITYCONFERENCEINFO);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_contact_details, LAYOUT_ACTIVITYCONTACTDETAILS);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_contact_details_amber, LAYOUT_ACTIVITYCONTACTDETAILSAMBER);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_contact_picker_activity, LAYOUT_ACTIVITYCONTACTPICKERACTIVITY);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_credit_card, LAYOUT_ACTIVITYCREDITCARD);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_entrance_method_selection, LAYOUT_ACTIVITYENTRANCEMETHODSELECTION);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_find_contact_easily, LAYOUT_ACTIVITYFINDCONTACTEASILY);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_fixed_access_number_with_caller_id_settings, LAYOUT_ACTIVITYFIXEDACCESSNUMBERWITHCALLERIDSETTINGS);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_important_message, LAYOUT_ACTIVITYIMPORTANTMESSAGE);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_invite_friend, LAYOUT_ACTIVITYINVITEFRIEND);
    // The three login layouts take consecutive codes 20, 21 and 22. All three fall in group 0, and
    // each builds a different binding class.
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_login_army, LAYOUT_ACTIVITYLOGINARMY);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_login_base, LAYOUT_ACTIVITYLOGINBASE);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_login_kloud_talk, LAYOUT_ACTIVITYLOGINKLOUDTALK);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_nid_image_taker, LAYOUT_ACTIVITYNIDIMAGETAKER);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_poll_creation, LAYOUT_ACTIVITYPOLLCREATION);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_profile_info_update_with_nid, LAYOUT_ACTIVITYPROFILEINFOUPDATEWITHNID);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_rate_details, LAYOUT_ACTIVITYRATEDETAILS);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_refer_friend, LAYOUT_ACTIVITYREFERFRIEND);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_smart_reply_setting, LAYOUT_ACTIVITYSMARTREPLYSETTING);
    // The nine splash layouts starting here get their own codes, 29 through 37, and the switch
    // pairs each one with a different binding class. A caller that casts the result must use the
    // class named in that layout's case.
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_splash_alaap, LAYOUT_ACTIVITYSPLASHALAAP);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_splash_bee, LAYOUT_ACTIVITYSPLASHBEE);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_splash_cat, LAYOUT_ACTIVITYSPLASHCAT);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_splash_dog, LAYOUT_ACTIVITYSPLASHDOG);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_splash_express_cloud_talk, LAYOUT_ACTIVITYSPLASHEXPRESSCLOUDTALK);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_splash_fox, LAYOUT_ACTIVITYSPLASHFOX);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_splash_girafee, LAYOUT_ACTIVITYSPLASHGIRAFEE);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_splash_teleport, LAYOUT_ACTIVITYSPLASHTELEPORT);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_terms_condition, LAYOUT_ACTIVITYTERMSCONDITION);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_tour, LAYOUT_ACTIVITYTOUR);
    // The two full call log activity layouts use codes 40 and 41. Their cases build
    // ActivityUserWiseFullCallLogBindingImpl and ProfileBindingImpl respectively.
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_user_wise_full_call_log, LAYOUT_ACTIVITYUSERWISEFULLCALLLOG);
    layoutCodes.put(com.kloudtalk.app.R.layout.activity_user_wise_full_call_log_alaap, LAYOUT_ACTIVITYUSERWISEFULLCALLLOGALAAP);
    layoutCodes.put(com.kloudtalk.app.R.layout.advanced_search_contact_list_fragment_layout, LAYOUT_ADVANCEDSEARCHCONTACTLISTFRAGMENTLAYOUT);
    layoutCodes.put(com.kloudtalk.app.R.layout.amber_info_history_single_item, LAYOUT_AMBERINFOHISTORYSINGLEITEM);
    layoutCodes.put(com.kloudtalk.app.R.layout.amber_info_number_single_item, LAYOUT_AMBERINFONUMBERSINGLEITEM);
    layoutCodes.put(com.kloudtalk.app.R.layout.broad_cast_notification_fragment, LAYOUT_BROADCASTNOTIFICATIONFRAGMENT);
    layoutCodes.put(com.kloudtalk.app.R.layout.broadcast_notification_item_layout, LAYOUT_BROADCASTNOTIFICATIONITEMLAYOUT);
    // The three call log detail layouts take codes 47 to 49. Because they are adjacent, all three
    // stay in the first group.
    layoutCodes.put(com.kloudtalk.app.R.layout.call_log_detail_individual, LAYOUT_CALLLOGDETAILINDIVIDUAL);
    layoutCodes.put(com.kloudtalk.app.R.layout.call_log_detail_individual_alaap, LAYOUT_CALLLOGDETAILINDIVIDUALALAAP);
    layoutCodes.put(com.kloudtalk.app.R.layout.call_log_detail_individual_kloud_talk, LAYOUT_CALLLOGDETAILINDIVIDUALKLOUDTALK);
    // The five call log list item variants take consecutive codes 50 to 54, which straddle the
    // group boundary. Code 50 is handled in the first switch of getDataBinder, and codes 51 to 54
    // are handled in the second.
    layoutCodes.put(com.kloudtalk.app.R.layout.call_log_list_single_item_alaap, LAYOUT_CALLLOGLISTSINGLEITEMALAAP);
    layoutCodes.put(com.kloudtalk.app.R.layout.call_log_list_single_item_amber, LAYOUT_CALLLOGLISTSINGLEITEMAMBER);
    layoutCodes.put(com.kloudtalk.app.R.layout.call_log_list_single_item_kloud_talk, LAYOUT_CALLLOGLISTSINGLEITEMKLOUDTALK);
    layoutCodes.put(com.kloudtalk.app.R.layout.call_log_list_single_item_original, LAYOUT_CALLLOGLISTSINGLEITEMORIGINAL);
    layoutCodes.put(com.kloudtalk.app.R.layout.call_log_list_single_item_vertex, LAYOUT_CALLLOGLISTSINGLEITEMVERTEX);
    layoutCodes.put(com.kloudtalk.app.R.layout.call_maker_permission_dialog, LAYOUT_CALLMAKERPERMISSIONDIALOG);
    layoutCodes.put(com.kloudtalk.app.R.layout.caller_id_list_single_item, LAYOUT_CALLERIDLISTSINGLEITEM);
    layoutCodes.put(com.kloudtalk.app.R.layout.caller_id_list_single_item_kloud_talk, LAYOUT_CALLERIDLISTSINGLEITEMKLOUDTALK);
    layoutCodes.put(com.kloudtalk.app.R.layout.chat_attachment_dialog, LAYOUT_CHATATTACHMENTDIALOG);
    layoutCodes.put(com.kloudtalk.app.R.layout.chat_list_fragment, LAYOUT_CHATLISTFRAGMENT);
    // The five chat list item variants take codes 60 to 64, all in group 1. Each one maps to a
    // separately named card or profile binding class.
    layoutCodes.put(com.kloudtalk.app.R.layout.chat_list_single_item_alaap, LAYOUT_CHATLISTSINGLEITEMALAAP);
    layoutCodes.put(com.kloudtalk.app.R.layout.chat_list_single_item_amber, LAYOUT_CHATLISTSINGLEITEMAMBER);
    layoutCodes.put(com.kloudtalk.app.R.layout.chat_list_single_item_original, LAYOUT_CHATLISTSINGLEITEMORIGINAL);
    layoutCodes.put(com.kloudtalk.app.R.layout.chat_list_single_item_teleport, LAYOUT_CHATLISTSINGLEITEMTELEPORT);
    layoutCodes.put(com.kloudtalk.app.R.layout.chat_list_single_item_vertex, LAYOUT_CHATLISTSINGLEITEMVERTEX);
    layoutCodes.put(com.kloudtalk.app.R.layout.chat_reaction_input_single_item, LAYOUT_CHATREACTIONINPUTSINGLEITEM);
    layoutCodes.put(com.kloudtalk.app.R.layout.chat_reaction_view_single_item, LAYOUT_CHATREACTIONVIEWSINGLEITEM);
    layoutCodes.put(com.kloudtalk.app.R.layout.chat_storage_list_single_item, LAYOUT_CHATSTORAGELISTSINGLEITEM);
    layoutCodes.put(com.kloudtalk.app.R.layout.contact_details_number_list_single_item, LAYOUT_CONTACTDETAILSNUMBERLISTSINGLEITEM);
    layoutCodes.put(com.kloudtalk.app.R.layout.contact_details_shared_media_single_item, LAYOUT_CONTACTDETAILSSHAREDMEDIASINGLEITEM);
    layoutCodes.put(com.kloudtalk.app.R.layout.contact_list_fragment_layout, LAYOUT_CONTACTLISTFRAGMENTLAYOUT);
    layoutCodes.put(com.kloudtalk.app.R.layout.contact_list_single_item_pbx, LAYOUT_CONTACTLISTSINGLEITEMPBX);
    layoutCodes.put(com.kloudtalk.app.R.layout.contact_picker_list_fragment_layout, LAYOUT_CONTACTPICKERLISTFRAGMENTLAYOUT);
    // The four contact picker item variants take codes 73 to 76. Two of them build
    // SubscriberItemBindingImpl and SubscriberItemBinding, which are two distinct classes whose
    // names differ only by the suffix.
    layoutCodes.put(com.kloudtalk.app.R.layout.contact_picker_list_single_item_amber, LAYOUT_CONTACTPICKERLISTSINGLEITEMAMBER);
    layoutCodes.put(com.kloudtalk.app.R.layout.contact_picker_list_single_item_original, LAYOUT_CONTACTPICKERLISTSINGLEITEMORIGINAL);
    layoutCodes.put(com.kloudtalk.app.R.layout.contact_picker_list_single_item_teleport, LAYOUT_CONTACTPICKERLISTSINGLEITEMTELEPORT);
    layoutCodes.put(com.kloudtalk.app.R.layout.contact_picker_list_single_item_vertex, LAYOUT_CONTACTPICKERLISTSINGLEITEMVERTEX);
    layoutCodes.put(com.kloudtalk.app.R.layout.dialog_add_new_number, LAYOUT_DIALOGADDNEWNUMBER);
    layoutCodes.put(com.kloudtalk.app.R.layout.edit_profile_layout_amber, LAYOUT_EDITPROFILELAYOUTAMBER);
    layoutCodes.put(com.kloudtalk.app.R.layout.empty_list_layout, LAYOUT_EMPTYLISTLAYOUT);
    layoutCodes.put(com.kloudtalk.app.R.layout.enable_push_xiaomi, LAYOUT_ENABLEPUSHXIAOMI);
    layoutCodes.put(com.kloudtalk.app.R.layout.fragment_advanced_search, LAYOUT_FRAGMENTADVANCEDSEARCH);
    layoutCodes.put(com.kloudtalk.app.R.layout.fragment_call_log_list, LAYOUT_FRAGMENTCALLLOGLIST);
    layoutCodes.put(com.kloudtalk.app.R.layout.fragment_contact_list_multiple_type, LAYOUT_FRAGMENTCONTACTLISTMULTIPLETYPE);
    layoutCodes.put(com.kloudtalk.app.R.layout.fragment_contact_list_multiple_type_alaap, LAYOUT_FRAGMENTCONTACTLISTMULTIPLETYPEALAAP);
    layoutCodes.put(com.kloudtalk.app.R.layout.fragment_login_reset_password, LAYOUT_FRAGMENTLOGINRESETPASSWORD);
    layoutCodes.put(com.kloudtalk.app.R.layout.fragment_login_reset_password_otp_verification, LAYOUT_FRAGMENTLOGINRESETPASSWORDOTPVERIFICATION);
    layoutCodes.put(com.kloudtalk.app.R.layout.fragment_login_with_password, LAYOUT_FRAGMENTLOGINWITHPASSWORD);
    layoutCodes.put(com.kloudtalk.app.R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    layoutCodes.put(com.kloudtalk.app.R.layout.fragment_settings_layout, LAYOUT_FRAGMENTSETTINGSLAYOUT);
    layoutCodes.put(com.kloudtalk.app.R.layout.fragment_video_streaming, LAYOUT_FRAGMENTVIDEOSTREAMING);
    layoutCodes.put(com.kloudtalk.app.R.layout.full_screen_image_gallery_activity_layout, LAYOUT_FULLSCREENIMAGEGALLERYACTIVITYLAYOUT);
    layoutCodes.put(com.kloudtalk.app.R.layout.group_chat_creation_group_member_single_item, LAYOUT_GROUPCHATCREATIONGROUPMEMBERSINGLEITEM);
    layoutCodes.put(com.kloudtalk.app.R.layout.group_details_layout_base, LAYOUT_GROUPDETAILSLAYOUTBASE);
    layoutCodes.put(com.kloudtalk.app.R.layout.join_conferece_in_call_dialog, LAYOUT_JOINCONFERECEINCALLDIALOG);
    layoutCodes.put(com.kloudtalk.app.R.layout.layout_contact_image, LAYOUT_LAYOUTCONTACTIMAGE);
    layoutCodes.put(com.kloudtalk.app.R.layout.link_preview_view_holder, LAYOUT_LINKPREVIEWVIEWHOLDER);
    layoutCodes.put(com.kloudtalk.app.R.layout.meeting_list_single_view, LAYOUT_MEETINGLISTSINGLEVIEW);
    layoutCodes.put(com.kloudtalk.app.R.layout.message_forward_single_item_view, LAYOUT_MESSAGEFORWARDSINGLEITEMVIEW);
    layoutCodes.put(com.kloudtalk.app.R.layout.message_quote_view, LAYOUT_MESSAGEQUOTEVIEW);
    // These two layouts get adjacent codes 100 and 101, but they land in different groups. The
    // first is handled in getDataBinder's second switch, and the second in
    // getDataBinderForLayoutCode.
    layoutCodes.put(com.kloudtalk.app.R.layout.mtu_confirm, LAYOUT_MTUCONFIRM);
    layoutCodes.put(com.kloudtalk.app.R.layout.mtu_main, LAYOUT_MTUMAIN);
    layoutCodes.put(com.kloudtalk.app.R.layout.pbx_contact_details_single_number_kloud_talk, LAYOUT_PBXCONTACTDETAILSSINGLENUMBERKLOUDTALK);
    layoutCodes.put(com.kloudtalk.app.R.layout.picked_contact_preview_single_item, LAYOUT_PICKEDCONTACTPREVIEWSINGLEITEM);
    layoutCodes.put(com.kloudtalk.app.R.layout.pole_creation_option_single_item, LAYOUT_POLECREATIONOPTIONSINGLEITEM);
    layoutCodes.put(com.kloudtalk.app.R.layout.poll_option_input, LAYOUT_POLLOPTIONINPUT);
    layoutCodes.put(com.kloudtalk.app.R.layout.poll_vote_option_single_item_view, LAYOUT_POLLVOTEOPTIONSINGLEITEMVIEW);
    layoutCodes.put(com.kloudtalk.app.R.layout.rate_details_list_single_item, LAYOUT_RATEDETAILSLISTSINGLEITEM);
    layoutCodes.put(com.kloudtalk.app.R.layout.refer_history_single_item, LAYOUT_REFERHISTORYSINGLEITEM);
    layoutCodes.put(com.kloudtalk.app.R.layout.set_pin_dialog_layout, LAYOUT_SETPINDIALOGLAYOUT);
    layoutCodes.put(com.kloudtalk.app.R.layout.shared_link_single_item_view, LAYOUT_SHAREDLINKSINGLEITEMVIEW);
    layoutCodes.put(com.kloudtalk.app.R.layout.single_number_layout_account, LAYOUT_SINGLENUMBERLAYOUTACCOUNT);
    layoutCodes.put(com.kloudtalk.app.R.layout.single_working_time_layout, LAYOUT_SINGLEWORKINGTIMELAYOUT);
    layoutCodes.put(com.kloudtalk.app.R.layout.tour_layout_view_pager_single_item, LAYOUT_TOURLAYOUTVIEWPAGERSINGLEITEM);
    // This is the last put, for code 114. The number of puts must match the number of LAYOUT_
    // constants for every code to be reachable from a resource id.
    layoutCodes.put(com.kloudtalk.app.R.layout.tour_page_indicator_single_item, LAYOUT_TOURPAGEINDICATORSINGLEITEM);
  }

  /**
   * Builds a new list on each call that holds three other mappers, in the order they are added.
   * The initial capacity of 3 matches the number of adds. The methods of this class never consult
   * these mappers, so an id missing from layoutCodes still gets null from getDataBinder here.
   */
  @Override
  public List<DataBinderMapper> collectDataBinderMappers() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new al.jamil.suvo.alphabetindex.DataBinderMapperImpl());
    result.add(new al.jamil.suvo.timeanddatepicker.DataBinderMapperImpl());
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Converts the resource id to a local code, requires a non-null tag, and dispatches to the
   * constructor for that code. For example, activity_tour maps to code 39, and (39 - 1) / 50 = 0
   * selects the first switch. There the tag must equal "layout/activity_tour_0" for a TourBinding
   * to be returned. Ids that are not in the table get null, and known ids never get null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id that was never put. Any layout that is not registered
    // in the static block therefore yields 0 here.
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Every stored code is positive, so this test separates known layouts from unknown ones.
    // Unknown ids skip the tag check entirely and reach the final return null, so a null view is
    // not dereferenced for them.
    if(localizedLayoutId > 0) {
      // The tag is read once and then passed to every comparison. The view is dereferenced here
      // for known layouts, so a null view throws a NullPointerException on this path.
      final Object tag = view.getTag();
      // A missing tag is reported with a plain RuntimeException before any case runs, so no case
      // ever compares a null tag. Tag mismatches throw IllegalArgumentException instead. A caller
      // that catches only IllegalArgumentException will therefore see the missing-tag error
      // propagate.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layout codes are handled in groups of 50
      int index = (localizedLayoutId - 1) / 50;
      // Integer division maps codes 1 to 50 to 0, codes 51 to 100 to 1, and codes 101 to 114 to 2.
      // For example, code 27 gives (27 - 1) / 50 = 0, and code 88 gives (88 - 1) / 50 = 1.
      if (index == 0) {
        // Every case follows one pattern. It compares the tag with the exact string
        // "layout/<layout name>_0" and, on a match, constructs the paired binding with the given
        // component and view. Otherwise it throws IllegalArgumentException naming the layout and
        // echoing the received tag. Because equals is called on the string literal, a tag of
        // another type, such as an Integer, simply fails to match without a ClassCastException.
        switch(localizedLayoutId) {
          case  LAYOUT_ACCESSNUMBERLISTSINGLEITEM: {
            // The "_0" suffix is part of the expected value. A tag with the same layout name but
            // any other suffix is rejected exactly like an unrelated tag.
            if ("layout/access_number_list_single_item_0".equals(tag)) {
              return new AccessNumberItemBinding(component, view);
            }
            // The message is built by string concatenation, which calls toString on the tag. The
            // received value is therefore shown whatever its type.
            throw new IllegalArgumentException("The tag for access_number_list_single_item is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYACCESSNUMBERSETTING: {
            if ("layout/activity_access_number_setting_0".equals(tag)) {
              // The layout activity_access_number_setting is bound by DialerOptionsBinding. Only
              // this pairing chooses the class, so the two names need not match, and renaming
              // either side means editing this case.
              return new DialerOptionsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_access_number_setting is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYADDEVENT: {
            if ("layout/activity_add_event_0".equals(tag)) {
              return new EventFormBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_event is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYAFTERSIGNUPPERMISSIONTAKING: {
            if ("layout/activity_after_sign_up_permission_taking_0".equals(tag)) {
              return new TitleDescriptionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_after_sign_up_permission_taking is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYAUTOSIGNUP: {
            if ("layout/activity_auto_signup_0".equals(tag)) {
              return new SignUpProgressBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_auto_signup is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYBROADCASTCHATCREATION: {
            if ("layout/activity_broadcast_chat_creation_0".equals(tag)) {
              // This case constructs SearchListBindingImpl, while other cases construct classes
              // without the Impl suffix. Each case uses exactly the name written here, so the two
              // forms are not interchangeable.
              return new SearchListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_broadcast_chat_creation is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYCALLERIDSELECTION: {
            if ("layout/activity_callerid_selection_0".equals(tag)) {
              return new CallerIdsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_callerid_selection is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYCHATSTORAGEDETAILS: {
            if ("layout/activity_chat_storage_details_0".equals(tag)) {
              return new StorageSummaryBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_chat_storage_details is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYCHATSTORAGELIST: {
            if ("layout/activity_chat_storage_list_0".equals(tag)) {
              return new StorageListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_chat_storage_list is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYCONFERENCEINFO: {
            if ("layout/activity_conference_info_0".equals(tag)) {
              return new ConferenceDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_conference_info is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYCONTACTDETAILS: {
            if ("layout/activity_contact_details_0".equals(tag)) {
              return new ContactInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_contact_details is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYCONTACTDETAILSAMBER: {
            if ("layout/activity_contact_details_amber_0".equals(tag)) {
              // Code 12 returns HistoryItemBinding, while its sibling at code 11 returns
              // ContactInfoBinding. Code that casts the result must match the class for the layout
              // it inflated.
              return new HistoryItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_contact_details_amber is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYCONTACTPICKERACTIVITY: {
            if ("layout/activity_contact_picker_activity_0".equals(tag)) {
              return new ContactSelectBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_contact_picker_activity is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYCREDITCARD: {
            if ("layout/activity_credit_card_0".equals(tag)) {
              return new RechargeFormBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_credit_card is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYENTRANCEMETHODSELECTION: {
            if ("layout/activity_entrance_method_selection_0".equals(tag)) {
              return new HomeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_entrance_method_selection is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYFINDCONTACTEASILY: {
            if ("layout/activity_find_contact_easily_0".equals(tag)) {
              // The layout activity_find_contact_easily is bound by PermissionDialogBinding. The
              // tag string still uses the layout name, not the class name.
              return new PermissionDialogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_find_contact_easily is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYFIXEDACCESSNUMBERWITHCALLERIDSETTINGS: {
            if ("layout/activity_fixed_access_number_with_caller_id_settings_0".equals(tag)) {
              return new AccessNumberBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_fixed_access_number_with_caller_id_settings is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYIMPORTANTMESSAGE: {
            if ("layout/activity_important_message_0".equals(tag)) {
              return new ChatListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_important_message is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYINVITEFRIEND: {
            if ("layout/activity_invite_friend_0".equals(tag)) {
              return new SingleLayoutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_invite_friend is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYLOGINARMY: {
            if ("layout/activity_login_army_0".equals(tag)) {
              return new LoginBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_login_army is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYLOGINBASE: {
            if ("layout/activity_login_base_0".equals(tag)) {
              // Only the base login layout builds an ...Impl binding here, while its two
              // neighbours build LoginBinding and FrameBindingImpl. A cast written for one login
              // screen will fail for another.
              return new ActivityLoginBaseBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_login_base is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYLOGINKLOUDTALK: {
            if ("layout/activity_login_kloud_talk_0".equals(tag)) {
              return new FrameBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_login_kloud_talk is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYNIDIMAGETAKER: {
            if ("layout/activity_nid_image_taker_0".equals(tag)) {
              return new CameraCaptureBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_nid_image_taker is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYPOLLCREATION: {
            if ("layout/activity_poll_creation_0".equals(tag)) {
              return new PollBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_poll_creation is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYPROFILEINFOUPDATEWITHNID: {
            if ("layout/activity_profile_info_update_with_nid_0".equals(tag)) {
              return new NidDetailsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_profile_info_update_with_nid is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYRATEDETAILS: {
            if ("layout/activity_rate_details_0".equals(tag)) {
              return new RateListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_rate_details is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYREFERFRIEND: {
            if ("layout/activity_refer_friend_0".equals(tag)) {
              return new ReferBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_refer_friend is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSMARTREPLYSETTING: {
            if ("layout/activity_smart_reply_setting_0".equals(tag)) {
              return new SmartReplySettingsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_smart_reply_setting is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSPLASH: {
            if ("layout/activity_splash_0".equals(tag)) {
              // The plain splash layout returns BackgroundImageBinding, and each of the eight
              // splash variants that follow returns its own class. Sharing one cast across them
              // would throw ClassCastException for every layout but one.
              return new BackgroundImageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSPLASHALAAP: {
            if ("layout/activity_splash_alaap_0".equals(tag)) {
              return new WindowSelectBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_splash_alaap is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSPLASHBEE: {
            if ("layout/activity_splash_bee_0".equals(tag)) {
              return new WindowSwitchBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_splash_bee is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSPLASHCAT: {
            if ("layout/activity_splash_cat_0".equals(tag)) {
              return new ActivitySplashCatBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_splash_cat is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSPLASHDOG: {
            if ("layout/activity_splash_dog_0".equals(tag)) {
              return new DashboardBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_splash_dog is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSPLASHEXPRESSCLOUDTALK: {
            if ("layout/activity_splash_express_cloud_talk_0".equals(tag)) {
              return new ActivitySplashExpressCloudTalkBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_splash_express_cloud_talk is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSPLASHFOX: {
            if ("layout/activity_splash_fox_0".equals(tag)) {
              return new WindowBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_splash_fox is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSPLASHGIRAFEE: {
            if ("layout/activity_splash_girafee_0".equals(tag)) {
              return new DashboardSwitchBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_splash_girafee is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSPLASHTELEPORT: {
            if ("layout/activity_splash_teleport_0".equals(tag)) {
              return new FrameLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_splash_teleport is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYTERMSCONDITION: {
            if ("layout/activity_terms_condition_0".equals(tag)) {
              return new WelcomeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_terms_condition is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYTOUR: {
            if ("layout/activity_tour_0".equals(tag)) {
              return new TourBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_tour is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYUSERWISEFULLCALLLOG: {
            if ("layout/activity_user_wise_full_call_log_0".equals(tag)) {
              return new ActivityUserWiseFullCallLogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_user_wise_full_call_log is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYUSERWISEFULLCALLLOGALAAP: {
            if ("layout/activity_user_wise_full_call_log_alaap_0".equals(tag)) {
              return new ProfileBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_user_wise_full_call_log_alaap is invalid. Received: " + tag);
          }
          case  LAYOUT_ADVANCEDSEARCHCONTACTLISTFRAGMENTLAYOUT: {
            if ("layout/advanced_search_contact_list_fragment_layout_0".equals(tag)) {
              return new ContactListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for advanced_search_contact_list_fragment_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_AMBERINFOHISTORYSINGLEITEM: {
            if ("layout/amber_info_history_single_item_0".equals(tag)) {
              // The two info item layouts at codes 43 and 44 build CallLogItemBinding and
              // CallRateItemBinding. The binding names follow the pairing here, not the layout
              // names.
              return new CallLogItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for amber_info_history_single_item is invalid. Received: " + tag);
          }
          case  LAYOUT_AMBERINFONUMBERSINGLEITEM: {
            if ("layout/amber_info_number_single_item_0".equals(tag)) {
              return new CallRateItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for amber_info_number_single_item is invalid. Received: " + tag);
          }
          case  LAYOUT_BROADCASTNOTIFICATIONFRAGMENT: {
            if ("layout/broad_cast_notification_fragment_0".equals(tag)) {
              return new NotificationListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for broad_cast_notification_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_BROADCASTNOTIFICATIONITEMLAYOUT: {
            if ("layout/broadcast_notification_item_layout_0".equals(tag)) {
              return new DialogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for broadcast_notification_item_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_CALLLOGDETAILINDIVIDUAL: {
            if ("layout/call_log_detail_individual_0".equals(tag)) {
              // The three call log detail variants at codes 47 to 49 build AudioRecordBindingImpl,
              // RecordingBinding and TransactionDetailBinding, each for its own tag.
              return new AudioRecordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for call_log_detail_individual is invalid. Received: " + tag);
          }
          case  LAYOUT_CALLLOGDETAILINDIVIDUALALAAP: {
            if ("layout/call_log_detail_individual_alaap_0".equals(tag)) {
              return new RecordingBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for call_log_detail_individual_alaap is invalid. Received: " + tag);
          }
          case  LAYOUT_CALLLOGDETAILINDIVIDUALKLOUDTALK: {
            if ("layout/call_log_detail_individual_kloud_talk_0".equals(tag)) {
              return new TransactionDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for call_log_detail_individual_kloud_talk is invalid. Received: " + tag);
          }
          case  LAYOUT_CALLLOGLISTSINGLEITEMALAAP: {
            if ("layout/call_log_list_single_item_alaap_0".equals(tag)) {
              // Code 50 is the last case in this switch. A new layout given code 50 instead of 51
              // would also need its case here and not in the next switch.
              return new CallLogListSingleItemAlaapBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for call_log_list_single_item_alaap is invalid. Received: " + tag);
          }
        }
        // This null comes back only for a code in 1 to 50 that has no case above. A code added to
        // this range without its case therefore yields null instead of an exception.
        return null;
      }
      // Execution reaches this check only when the index is not 0, because the first branch always
      // returns or throws.
      if (index == 1) {
        switch(localizedLayoutId) {
          case  LAYOUT_CALLLOGLISTSINGLEITEMAMBER: {
            if ("layout/call_log_list_single_item_amber_0".equals(tag)) {
              // Code 51 opens the second switch. This call log item variant builds
              // ImageSelectionBindingImpl, while code 50 in the previous switch builds a different
              // class.
              return new ImageSelectionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for call_log_list_single_item_amber is invalid. Received: " + tag);
          }
          case  LAYOUT_CALLLOGLISTSINGLEITEMKLOUDTALK: {
            if ("layout/call_log_list_single_item_kloud_talk_0".equals(tag)) {
              return new CallLogListSingleItemKloudTalkBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for call_log_list_single_item_kloud_talk is invalid. Received: " + tag);
          }
          case  LAYOUT_CALLLOGLISTSINGLEITEMORIGINAL: {
            if ("layout/call_log_list_single_item_original_0".equals(tag)) {
              // The call log item variant at code 53 builds ContactItemBindingImpl. The binding
              // class name again differs from the layout name.
              return new ContactItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for call_log_list_single_item_original is invalid. Received: " + tag);
          }
          case  LAYOUT_CALLLOGLISTSINGLEITEMVERTEX: {
            if ("layout/call_log_list_single_item_vertex_0".equals(tag)) {
              return new CallLogListSingleItemVertexBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for call_log_list_single_item_vertex is invalid. Received: " + tag);
          }
          case  LAYOUT_CALLMAKERPERMISSIONDIALOG: {
            if ("layout/call_maker_permission_dialog_0".equals(tag)) {
              return new CallPermissionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for call_maker_permission_dialog is invalid. Received: " + tag);
          }
          case  LAYOUT_CALLERIDLISTSINGLEITEM: {
            if ("layout/caller_id_list_single_item_0".equals(tag)) {
              return new CallerIdItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for caller_id_list_single_item is invalid. Received: " + tag);
          }
          case  LAYOUT_CALLERIDLISTSINGLEITEMKLOUDTALK: {
            if ("layout/caller_id_list_single_item_kloud_talk_0".equals(tag)) {
              return new RadioContactItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for caller_id_list_single_item_kloud_talk is invalid. Received: " + tag);
          }
          case  LAYOUT_CHATATTACHMENTDIALOG: {
            if ("layout/chat_attachment_dialog_0".equals(tag)) {
              return new AttachMenuBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for chat_attachment_dialog is invalid. Received: " + tag);
          }
          case  LAYOUT_CHATLISTFRAGMENT: {
            if ("layout/chat_list_fragment_0".equals(tag)) {
              return new ChatListFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for chat_list_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_CHATLISTSINGLEITEMALAAP: {
            if ("layout/chat_list_single_item_alaap_0".equals(tag)) {
              // The chat list item variants at codes 60 to 64 build ContactCardBinding,
              // CallCardBindingImpl, ProfileCardBinding, CardItemBinding and
              // CardProfileBindingImpl in that order.
              return new ContactCardBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for chat_list_single_item_alaap is invalid. Received: " + tag);
          }
          case  LAYOUT_CHATLISTSINGLEITEMAMBER: {
            if ("layout/chat_list_single_item_amber_0".equals(tag)) {
              return new CallCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for chat_list_single_item_amber is invalid. Received: " + tag);
          }
          case  LAYOUT_CHATLISTSINGLEITEMORIGINAL: {
            if ("layout/chat_list_single_item_original_0".equals(tag)) {
              return new ProfileCardBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for chat_list_single_item_original is invalid. Received: " + tag);
          }
          case  LAYOUT_CHATLISTSINGLEITEMTELEPORT: {
            if ("layout/chat_list_single_item_teleport_0".equals(tag)) {
              return new CardItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for chat_list_single_item_teleport is invalid. Received: " + tag);
          }
          case  LAYOUT_CHATLISTSINGLEITEMVERTEX: {
            if ("layout/chat_list_single_item_vertex_0".equals(tag)) {
              return new CardProfileBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for chat_list_single_item_vertex is invalid. Received: " + tag);
          }
          case  LAYOUT_CHATREACTIONINPUTSINGLEITEM: {
            if ("layout/chat_reaction_input_single_item_0".equals(tag)) {
              return new ReactionItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for chat_reaction_input_single_item is invalid. Received: " + tag);
          }
          case  LAYOUT_CHATREACTIONVIEWSINGLEITEM: {
            if ("layout/chat_reaction_view_single_item_0".equals(tag)) {
              return new ReactionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for chat_reaction_view_single_item is invalid. Received: " + tag);
          }
          case  LAYOUT_CHATSTORAGELISTSINGLEITEM: {
            if ("layout/chat_storage_list_single_item_0".equals(tag)) {
              return new FileItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for chat_storage_list_single_item is invalid. Received: " + tag);
          }
          case  LAYOUT_CONTACTDETAILSNUMBERLISTSINGLEITEM: {
            if ("layout/contact_details_number_list_single_item_0".equals(tag)) {
              return new ItemActionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for contact_details_number_list_single_item is invalid. Received: " + tag);
          }
          case  LAYOUT_CONTACTDETAILSSHAREDMEDIASINGLEITEM: {
            if ("layout/contact_details_shared_media_single_item_0".equals(tag)) {
              return new MediaItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for contact_details_shared_media_single_item is invalid. Received: " + tag);
          }
          case  LAYOUT_CONTACTLISTFRAGMENTLAYOUT: {
            if ("layout/contact_list_fragment_layout_0".equals(tag)) {
              return new ContactListFragmentLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for contact_list_fragment_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_CONTACTLISTSINGLEITEMPBX: {
            if ("layout/contact_list_single_item_pbx_0".equals(tag)) {
              return new RoundedContactCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for contact_list_single_item_pbx is invalid. Received: " + tag);
          }
          case  LAYOUT_CONTACTPICKERLISTFRAGMENTLAYOUT: {
            if ("layout/contact_picker_list_fragment_layout_0".equals(tag)) {
              return new PhoneBookBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for contact_picker_list_fragment_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_CONTACTPICKERLISTSINGLEITEMAMBER: {
            if ("layout/contact_picker_list_single_item_amber_0".equals(tag)) {
              // This variant, at code 73, builds SubscriberItemBindingImpl. The variant at code
              // 74, just below, builds SubscriberItemBinding. Swapping the two names would
              // construct the wrong class for each tag.
              return new SubscriberItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for contact_picker_list_single_item_amber is invalid. Received: " + tag);
          }
          case  LAYOUT_CONTACTPICKERLISTSINGLEITEMORIGINAL: {
            if ("layout/contact_picker_list_single_item_original_0".equals(tag)) {
              return new SubscriberItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for contact_picker_list_single_item_original is invalid. Received: " + tag);
          }
          case  LAYOUT_CONTACTPICKERLISTSINGLEITEMTELEPORT: {
            if ("layout/contact_picker_list_single_item_teleport_0".equals(tag)) {
              return new ContactPickerListSingleItemTeleportBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for contact_picker_list_single_item_teleport is invalid. Received: " + tag);
          }
          case  LAYOUT_CONTACTPICKERLISTSINGLEITEMVERTEX: {
            if ("layout/contact_picker_list_single_item_vertex_0".equals(tag)) {
              // The picker variant at code 76 builds SubscriberItemLayoutBindingImpl, which is a
              // third class distinct from the two SubscriberItem bindings above.
              return new SubscriberItemLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for contact_picker_list_single_item_vertex is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGADDNEWNUMBER: {
            if ("layout/dialog_add_new_number_0".equals(tag)) {
              return new AddNumberBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_add_new_number is invalid. Received: " + tag);
          }
          case  LAYOUT_EDITPROFILELAYOUTAMBER: {
            if ("layout/edit_profile_layout_amber_0".equals(tag)) {
              return new EditProfileLayoutAmberBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for edit_profile_layout_amber is invalid. Received: " + tag);
          }
          case  LAYOUT_EMPTYLISTLAYOUT: {
            if ("layout/empty_list_layout_0".equals(tag)) {
              return new EmptyListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for empty_list_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_ENABLEPUSHXIAOMI: {
            if ("layout/enable_push_xiaomi_0".equals(tag)) {
              // The layout at code 80 builds MessageOptionsBindingImpl. The tag check still uses
              // the layout's own name.
              return new MessageOptionsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for enable_push_xiaomi is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTADVANCEDSEARCH: {
            if ("layout/fragment_advanced_search_0".equals(tag)) {
              return new LevelSelectionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_advanced_search is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCALLLOGLIST: {
            if ("layout/fragment_call_log_list_0".equals(tag)) {
              return new CallLogListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_call_log_list is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCONTACTLISTMULTIPLETYPE: {
            if ("layout/fragment_contact_list_multiple_type_0".equals(tag)) {
              return new AppListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_contact_list_multiple_type is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCONTACTLISTMULTIPLETYPEALAAP: {
            if ("layout/fragment_contact_list_multiple_type_alaap_0".equals(tag)) {
              return new AppFilterBarBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_contact_list_multiple_type_alaap is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTLOGINRESETPASSWORD: {
            if ("layout/fragment_login_reset_password_0".equals(tag)) {
              // The three login fragments at codes 85 to 87 build ResetPasswordBindingImpl,
              // OtpVerifyBindingImpl and OtpVerifyLayoutBindingImpl. The last two have close names
              // but belong to different layouts.
              return new ResetPasswordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_login_reset_password is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTLOGINRESETPASSWORDOTPVERIFICATION: {
            if ("layout/fragment_login_reset_password_otp_verification_0".equals(tag)) {
              return new OtpVerifyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_login_reset_password_otp_verification is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTLOGINWITHPASSWORD: {
            if ("layout/fragment_login_with_password_0".equals(tag)) {
              // fragment_login_with_password is paired with OtpVerifyLayoutBindingImpl, not with
              // OtpVerifyBindingImpl from the case above.
              return new OtpVerifyLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_login_with_password is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMORE: {
            if ("layout/fragment_more_0".equals(tag)) {
              return new SettingsMenuBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSETTINGSLAYOUT: {
            if ("layout/fragment_settings_layout_0".equals(tag)) {
              return new FragmentSettingsLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_settings_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTVIDEOSTREAMING: {
            if ("layout/fragment_video_streaming_0".equals(tag)) {
              return new JitsiMeetingBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_video_streaming is invalid. Received: " + tag);
          }
          case  LAYOUT_FULLSCREENIMAGEGALLERYACTIVITYLAYOUT: {
            if ("layout/full_screen_image_gallery_activity_layout_0".equals(tag)) {
              return new RecyclerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for full_screen_image_gallery_activity_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_GROUPCHATCREATIONGROUPMEMBERSINGLEITEM: {
            if ("layout/group_chat_creation_group_member_single_item_0".equals(tag)) {
              // The group member item at code 92 builds QuoteeBindingImpl. The message quote
              // layout at code 99 builds QuoteBindingImpl, which is a separate class.
              return new QuoteeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for group_chat_creation_group_member_single_item is invalid. Received: " + tag);
          }
          case  LAYOUT_GROUPDETAILSLAYOUTBASE: {
            if ("layout/group_details_layout_base_0".equals(tag)) {
              return new GroupInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for group_details_layout_base is invalid. Received: " + tag);
          }
          case  LAYOUT_JOINCONFERECEINCALLDIALOG: {
            if ("layout/join_conferece_in_call_dialog_0".equals(tag)) {
              return new KeepOrJoinBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for join_conferece_in_call_dialog is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTCONTACTIMAGE: {
            if ("layout/layout_contact_image_0".equals(tag)) {
              return new AvatarBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_contact_image is invalid. Received: " + tag);
          }
          case  LAYOUT_LINKPREVIEWVIEWHOLDER: {
            if ("layout/link_preview_view_holder_0".equals(tag)) {
              return new LinkPreviewMessageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for link_preview_view_holder is invalid. Received: " + tag);
          }
          case  LAYOUT_MEETINGLISTSINGLEVIEW: {
            if ("layout/meeting_list_single_view_0".equals(tag)) {
              return new MeetingItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for meeting_list_single_view is invalid. Received: " + tag);
          }
          case  LAYOUT_MESSAGEFORWARDSINGLEITEMVIEW: {
            if ("layout/message_forward_single_item_view_0".equals(tag)) {
              return new MessageForwardSingleItemViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for message_forward_single_item_view is invalid. Received: " + tag);
          }
          case  LAYOUT_MESSAGEQUOTEVIEW: {
            if ("layout/message_quote_view_0".equals(tag)) {
              return new QuoteBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for message_quote_view is invalid. Received: " + tag);
          }
          case  LAYOUT_MTUCONFIRM: {
            if ("layout/mtu_confirm_0".equals(tag)) {
              // Code 100 closes group 1. Its sibling at code 101 is resolved by
              // getDataBinderForLayoutCode and builds TopUpBinding, not RechargeConfirmBinding.
              return new RechargeConfirmBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for mtu_confirm is invalid. Received: " + tag);
          }
        }
        // As in the first group, null here means a code from 51 to 100 has no case in this switch.
        return null;
      }
      // Index 2 is the last group with a branch. The tag has already been checked for null, and it
      // is passed on so the helper does not read it again.
      if (index == 2) {
        // Returns whatever the helper returns, including its null for an unmatched code and its
        // exceptions for a bad tag.
        return getDataBinderForLayoutCode(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for ids that are not in layoutCodes and for any group index above 2. Returning null
    // instead of throwing reports such ids as having no binding.
    return null;
  }

  /**
   * Only validates for multi-root layouts and never builds a binding. The check runs only when the
   * array is non-null and non-empty and the id is known, and then only the first view's tag is
   * tested, with a null tag throwing RuntimeException. Every path then returns null, even for a
   * known layout whose views all carry valid tags.
   */
  @Override
  public ViewDataBinding getDataBinders(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array skips every check and yields null, so views[0] is never read from an
    // empty array.
    if (views != null && views.length != 0){
      if (layoutCodes.get(layoutId) > 0){
        // Only the first view is inspected. Tags on the remaining views are not looked at, and
        // their values do not affect the result.
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    }
    return null;
  }

  /**
   * Handles codes 101 to 114. It takes a local code that has already been translated, together
   * with the tag, and does not check the tag for null. "layout/..._0".equals(null) is false, so a
   * null tag reaches the throw and the message ends in "null". It is public and final, and it
   * returns null for any code outside its range: code 5, for example, matches no case even though
   * it is a valid layout.
   */
  public final ViewDataBinding getDataBinderForLayoutCode(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
      case  LAYOUT_MTUMAIN: {
        if ("layout/mtu_main_0".equals(tag)) {
          // Code 101, the first in this group, builds TopUpBinding. Its neighbour at code 100 is
          // handled in getDataBinder's second switch.
          return new TopUpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mtu_main is invalid. Received: " + tag);
      }
      case  LAYOUT_PBXCONTACTDETAILSSINGLENUMBERKLOUDTALK: {
        if ("layout/pbx_contact_details_single_number_kloud_talk_0".equals(tag)) {
          return new NumberItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pbx_contact_details_single_number_kloud_talk is invalid. Received: " + tag);
      }
      case  LAYOUT_PICKEDCONTACTPREVIEWSINGLEITEM: {
        if ("layout/picked_contact_preview_single_item_0".equals(tag)) {
          // picked_contact_preview_single_item is bound by FileThumbnailBinding. The pairing here
          // is the only link between the two names.
          return new FileThumbnailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for picked_contact_preview_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_POLECREATIONOPTIONSINGLEITEM: {
        if ("layout/pole_creation_option_single_item_0".equals(tag)) {
          // The poll layouts at codes 104 to 106 build PoleOptionBinding, EditItemBinding and
          // VoteOptionBinding. The tag for the first one uses the "pole" spelling of its layout
          // name, and only that exact string matches.
          return new PoleOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pole_creation_option_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_POLLOPTIONINPUT: {
        if ("layout/poll_option_input_0".equals(tag)) {
          return new EditItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for poll_option_input is invalid. Received: " + tag);
      }
      case  LAYOUT_POLLVOTEOPTIONSINGLEITEMVIEW: {
        if ("layout/poll_vote_option_single_item_view_0".equals(tag)) {
          return new VoteOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for poll_vote_option_single_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_RATEDETAILSLISTSINGLEITEM: {
        if ("layout/rate_details_list_single_item_0".equals(tag)) {
          return new RateRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rate_details_list_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REFERHISTORYSINGLEITEM: {
        if ("layout/refer_history_single_item_0".equals(tag)) {
          // refer_history_single_item is bound by TransactionItemBinding. Callers of the refer
          // history list must cast to that class.
          return new TransactionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for refer_history_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SETPINDIALOGLAYOUT: {
        if ("layout/set_pin_dialog_layout_0".equals(tag)) {
          return new PinKeypadScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for set_pin_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SHAREDLINKSINGLEITEMVIEW: {
        if ("layout/shared_link_single_item_view_0".equals(tag)) {
          return new LinkPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shared_link_single_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SINGLENUMBERLAYOUTACCOUNT: {
        if ("layout/single_number_layout_account_0".equals(tag)) {
          return new VerifyNumberItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for single_number_layout_account is invalid. Received: " + tag);
      }
      case  LAYOUT_SINGLEWORKINGTIMELAYOUT: {
        if ("layout/single_working_time_layout_0".equals(tag)) {
          // single_working_time_layout builds TimezoneItemBindingImpl, which is one of the few
          // ...Impl classes in this group.
          return new TimezoneItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for single_working_time_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TOURLAYOUTVIEWPAGERSINGLEITEM: {
        if ("layout/tour_layout_view_pager_single_item_0".equals(tag)) {
          return new OnboardingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tour_layout_view_pager_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TOURPAGEINDICATORSINGLEITEM: {
        if ("layout/tour_page_indicator_single_item_0".equals(tag)) {
          // Code 114 is the last case. A new layout given code 115 would also belong in this
          // switch, since (115 - 1) / 50 = 2.
          return new SelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tour_page_indicator_single_item is invalid. Received: " + tag);
      }
    }
    // This null comes back for any code without a case here. That includes codes 1 to 100, which
    // are valid layouts but are resolved only inside getDataBinder.
    return null;
  }
}
