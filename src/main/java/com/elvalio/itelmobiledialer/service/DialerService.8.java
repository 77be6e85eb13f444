package com.elvalio.itelmobiledialer.service;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.callog.api.CallLogFetchingApi;
import com.elvalio.itelmobiledialer.dialer.callEvent.CallEventType;
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.DisplayStatus;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import h.c0.e.contacts.UserSession;
import app.blocklist.BlockContactController;
import app.soltelin.events.CallEventBus;
import app.soltelin.events.CallEventData;
import app.core.dialer.chat.file.transfer.DownloadProgressTask;
import app.core.dialer.chat.file.transfer.HTTPFileTransfer;
import app.chat.message.util.AppConfig;
import app.chat.message.util.ChatMessageUtils;
import app.chat.message.util.DialerVariantConfig;
import app.core.dialer.event.EventBus;
import app.event.NamedEvent;
import app.dialer.ui.Ringer;
import app.data.model.CallRecord;
import app.notification.call.MissedCallNotifier;
import app.notification.call.OngoingCallNotification;
import app.transfer.callbacks.ProfileInfoHelper;
import app.core.dialer.profile.SyncCallback;
import app.core.dialer.sdk.callback.ErrorListener;
import app.dialer.callback.ReadyListener;
import app.dialer.callback.ResponseListener;
import app.dialer.callback.StatusListener;
import app.util.ErrorLogger;
import app.filetransfer.retry.RetryScheduler;
import app.dialer.task.DocumentDeliveredTask;
import app.dialer.task.DownloadCompleteTask;
import app.dialer.task.FailedDeliveryTask;
import app.dialer.task.ShowRateAppTask;
import app.util.text.TextHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Background service that links SIP signalling, call-end handling, file-transfer callbacks and
 * server notifications. The running service is exposed through the static instance field.
 */
public class DialerService extends Service implements StatusListener, ReadyListener, ErrorListener, ResponseListener {

	public static DialerService instance;

	public SIPProvider sipProvider;
	public static boolean isRegistered = false;
	public Ringer audioManager;

	public ServiceHandler handler = null;
	public static boolean connected = false, callActive = false;
	public Runnable delayedStatusTask = new Runnable() {
		@Override
		public void run() {
			messageHandler.sendPacket(102, null);
		}
	};
	public Runnable cleanupTask = new Runnable() {
		@Override
		public void run() {
			DialerService.onCleanupTimeout(DialerService.this);
		}
	};

