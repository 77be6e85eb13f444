package com.elvalio.itelmobiledialer.service;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import com.elvalio.itelmobiledialer.signalling.call.CallConstants$CallTypes;
import com.elvalio.itelmobiledialer.util.AppLogger;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import app.dialer.task.GroupInfoSyncTask;
import app.dialer.task.MemberLeaveTask;
import app.dialer.task.SmsLogTask;
import app.dialer.task.HoldCallTask;
import app.dialer.task.MessageDispatcher;
import app.dialer.task.PendingMessage;
import app.dialer.task.TimeAdjustmentTask;
import app.call.session.CallManager;
import app.call.session.CallSession;
import app.filetransfer.FileTransferManager;
import app.filetransfer.retry.RetryScheduler;
import app.util.ErrorLogger;
import app.dialer.callback.StatusListener;
import app.dialer.callback.ResponseListener;
import app.dialer.callback.ReadyListener;
import app.dialer.callback.ErrorListener;
import app.dialer.ui.Ringer;
import app.dialer.ui.DeviceUtil;
import app.media.send.AudioSendThread;
import app.session.model.SignUpPacketProcessor;
import app.sms.queue.SmsMessage2;
import app.sms.queue.SmsProvider;
import app.util.text.TextHelper;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Service that executes commands received by commandReceiver and acts as the status, ready, error
 * and response callback for the components it starts.
 */
public class DialerService extends Service
		implements StatusListener, ReadyListener, ErrorListener, ResponseListener {

	/**
	 * Volatile, so a manager assigned on one thread is visible to readers on other threads.
	 */
	public static volatile WebSocketSignallingManager webSocketSignallingManager;
	public static String TAG;
	public static DialerService instance;
	public static boolean callActive;
	public static boolean isRegistered;
	public static boolean connected;
	public static boolean callActive2;
	public static boolean running;

	public SIPProvider sipProvider;
	public FileTransferManager fileTransferManager;
	public SignUpPacketProcessor signUpProcessor;
	public StunInfo stunInfo;
	public Ringer audioManager;

	public ArrayList<String> pendingNumbers2;

	public AudioManager audioManager2;
	public ServiceHandler serviceHandler = null;
	public final IBinder binder = new LocalBinder();
	public PhoneStateHandler phoneStateHandler = new PhoneStateHandler();
	public ArrayMap<String, PendingMessage> pendingMessages = new ArrayMap<>();

	public BroadcastReceiver noOpReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String tag = DialerService.TAG;
		}
	};

	public BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// "this" is the receiver. The task runs on a fresh thread so the time adjustment does
			// not hold up the thread that delivers the broadcast.
			new Thread(new TimeAdjustmentTask(this)).start();
		}
	};

	public Runnable signupRunnable = new Runnable() {
		@Override
		public void run() {
			if (sipProvider != null) {
				// The field is copied to a local so the null check and the call use the same
				// reference, even if the field is reassigned on another thread. If either the
				// provider or the processor is null, the runnable does nothing.
				SignUpPacketProcessor processor = signUpProcessor;
				if (processor != null) {
					processor.processRequest(100, null);
				}
			}
		}
	};

	public Runnable pinRunnable = new Runnable() {
		@Override
		public void run() {
			// TEMP_PIN is read when the runnable executes, not when it is posted, so the latest
			// stored value is used.
			signUpProcessor.processRequest(101, DialerPreferences.getString("TEMP_PIN", ""));
		}
	};

	public Runnable resetTask = new Runnable() {
		@Override
		public void run() {
			// The same local copy keeps the null check and the call on one reference. A null
			// processor makes this a no-op.
			SignUpPacketProcessor processor = signUpProcessor;
			if (processor != null) {
				processor.processRequest(104, "");
			}
		}
	};

	public Runnable delayedStatusTask = new Runnable() {
		@Override
		public void run() {
			signUpProcessor.processRequest(102, null);
		}
	};

	public Runnable pauseRegistrationTask = new Runnable() {
		@Override
		public void run() {
			pauseRegistration(DialerService.this);
		}
	};

	public ErrorLogger dsLogger = new ErrorLogger("dsLog");

	public BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any failure during shutdown handling is swallowed so the receiver always returns
			// normally.
			try {
				Log.e("DialerServide", " exit deviceShutdowReceiver");
				DialerService service = DialerService.this;
				String tag = DialerService.TAG;
				service.onDeviceShutdown();
			}
			catch (Exception exception) {
			}
		}
	};

	public ErrorLogger sdkWorkLogger = new ErrorLogger("sdkWork");
	public NotificationTask downloadTask = new NotificationTask();
	/**
	 * Volatile, so a location written by one thread is seen by readers on others without locking.
	 */
	public volatile LatLng lastLocation = null;

	// Handles the commands sent from other components and runs the matching service action
	public BroadcastReceiver commandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every branch runs inside this try. An exception is printed and the rest of that
			// broadcast is dropped, and the receiver stays registered.
			try {
				Bundle dataBundle = intent.getExtras();

				if (dataBundle != null) {
					if (!dataBundle.containsKey("reject")) {
						dataBundle.containsKey("from_call");
					}

					// Only the first matching key is handled. A bundle that carries "requesttype"
					// together with any later key runs only the requesttype branch, so moving a
					// branch up or down changes which command wins.
					if (dataBundle.containsKey("requesttype")) {
						String value = dataBundle.getString("requesttype");
						Log.i("DialerService", "Got signup makeRequest: " + value);

						// The match ignores case. An unrecognised request type is dropped without
						// any action.
						if (value != null) {
							// Process the request
							if (value.equalsIgnoreCase("signup")) {
								// Signup steps are posted to the service handler rather than run
								// here, so they execute in posting order on that handler's thread.
								getServiceHandler(DialerService.this).post(signupRunnable);
							}
							else if (value.equalsIgnoreCase("voicecall")) {
								getServiceHandler(DialerService.this).post(delayedStatusTask);
							}
							else if (value.equalsIgnoreCase("pinverification")) {
								getServiceHandler(DialerService.this).post(pinRunnable);
							}
							else if(value.equalsIgnoreCase("signUpByOtpInCall")){
								// Unlike the neighbouring requests, this one goes through
								// Executor.ex rather than the service handler, so it is not
								// ordered with them.
								Executor.ex(signUpVerifyTask);
							}
							else if(value.equalsIgnoreCase("log_out_request")){
								getServiceHandler(DialerService.this).post(resetTask);
							}
						}
					}
					else if (dataBundle.containsKey("login_request")) {
						dsLogger.logInfo("Login request received");
						startLoginThread();
					}
					else if(dataBundle.containsKey("process_un_downlad_file_lack_of_storage_permission")){
						processUnDownloadFile(DialerService.this);
					}
					else if (dataBundle.containsKey("shownumber")) {
						String myNumber = dataBundle.getString("shownumber");
						broadcastNumberUpdate(myNumber);
					}
					else if (dataBundle.containsKey("transfercall")) {
						String toNumber = dataBundle.getString("transfercall");
						String callID = dataBundle.getString("callID");
						transferCall(DialerService.this, toNumber, callID);
					}
					else if (dataBundle.containsKey("addcall")) {
						String number = dataBundle.getString("addcall");
						addCall(DialerService.this, number);
					}
					else if (dataBundle.containsKey("callswitch")) {
						switchCall(DialerService.this);
					}
					else if (dataBundle.containsKey("callmerge")) {
						mergeCalls(DialerService.this);
					}
					else if (dataBundle.containsKey("audiovideoswitch")) {
						String number = dataBundle.getString("audiovideoswitch");
						String callId = dataBundle.getString("callID");

						// Any type other than CALLTYPE_AUDIO is treated as video and switched back
						// to audio.
						if (CallManager.getCallType(callId) == CallConstants$CallTypes.CALLTYPE_AUDIO) {
							switchAudioToVideo(DialerService.this, number, callId);
						}
						else {
							switchVideoToAudio(DialerService.this, number, callId);
						}
					}
					else if (dataBundle.containsKey("callswitchupdate")) {
						String number = dataBundle.getString("callswitchupdate");
						String callId = dataBundle.getString("callID");
						int state = dataBundle.getInt("videostatus");
						sendSipMessage(getAccountName(), number, callId, state);
					}
					else if (dataBundle.containsKey("sendp2pinfo")) {
						String number = dataBundle.getString("sendp2pinfo");
						String callID = dataBundle.getString("callid");
						String p2pInfo = dataBundle.getString("p2p_info");
						resendSipMessage(getAccountName(), number, callID, p2pInfo);
					}
					else if (dataBundle.containsKey("startcall")) {

						String number = dataBundle.getString("startcall");
						startCall(DialerService.this, number, CallConstants$CallTypes.CALLTYPE_AUDIO, false,false);
					}
					else if (dataBundle.containsKey("startCallThroughAccessNumberCall")) {
						AppLogger.logFlag(SIPProvider.getSettings().CALLTHROUGH);
						// When call-through is off, only a toast is shown and no call is started.
						if (!SIPProvider.getSettings().CALLTHROUGH) {
							AppLogger.showToast(getString(com.kloudtalk.app.R.string.callThroughAccessNumberIsNotAvailable), true);
						}
						else {
							String number = dataBundle.getString("startCallThroughAccessNumberCall");
							startCallThroughNumber(DialerService.this, number);

						}
					}
					else if (dataBundle.containsKey("startcallnew")) {

						String number = dataBundle.getString("startcallnew");
						String callID = dataBundle.getString("callid");
						startCallNew(DialerService.this, number, callID,false);
					}
					else if (dataBundle.containsKey("startvideocall")) {

						String number = dataBundle.getString("startvideocall");
						startCall(DialerService.this, number, CallConstants$CallTypes.CALLTYPE_VIDEO,false,false);
					}
					else if (dataBundle.containsKey("startvideocallnew")) {

						String number = dataBundle.getString("startvideocallnew");
						String callId = dataBundle.getString("callid");
						startVideoCallNew(DialerService.this, number, callId,false);
					}
					else if (dataBundle.containsKey("startpaidcall")) {

						String number = dataBundle.getString("startpaidcall");
						startCall(DialerService.this, number, CallConstants$CallTypes.CALLTYPE_AUDIO,true,false);
					}
					else if (dataBundle.containsKey("startpaidcallnew")) {
						String number = dataBundle.getString("startpaidcallnew");
						String callID = dataBundle.getString("callid");
						startCallNew(DialerService.this, number, callID,true);
					}
					else if (dataBundle.containsKey("send183forcallid")) {
						String callid = dataBundle.getString("send183forcallid");
						send183ForCall(DialerService.this, callid);

					}
					else if (dataBundle.containsKey("callivr")) {
						if (SIPProvider.getSettings().IVR_EXTENSION.length != 0) {
							String number = SIPProvider.getSettings().IVR_EXTENSION.toString();
							startCall(DialerService.this, number, CallConstants$CallTypes.CALLTYPE_AUDIO, false,false);
						}
					}
					else if (dataBundle.containsKey("makevideoconferencecall")) {
						String members = dataBundle.getString("makevideoconferencecall");
						int videoState = dataBundle.getInt("videoStatus");

						startVideoConferenceCall(DialerService.this, "makecall",
								members, "", true, videoState, "");
					}
					else if (dataBundle.containsKey("fetchRunningGroupCalls")) {
						getAccountName();
						fetchRunningGroupCalls();
					}
					else if (dataBundle.containsKey("acceptcall")) {
						String callID = dataBundle.getString("acceptcall");
						acceptCall(DialerService.this, callID);
					}
					else if (dataBundle.containsKey("rejectcall")) {
						rejectCall(DialerService.this);
					}
					else if (dataBundle.containsKey("last_activity_share")) {
						setLastActivityShare(false);
					}
					else if (dataBundle.containsKey("sendsms")) {
						Log.e("sending sms to user ", "from dialer service");
						String[] toNumbers = dataBundle.getStringArray("to1");
						String message = dataBundle.getString("compose");
						// The account name is prepended on its own line. For example account
						// "1001" and text "hi" give "1001\nhi".
						message = getAccountName() + "\n" + message;
						String toNumberString = "";
						String groupId = dataBundle.getString("groupid");
						// Each number is formatted with the user's country code and followed by a
						// comma. For example ["a","b"] gives "a,b," here, and the trailing comma
						// is cut on the next line to leave "a,b".
						for (int i = 0; i < toNumbers.length; i++) {
								toNumberString += DeviceUtil.formatWithCountryCode(toNumbers[i],UserSession.getCountryCode()) + ",";

						}
						toNumberString = toNumberString.substring(0,toNumberString.length()-1);
						Log.e(" toNumberString","sendsms " +toNumberString);


						// The SMS goes out immediately only when a provider exists,
						// SIPProvider.isReady is set and the network is connected. Otherwise it is
						// stored through SmsLogTask with status 0 and message id 0.
						if (getSipProvider(DialerService.this) != null && SIPProvider.isReady
								&& DeviceUtil.isNetworkConnected(DialerService.this)) {
							// The request id is the destination list, then the current millis,
							// then a random int, all concatenated. For example "a,b" + "1234" +
							// "7" gives "a,b12347".
							String requestId = toNumberString + String.valueOf(System.currentTimeMillis()) + DeviceUtil.randomInt();
							Log.e(" toNumberString","sendsms " +requestId);
							SmsProvider.getInstance(getSipProvider(DialerService.this))
									.sendSms(toNumberString, message, 0L, groupId, requestId, false);
						}
						else {
							SmsMessage2.Builder builder = SmsMessage2.newBuilder();
							builder.setDestination(toNumberString);
							builder.setTimestamp(System.currentTimeMillis());
							builder.setMessage(message);
							builder.setStatus((short) 0);
							// This id is built separately from the one in the online branch, so it
							// uses its own timestamp and random value.
							builder.setRequestId(toNumberString + String.valueOf(System.currentTimeMillis()) + DeviceUtil.randomInt());
							builder.setMessageId(0L);
							builder.setGroupId(groupId);
							SmsMessage2 smsMessage = builder.build();
							Executor.ex(new SmsLogTask(smsMessage));
						}
					}
					else if (dataBundle.containsKey("startsms")) {
						String destination = dataBundle.getString("startsms");
						destination = normalizeNumber(destination);
						startSmsTo(DialerService.this, destination);
					}
					else if (dataBundle.containsKey("creategroup")) {
						String groupName[] = dataBundle.getStringArray("creategroup");
						// The e2e flag defaults to the device setting. A fourth array element
						// overrides it only when it parses as an int; a parse failure keeps the
						// default.
						int e2e = DeviceUtil.getE2eSupport();
						if(groupName.length >= 4) {
							try {
								e2e = Integer.parseInt(groupName[3]);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// Only the first three elements are passed as group fields, so the array
						// must hold at least three.
						getSipProvider(DialerService.this).createGroup(groupName[0], groupName[1], groupName[2], e2e);
					}
					else if (dataBundle.containsKey("start_retry_handler")) {
						RetryScheduler.getInstance(DialerService.this).scheduleRetry();
					}
					else if (dataBundle.containsKey("startims")) {
						String destination = dataBundle.getString("startims");
						destination = normalizeNumber(destination);
						startIms(DialerService.this, destination);
					}
					else if (dataBundle.containsKey("startgroupims")) {
						String destination = dataBundle.getString("startgroupims");
						startGroupIms(DialerService.this, destination);
					}
					else if (dataBundle.containsKey("outgoingmessage")) {

						MessageDispatcher.getInstance()
								.sendTextMessageToPeer((MessageBag) dataBundle.getParcelable("outgoingmessage"));
					}
					else if (dataBundle.containsKey("outgoingfuturemessage")) {
						MessageDispatcher.getInstance()
								.sendFlaggedMessageToPeer((MessageBag) dataBundle.getParcelable("outgoingfuturemessage"));
					}
					else if(dataBundle.containsKey("outgoinggroupfuturemessage")){
						MessageDispatcher.getInstance()
								.sendFlaggedMessage((MessageBag) dataBundle.getParcelable("outgoinggroupfuturemessage"));
					}
					else if(dataBundle.containsKey("KEY_SINGLE_QUOTED_OUTGOING_MESSAGE")){
						MessageDispatcher.getInstance()
								.sendEncryptedTextMessageToPeer((MessageBag) dataBundle.getParcelable("KEY_SINGLE_QUOTED_OUTGOING_MESSAGE"));
					}
					else if(dataBundle.containsKey("KEY_GROUP_QUOTED_OUTGOING_MESSAGE")){
						MessageDispatcher.getInstance()
								.sendEncryptedTextMessage((MessageBag) dataBundle.getParcelable("KEY_GROUP_QUOTED_OUTGOING_MESSAGE"));
					}
					else if (dataBundle.containsKey("editoutgoingmessage")) {
						MessageDispatcher.getInstance()
								.sendDeliveryRequest((MessageBag) dataBundle.getParcelable("editoutgoingmessage"));
					}
					else if (dataBundle.containsKey("editoutgoingfuturemessage")) {
						MessageDispatcher.getInstance()
								.sendMessageLog((MessageBag) dataBundle.getParcelable("editoutgoingfuturemessage"));
					}
					else if (dataBundle.containsKey("editoutgoingquotemessage")) {

						MessageDispatcher.getInstance()
								.sendMediaToPeer((MessageBag) dataBundle.getParcelable("editoutgoingquotemessage"));
					}
					else if (dataBundle.containsKey("outgoingfile")) {
						String file[] = dataBundle.getStringArray("outgoingfile");
						MessageDispatcher.getInstance()
								.checkFileReadable(file);
					}
					else if (dataBundle.containsKey("outgoinggroupmessage")) {
						MessageDispatcher.getInstance()
								.sendTextMessage((MessageBag) dataBundle.getParcelable("outgoinggroupmessage"));
					}
					else if (dataBundle.containsKey("editoutgoinggroupmessage")) {
						MessageDispatcher.getInstance()
								.sendStatusMessage((MessageBag) dataBundle.getParcelable("editoutgoinggroupmessage"));
					}
					else if (dataBundle.containsKey("editoutgoingfuturegroupmessage")) {
						MessageDispatcher.getInstance()
								.sendRecordedMessage((MessageBag) dataBundle.getParcelable("editoutgoingfuturegroupmessage"));
					}
					else if (dataBundle.containsKey("editoutgoingquotegroupmessage")) {
						MessageDispatcher.getInstance()
								.sendEncryptedMediaToPeer((MessageBag) dataBundle.getParcelable("editoutgoingquotegroupmessage"));
					}
					else if (dataBundle.containsKey("changegroupname")) {
						String data[] = dataBundle.getStringArray("changegroupname");
						MessageDispatcher.getInstance()
								.sendGroupSubjectChange(data);
					}
					else if (dataBundle.containsKey("addgroupmember")) {
						String data[] = dataBundle.getStringArray("addgroupmember");
						MessageDispatcher.getInstance()
								.sendGroupMemberAdd(data);
					}
					else if (dataBundle.containsKey("removegroupmember")) {
						String data[] = dataBundle.getStringArray("removegroupmember");
						MessageDispatcher.getInstance().
								sendGroupTopicChange(data);
					}
					else if (dataBundle.containsKey("leavegroup")) {
						String groupid = dataBundle.getString("leavegroup");
						// Inside this anonymous receiver, "this" is the BroadcastReceiver, not the
						// service. The service instance is reached only through
						// DialerService.this, as the other branches do.
						Executor.ex(new MemberLeaveTask(this, groupid));
					}
					else if (dataBundle.containsKey("fileupload")) {
						MessageDispatcher.getInstance()
								.sendFileFromBag((MessageBag) dataBundle.getParcelable("fileupload"), DialerService.this, DialerService.this);
					}
					else if(dataBundle.containsKey("fileuploadretry")){
						String data[] = dataBundle.getStringArray("fileuploadretry");
						MessageDispatcher.getInstance().
								sendHttpFileMessage(data, DialerService.this, DialerService.this);
					}
					else if(dataBundle.containsKey("filedownloadretry")){
						String data[] = dataBundle.getStringArray("filedownloadretry");
						MessageDispatcher.getInstance().
								sendFileMessage(data, DialerService.this, DialerService.this);
					}
					else if (dataBundle.containsKey("changestatus")) {
						sendStatusChange(DialerService.this, "changestatus", "");
						// The status change is always sent. The session update is posted only when
						// a provider exists and is ready.
						if (getSipProvider(DialerService.this) != null && SIPProvider.isReady) {
							getServiceHandler(DialerService.this).post(updateSessionTask);
						}
					}
					else if (dataBundle.containsKey("get_rate_duration")) {
						String number = dataBundle.getString("get_rate_duration");
						// A missing number is ignored, so no rate query is made.
						if (number != null) {
							DialerService.this.sendDialedNumberInfo(number);
						}
					}
					else if (dataBundle.containsKey("from_call")) {
						String string = dataBundle.getString("from_call");
						// Unlike requesttype, these values are compared with case, and unknown
						// values do nothing. This branch is reached only when no earlier key in
						// the chain is present.
						if ("reject".equals(string)) {
							rejectCall(DialerService.this);
						}
						else if ("start_speaker".equals(string)) {
							audioManager2.setSpeakerphoneOn(true);
						}
						else if ("stop_speaker".equals(string)) {
							audioManager2.setSpeakerphoneOn(false);
						}
						else if ("start_mute".equals(string)) {
							// These are static flags, so they apply to every call at once, not
							// just the one that raised the broadcast.
							AudioSendThread.muted = true;
						}
						else if ("stop_mute".equals(string)) {
							AudioSendThread.muted = false;
						}
						else if ("start_hold".equals(string)) {
							SIPProvider.onHold = true;
						}
						else if ("stop_hold".equals(string)) {
							SIPProvider.onHold = false;
						}
					}
					else if (dataBundle.containsKey("send_dtmf")) {
						String digit = dataBundle.getString("send_dtmf");
						String callId = dataBundle.getString("callid");
						CallSession call = CallManager.getInstance().getCall(callId);

						// DTMF is sent only for a call id the CallManager knows. Only the first
						// character of the string is sent.
						if (call != null) {
							call.rtpSession.rtpPort.sendDtmfDigit(digit.charAt(0));
						}
					}
					else if (dataBundle.containsKey("restart_sip_provider")) {
						restartSipProvider(DialerService.this);
					}
					else if (dataBundle.containsKey("start_registration")) {
						startRegistration(DialerService.this);
					}
					else if (dataBundle.containsKey("manual_subscription")) {
						startManualSubscription(DialerService.this);
					}
					else if (dataBundle.containsKey("exit")) {
						Log.w("DialerService", "Constants.EXIT");
						// The stopping flag prevents starting the exit sequence again while a stop
						// is already in progress.
						if (!SIPProvider.stopping) {
							exitApp(DialerService.this);
						}
					}
					else if (dataBundle.containsKey("stop_sipprovider")) {
						Log.w("DialerService", "Constants.STOP_SIPPROVIDER");
						// The same stopping guard keeps this from running during an ongoing stop.
						if (!SIPProvider.stopping) {
							stopSipProvider(DialerService.this);
						}
					}
					else if (dataBundle.containsKey("KEY_SEND_SUBSCRIBE_FOR_NUMBER")) {
						String number = dataBundle.getString("KEY_SEND_SUBSCRIBE_FOR_NUMBER");
						// sipProvider is read when the executor runs the lambda, not when the
						// broadcast arrived. If the provider is gone by then, nothing is sent.
						Executor.ex(() -> {
							if (sipProvider != null) {
								int defaultValue = DeviceUtil.defaultValue;
								// Numbers that are empty or contain whitespace are not subscribed
								if (TextUtils.isEmpty(number) || Pattern.compile("\\s").matcher(number).find()) {
									return;
								}
								TextHelper.logInfoBuilder(TextHelper.newBuilderWithString("[DialerService] sending SUBSCRIBE message for number "), number, "qa-test");
								// Java's % keeps the sign of the left operand, so the value lies
								// strictly between -10000 and 10000. The nanoTime string gives
								// each SUBSCRIBE a distinct token.
								sipProvider.sendSubscribe(DeviceUtil.normalizeNumber(number), 0, DeviceUtil.randomInt() % 10000 , TextHelper.newBuilderWithString("").append(System.nanoTime()).toString());
							}
						});
					}

					//SENDING UPDATE REQUEST
					else if (dataBundle.containsKey("wakeup")) {
						String myNumber = dataBundle.getString("wakeup");
						String []toNumbers = dataBundle.getStringArray("additional_to_numbers");
						// When absent, isGroup defaults to false here and e2e defaults to 0 in the
						// typing branch.
						boolean isGroup = dataBundle.getBoolean("isGroup",false);
						sendUpdateRequest(myNumber,toNumbers,isGroup);
					}


					//SENDING TYPING INDICATOR
					else if (dataBundle.containsKey("typing")) {
						String numbers = dataBundle.getString("typing");
						boolean isGroup = dataBundle.getBoolean("isGroup",false);
						int e2e = dataBundle.getInt("e2e",0);
						sendTypingIndicator(getAccountName(), numbers, isGroup,e2e);
					}
					else if (dataBundle.containsKey("seen")) {
						String dest = dataBundle.getString("seen");
						String callId = dataBundle.getString("callID");
						boolean isGroup = dataBundle.getBoolean("isGroup",false);
						Log.i("Dialerservice", "sending seen " + callId + " for call id");
						notifyMessageSeen(dest, callId,isGroup);
					}
					else if (dataBundle.containsKey("SEND_REGISTRATION")) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								// The provider is read inside the new thread. A provider cleared
								// between the broadcast and this run leads to no registration
								// being sent.
								SIPProvider provider = sipProvider;
								if (provider != null) {
									provider.sendRegistration(60);
								}
							}
						}).start();
					}
					else if (dataBundle.containsKey("send_unregister")) {
						if (getSipProvider(DialerService.this) != null) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									SIPProvider provider = sipProvider;
									if (provider != null) {
										provider.sendRegistration(60);
									}
								}
							}).start();
						}
					}
					else if (dataBundle.containsKey("call_forwarding_query_request")) {
						queryCallForwarding(DialerService.this);
					}
					else if (dataBundle.containsKey("call_forwarding_add_or_change_request")) {
						String callForwardTo = dataBundle.getString("call_forwarding_add_or_change_request");
						setCallForwarding(DialerService.this, callForwardTo);
					}
					else if (dataBundle.containsKey("call_forwarding_disable_request")) {
						disableCallForwarding(DialerService.this);
					}
					else if (dataBundle.containsKey("CALL_RECORDING_IMMEDIATE_START_ACTION")) {
						getSipProvider(DialerService.this).startRecording();
					}
					else if (dataBundle.containsKey("CALL_RECORDING_IMMEDIATE_STOP_ACTION")) {
						getSipProvider(DialerService.this).stopRecording();
					}
					else if (dataBundle.containsKey("QUERY_GROUP_INFO")) {
						String groupId = dataBundle.getString("QUERY_GROUP_INFO");
						getSipProvider(DialerService.this).queryGroupInfo(groupId, DeviceUtil.getE2eSupport());
					}
					else if (dataBundle.containsKey("TYPE_FORCE_LOAD_GROUP_INFO")) {
						// As with MemberLeaveTask above, "this" here is the receiver object, not
						// DialerService.
						Executor.ex(new GroupInfoSyncTask(this));
					}

					else if (dataBundle.containsKey("STOP_SERVICE")) {
						exitApp(DialerService.this);
						Log.w("DialerService", "service stopped");
					}
					else if (dataBundle.containsKey("PAUSE_REGISTER_UNREGISTER_DIALER")) {
						// The DIALER_OPEN preference is written before registration is paused, so
						// readers during the pause already see false.
						DialerPreferences.putBoolean("DIALER_OPEN", false);
						pauseRegistration(DialerService.this);
						Log.w("DialerService", "pauseRegistrationAndUnregisterDialer");
					}
					else if (dataBundle.containsKey("RESUME_REGISTER_UNREGISTER_DIALER")) {
						// The preference is set to true before resuming, so the resume path sees
						// the dialer as open.
						DialerPreferences.putBoolean("DIALER_OPEN", true);
						screenOnAndResume();
						Log.w("DialerService", "screenONAndOnResume");
					}
					else if (dataBundle.containsKey("clear_notifications")) {
						String groupId = dataBundle.getString("clear_notifications");
						MessageDispatcher.getInstance().removePendingByGroupId(groupId);
					}
					else if (dataBundle.containsKey("update_balance")) {
						DialerService.this.rateCallbacks.refreshBalance();
					}
					else if (dataBundle.containsKey("stop_ringing")) {
						// Muting is the default. It becomes false only when the array has a second
						// element that is not "1", compared ignoring case. A null array, a
						// one-element array or a read failure all keep true.
						boolean muteState = true;

						try {
							String[] muteSideString = dataBundle.getStringArray("stop_ringing");
							if (muteSideString != null && muteSideString.length > 1) {
								muteState = muteSideString[1].equalsIgnoreCase("1");
							}
						}
						catch (Exception e) {
							e.printStackTrace();
						}

						setMuteState(muteState);
					}
					else if (dataBundle.containsKey("initializeMediaRecording")) {
						initializeMediaRecording(DialerService.this);
					}
					else if (dataBundle.containsKey("apprtc.SEND_WS_MESSAGE")) {

						String msg = dataBundle.getString("apprtc.SEND_WS_MESSAGE");
						sendWsMessage(DialerService.this, msg);
					}
					else if (dataBundle.containsKey("sendinterterminalmessage")) {
						String msg = dataBundle.getString("sendinterterminalmessage");
						sendWebSocketIm(msg);
					}
					else if (dataBundle.containsKey("sendstunrequest")) {

						// "this" is the receiver here too, so HoldCallTask is given the
						// BroadcastReceiver rather than the service.
						Executor.ex(new HoldCallTask(this));
					}
				}
			}
			catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	};

}