	/**
	 * Handles the result of a transfer. Success starts a delivery or download-complete task.
	 * Failure marks the message failed, and for long messages it also schedules a retry.
	 */
	@Override
	public void onStatusChanged(String message, Boolean isUploadComplete,boolean isFileUploadOperation) {
		// This event goes out for every status change, both success and failure, before the
		// branching below.
		EventBus.getInstance().dispatch(DialerEvent.ImageDownloaded,new NamedEvent(message));
		if(isUploadComplete) {
			// A completed transfer tagged "::longMessage" runs only DownloadCompleteTask. The
			// return keeps DocumentDeliveredTask from also running for it.
			if (message.contains("::longMessage")){
				Executor.ex(new DownloadCompleteTask(message,isFileUploadOperation));
				return;
			}
			Executor.ex(new DocumentDeliveredTask(message));
		} else {
			if(message.contains("::longMessage")) {
				// The failed id is the text before the "::longMessage" marker. For example,
				// "m42::longMessage" becomes "m42", so FailedDeliveryTask receives "m42".
				message = message.split("::longMessage")[0];
				RetryScheduler retryScheduler = RetryScheduler.getInstance(instance);
				// The pending retry is removed before a new one is posted, so there is never more
				// than one pending retry, and each new failure pushes it back to 10 seconds from
				// now.
				retryScheduler.handler.removeCallbacks(retryScheduler.retryTask);
				retryScheduler.handler.postDelayed(retryScheduler.retryTask, 10000L);
			}
			Executor.ex(new FailedDeliveryTask(message));
		}
	}
	public ErrorLogger dsLogger = new ErrorLogger("dsLog");
	public CallRecord callThroughState = new CallRecord();
	public DisplayStatus displayStatus = DisplayStatus.Unregistered;
	public BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				Log.e("DialerServide"," exit deviceShutdowReceiver");
				String tag = DialerService.logTag;
				exitService();
			} catch (Exception e) {
			}
		}
	};

	public String getAccountName() {
		return UserSession.getAccountName();
	}

	public ErrorLogger sdkLogger = new ErrorLogger("sdkWork");


	/**
	 * Ends a call. Ringing, notifications, the call_finish broadcast and the CALL_END event always
	 * happen, even for an empty or repeated caller id.
	 */
	public final void onCallEnded(String callerId)
	{
		audioManager.stopRinging2();
		MissedCallNotifier.cancelNotification();
		OngoingCallNotification.cancelNotification();
		broadcastFromDialer("call_finish", "");
		CallEventBus eventBus = CallEventBus.INSTANCE;
		CallEventBus.dispatcher.dispatch(CallEventType.CALL_END,new CallEventData(callerId));
		// Post-call work runs only for a non-empty caller id that differs from the previous one.
		// Ending twice in a row for the same number skips the sync, the rate prompt, the "cup"
		// message and the cleanup timer.
		if (!TextUtils.isEmpty(callerId) && !callerId.equals(lastCallNumber))
		{
			lastCallNumber = callerId;

			handler.postDelayed(new  Runnable() {
				@Override
				public void run() {
					// syncAfterCall runs on its own thread so it does not block the handler thread
					// that runs this delayed task.
					new Thread( new Runnable() {
						@Override
						public void run() {
							SIPProvider provider = sipProvider;
							if (provider != null) {
								provider.syncAfterCall(60);
							}
						}
					}).start();
					Executor.ex(new ShowRateAppTask(this));
					try {
						final Map<String, Object> body = new HashMap<>();
						body.put("cup", 1);
						// Builds the body {"cup":1}. A failure here is only logged, and the work
						// already started above is unaffected.
						sendWebSocketIm(new JSONObject(body).toString());

					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}, 500L);
			if (!isDialerOpen()) {
				try {
					// Any earlier cleanup is removed first, so only one cleanup is pending, and it
					// fires 15 seconds after the latest call end.
					handler.removeCallbacks(cleanupTask);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.postDelayed(cleanupTask,15000L);
			}

		}
	}

	public final void sendVideoConferenceExit()
	{
		final Intent intent = TextHelper.createExtraIntent("com.elvalio.dialer.broadcastfromdialer.video.conference", "exit", "");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	public void logVideoStatus(String number, String callInfo) {
		Log.e("DialerService", "changeVideoStatus: number: "+
				number+" callInfo: "+callInfo);

	}


	public String lastNotifiedGroup = "";
	public String lastCallNumber = "";
	public void sendDialedNumberInfo(final String dialedNumber) {

		// The active flag is checked when this method is called. The packet itself is built later
		// on the handler thread, and only if the RATE setting is on.
		if(SIPProvider.active) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					// Sends the dialed number to the switch in a SIP INFO request
					SIPProvider provider = sipProvider;
					if (SIPProvider.getSettings().RATE) {
						ByteArray body = new ByteArray(dialedNumber.length() + 100);
						// The packet buffer reserves 1400 beyond the number's length for the
						// headers and body.
						ByteArray packet = new ByteArray(dialedNumber.length() + 1400);
						packet.append("INFO sip:");
						packet.append(provider.userName);
						packet.append("@");
						packet.append(SIPProvider.getSettings().SWITCH_IP);
						packet.append(":");
						packet.append(SIPProvider.getSettings().SWITCH_PORT);
						packet.append(" SIP/2.0\r\n");
						packet.append("Via: SIP/2.0/UDP ");
						packet.append(provider.localIp);
						packet.append(":");
						packet.append(provider.localPort);
						packet.append(";rport;branch=andrd-G4bKPj");
						provider.appendRandom(packet);
						packet.append("\r\n");
						packet.append("Max-Forwards: 70\r\n");
						TextHelper.appendValueLine(packet.append("X-iTelIMEI: "), provider.imei, "\r\n", packet, "From: ");
						packet.append("<sip:");
						TextHelper.appendUserHost(packet, provider.userName, "@", provider, packet);
						packet.append(">;tag=");
						packet.append("111");
						provider.appendRandom(packet);
						packet.append("\r\nTo: <sip:");
						TextHelper.appendUserHost(packet, provider.userName, "@", provider, packet);
						packet.append(">\r\nCall-ID: ");
						packet.append(provider.callId);
						provider.appendRandom(packet);
						packet.append("@");
						packet.append(provider.localIp);
						packet.append("\r\nCSeq: ");
						// Post-increment: this request uses the current CSeq, and the next request
						// gets the value one higher.
						packet.append(provider.cSeq++);
						packet.append(" INFO\r\n");
						packet.append("Content-Type: text/plain\r\n");
						packet.append("Content-Length:");
						body.append("iTelSwitchPlus:DialedNumber: ");
						body.append(dialedNumber);
						// Content-Length is the length of the body, so the body must be filled
						// before this line. For example, the dialed number "12345" gives
						// "iTelSwitchPlus:DialedNumber: 12345", which is 34 long.
						packet.append(body.length);
						packet.append("\r\n\r\n");
						packet.append(body);
						packet.append("\r\n");
						provider.sendPacket(packet, provider.switchAddress);
					}
				}
			});
		}
	}

	public ArrayList<String> downloadingPics = new ArrayList<>();
	public enum DialerVariant {
		SALAM, AZERCELL, KLOUDTALK, QURECON;
	}
	/**
	 * Utility method to show different status on screen.
	 */

	public String getStatusText(int status) {
		// Codes not listed below return an empty string.
		String label = "";
		switch (status) {

			case 4:
				label = ChatMessageUtils.getResourceString(R.string.registered);
				break;
			case 10:
				label = ChatMessageUtils.getResourceString(R.string.invalid_login);
				break;
			case 6:
				label = ChatMessageUtils.getResourceString(R.string.invalid_code);
				break;
			case 3:
				label = ChatMessageUtils.getResourceString(R.string.unregistered);
				break;
			case 7:
				label = ChatMessageUtils.getResourceString(R.string.incoming_call);
				break;
			case 19:
				label = ChatMessageUtils.getResourceString(R.string.call_progressing);
				break;
			case 2:
				label = ChatMessageUtils.getResourceString(R.string.registering);
				break;
			case 5:
				label = ChatMessageUtils.getResourceString(R.string.connected);
				break;
			case 9:
				label = ChatMessageUtils.getResourceString(R.string.call_cancelled);
				break;
			case 36:
				label = ChatMessageUtils.getResourceString(R.string.call_on_hold);
				break;
			case 1:
				label = ChatMessageUtils.getResourceString(R.string.call_disconnected);
				break;
			case 8:
				label = ChatMessageUtils.getResourceString(R.string.call_disconnected_from_other_side);
				break;
			case 21:
				label = ChatMessageUtils.getResourceString(R.string.balance_colon);
				break;

			case 22:
				label =ChatMessageUtils.getResourceString(R.string.group_has_been_created);
				break;

			case 23:
				label =ChatMessageUtils.getResourceString(R.string.someone_has_added_you_to_this_group);
				break;

			case 24:
				label = ChatMessageUtils.getResourceString(R.string.you_have_left_the_group);
				break;

			case 29:
				label = ChatMessageUtils.getResourceString(R.string.someone_has_removed_you_from_the_group);
				break;

			case 30:
				label = ChatMessageUtils.getResourceString(R.string.you_left_the_group);
				break;

			case 25:
				label = ChatMessageUtils.getResourceString(R.string.someone_has_added_someone_to_group);
				break;
			case 28:
				label = ChatMessageUtils.getResourceString(R.string.you_have_added_someone_to_this_group);
				break;
			case 31:
				label = ChatMessageUtils.getResourceString(R.string.someone_left_group);
				break;
			case 32:
				label = ChatMessageUtils.getResourceString(R.string.you_have_removed_someone_from_group);
				break;
			case 33:
				label = ChatMessageUtils.getResourceString(R.string.someone_has_removed_someone_from_the_group);
				break;
			case 26:
				label = ChatMessageUtils.getResourceString(R.string.you_have_changed_group_name);
				break;
			case 27:
				label = ChatMessageUtils.getResourceString(R.string.someone_has_changed_group_name);
				break;
			case 34:
				label = ChatMessageUtils.getResourceString(R.string.you_have_changed_group_image);
				break;
			case 35:
				label = ChatMessageUtils.getResourceString(R.string.someone_has_changed_group_image);
				break;
			case 16:
				label = ChatMessageUtils.getResourceString(R.string.callee_unavailable);
				break;
			case 14:
				label = ChatMessageUtils.getResourceString(R.string.request_timed_out_by_server);
				break;
			case 12:
				label = ChatMessageUtils.getResourceString(R.string.call_rejected_by_server);
				break;
			case 11:
				label = ChatMessageUtils.getResourceString(R.string.call_was_not_answered);
				break;
			case 13:
				label = ChatMessageUtils.getResourceString(R.string.dialed_no_could_not_be_found);
				break;
			case 15:
				label = ChatMessageUtils.getResourceString(R.string.requested_no_is_not_available);
				break;
			case 18:
				label = ChatMessageUtils.getResourceString(R.string.server_unable_to_process_call);
				break;

			case 17:
				label = ChatMessageUtils.getResourceString(R.string.dialed_number_busy);
				break;

			case 20:
				final DialerVariant variant = DialerVariantConfig.variant;
				label = "93174";
				break;

		}

		return label;
	}

	/**
	 * The percentage is stored in progressMap before the UI task and the broadcast, so both can
	 * read the latest value for this callerId.
	 */
	@Override
	public void onResponse(String callerId, final String percentage) {
		HTTPFileTransfer.progressMap.put(callerId, percentage);
		Gui.get().run(new DownloadProgressTask(callerId, percentage));

		Log.i("HTTPFileTransfer", "Download CallerID: Percentage: " + percentage);

		broadcastProgressIntent(callerId, percentage);

	}


	/**
	 * Each key is handled on its own, so one notification may trigger several actions. An
	 * exception reading any key, such as a non-integer "av", skips the keys after it.
	 */
	public void handleServerNotification(JSONObject jsonObject) {

		try {
			if(jsonObject.has("av")) {
				UserSession.putString("presence_status", AppIconNotification.toPresenceStatus(jsonObject.getInt("av")));
				broadcastMessageIntent("changestatus",AppIconNotification.toPresenceStatus(jsonObject.getInt("av")));
			}if(jsonObject.has("nt")) {
				UserSession.putString("presence_note", jsonObject.getString("nt"));
			}if (jsonObject.has("cup") && AppConfig.callLogSyncEnabled) {

				// The call log fetch runs 2 seconds later, and only when call log sync is enabled.
				handler.postDelayed(CallLogFetchingApi::fetchCallLog, 2000L);

			} if (jsonObject.has("pup")) {
				// Profile sync runs only when "pup" equals 1. Any other value is ignored.
				if (jsonObject.getInt("pup") == 1){
					ProfileInfoHelper.syncProfileInfo(new SyncCallback() {
						@Override
						public void onComplete(Exception e) {
							if (e == null) {
								Log.i("DialerService", "Profile Info Synced successfully");
							} else {
								Log.i("DialerService", "Profile Info Sync failed", e);
							}
						}
					});
				}
			}
			if (jsonObject.has("cont")) {

				// A failed block-list fetch is caught here, so the broadcast below is still sent.
				try {

					BlockContactController.instance.fetchBlockList();

				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent = new Intent("GET_BLOCK_CONTACT_LIST_ACTION");
				LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);

			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
