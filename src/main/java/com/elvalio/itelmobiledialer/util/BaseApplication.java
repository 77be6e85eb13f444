/*
 * Sets up process-wide state when the application starts, before any screen opens. It fills static
 * fields of many helper classes with this context, shared preferences, resources and singletons.
 * It stores build configuration on the first start and starts background work: a time-sync thread,
 * a test report timer and the file transfer queue threads. Most singletons are created only while
 * their static field is still null, so a repeated onCreate keeps the ones that exist. onTerminate
 * undoes the logger and file transfer setup so that a later onCreate can build them again.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.interfaces.Controllable;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.testunit.TestType;
import com.elvalio.revechatsdk.client.ClientInfo;

import app.fileapi.transfer.FileApiConfig;
import app.fileapi.transfer.MessageSenderThread;
import app.fileapi.transfer.RequestDispatchThread;
import app.fileapi.transfer.RequestHelper;
import app.fileapi.transfer.UploadRequest;
import app.chat.message.util.AppConfig;
import app.chat.message.util.AppDefaults;
import app.chat.message.util.ChatMessageUtils;
import app.chat.ui.actions.DraftPreferences;
import util.testing.TestCounter;
import util.testing.TestReportTask;
import util.testing.TestResult;
import app.dialer.ui.AppContextHolder;
import app.dialer.ui.AppUtils;
import app.dialer.ui.ForegroundTracker;
import app.dialer.ui.Highlighter;
import app.dialer.ui.TimeSyncRunnable;
import app.broadcast.BroadcastSender;
import app.broadcast.DialerBroadcaster;
import app.notification.NotificationHelper;
import app.prefs.AccountPrefs;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.MissedCallNotifier;
import h.c0.e.contacts.PreferencesHolder;
import h.c0.e.contacts.UnseenImsNotifier;
import h.c0.e.contacts.UserSession;
import app.analytics.AnalyticsHelper;
import app.dialer.ui.chat.stickersearch.StickerConfig;
import app.chat.gif.GifRepository;
import com.bumptech.glide.request.target.ViewTarget;

import io.branch.referral.Branch;

import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ArrayBlockingQueue;


import timber.log.Timber;

public class BaseApplication extends MultiDexApplication implements DefaultLifecycleObserver {
	public static String androidId;

	@Override
	public void onCreate() {
		super.onCreate();

		// The tag id can be set only before the first request; otherwise startup aborts with an
		// IllegalArgumentException.
		ViewTarget.setTagId(R.id.glide_tag);

		AppContextHolder.getInstance().context = this;
		AppContextHolder.getInstance().appName = getResources().getString(com.karumi.dexter.R.string.app_name);
		// UserSession, DialerPreferences and PreferencesHolder all get the same "DialerPreference"
		// file, so a value written through one of them is seen through the others.
		UserSession.prefs = getSharedPreferences("DialerPreference", Context.MODE_PRIVATE);
		// The flag is raised only after prefs is assigned, so code that checks it finds a
		// preferences object in place.
		UserSession.sessionReady = true;

		AccountPrefs.initFirstLaunch(this);
		DraftPreferences.openDraftPreferences(this);
		DialerPreferences.prefs = getSharedPreferences("DialerPreference", Context.MODE_PRIVATE);
		// The operator code, the live chat server, the start at boot (AutoStart) and the offer of the phone dialer's
		// international calls (InternationalCallReceiver) are this build's configuration, stored on the first start.
		if (DialerPreferences.getDecryptedString("op_code", "").isEmpty()) {
			// An empty operator code marks the first start. Once it is written, later starts skip
			// all four writes, so changes to these resources do not reach values that are already
			// stored.
			DialerPreferences.putEncryptedString("op_code", getString(R.string.operator_code));
			UserSession.putString(UserSession.KEY_SERVER_URL, getString(R.string.live_chat_server_url));
			DialerPreferences.putBoolean3("autostart", getResources().getBoolean(R.bool.autostart));
			DialerPreferences.putBoolean3("integratewithdialer", getResources().getBoolean(R.bool.integrate_with_dialer));
		}

		AppDefaults.applyDefaults();

		if (AppConfig.branchEnabled) {
			// Branch singleton initialization
			Branch.enableLogging();
			// The Branch singleton is made only when the feature flag is on; with the flag off, no
			// Branch object is created here.
			Branch.getAutoInstance(getApplicationContext());
		}

		LocalBroadcastManager.getInstance(this);
		// Maps the three call request types to command strings, such as startpaidcall, the key
		// IntentUtil puts on its paid-call broadcast; the capacity of 3 fits the three entries.
		AppIconNotification.intentRequestCommands = new HashMap<>(3);
		AppIconNotification.intentRequestCommands.put(Controllable.RequestType.AUDIO_CALL, "startcall");
		AppIconNotification.intentRequestCommands.put(Controllable.RequestType.VIDEO_CALL, "startvideocall");
		AppIconNotification.intentRequestCommands.put(Controllable.RequestType.PAID_CALL, "startpaidcall");

		if (AppConfig.tenorEnabled) {
			String tenorApiKey = getString(R.string.tenor_api_key);
			// getInstance is called only for its side effect, and its result is discarded before
			// the static apiKey is set.
			GifRepository.getInstance();
			GifRepository.apiKey = tenorApiKey;
		}

		if (AppConfig.stickerEnabled) {
			if (StickerConfig.builder == null) {
				StickerConfig.builder = new StickerConfig.Builder();
			}
			StickerConfig.Builder stickerBuilder = StickerConfig.builder;
			stickerBuilder.apiKey = getString(R.string.stickeroid_api_key);
			stickerBuilder.category = "friend";
			// The query carries the sticker API key as k and the literal 5 as c. The "friend"
			// category is stored separately and is not part of the URL. The server's address goes
			// before it at each search (StickerConfig.server()).
			StickerConfig.botUrl = "/bot?k=" + stickerBuilder.apiKey + "&c=" + 5;
			StickerConfig.category = stickerBuilder.category;
		}

		if (BroadcastSender.instance == null) {
			BroadcastSender.instance = new BroadcastSender(this);
		}
		AnalyticsHelper.firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

		// Touch static state so these classes are initialized early
		int deviceUtilState = AppUtils.NONE;
		// The ID is read once and kept in the static field for the life of the process.
		androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		String dialerServiceTag = DialerService.TAG;

		if (AppLogger.builder == null) {
			AppLogger.builder = new AppLogger.Builder(this);
		}
		AppLogger.Builder loggerBuilder = AppLogger.builder;
		// The chained assignment sets the builder's level to INFO and keeps the same value in
		// level for the constructor call below.
		AppLogger.LogLevel level = loggerBuilder.level = AppLogger.LogLevel.INFO;
		loggerBuilder.tag = "dialerLog";
		// The logger is not kept in a local here; onTerminate later clears both AppLogger.instance
		// and AppLogger.builder.
		new AppLogger(loggerBuilder.context, "dialerLog", level, null);

		PreferencesHolder.prefs = getSharedPreferences("DialerPreference", Context.MODE_PRIVATE);
		ChatMessageUtils.resources = getResources();

		if (NotificationHelper.instance == null) {
			NotificationHelper.instance = new NotificationHelper(this);
		}
		AppIconNotification.localBroadcastManager = LocalBroadcastManager.getInstance(this);
		// Holds the same three entries as intentRequestCommands, but in a separate map sized for
		// eleven.
		AppIconNotification.controllableRequestCommands = new HashMap<>(11);
		AppIconNotification.controllableRequestCommands.put(Controllable.RequestType.AUDIO_CALL, "startcall");
		AppIconNotification.controllableRequestCommands.put(Controllable.RequestType.VIDEO_CALL, "startvideocall");
		AppIconNotification.controllableRequestCommands.put(Controllable.RequestType.PAID_CALL, "startpaidcall");
		if (DialerBroadcaster.instance == null) {
			DialerBroadcaster.instance = new DialerBroadcaster(this);
		}

		MissedCallNotifier.broadcastManager = LocalBroadcastManager.getInstance(this);
		UnseenImsNotifier.broadcastManager = LocalBroadcastManager.getInstance(this);
		Highlighter.highlightColor = ContextCompat.getColor(this, R.color.highlightingColor);

		// Every TestType starts with a TestResult of zero, so each type has an entry before any
		// counting begins.
		for (TestType type : TestType.values()) {
			TestCounter.hitCounts.put(type, new TestResult(type.toString(), 0));
		}

		TestCounter.quiet = true;
		TestCounter.startTime = System.currentTimeMillis();
		// The report task runs once, 30000 ms (30 s) after start, on the Timer's own background
		// thread rather than the main thread.
		new Timer().schedule(new TestReportTask(), 30000L);

		FacebookSdk.sdkInitialize(this);
		// Registering only when the tracker is new keeps its activity callbacks from being added
		// twice.
		if (ForegroundTracker.instance == null) {
			ForegroundTracker.instance = new ForegroundTracker();
			registerActivityLifecycleCallbacks(ForegroundTracker.instance);
		}

		TimeSyncRunnable timeSyncRunnable = new TimeSyncRunnable(this);
		Thread timeSyncThread = new Thread(timeSyncRunnable);
		// Time sync runs on its own thread, so onCreate does not wait for it to finish.
		timeSyncThread.start();

		// Double-checked: the outer test skips the lock once setup is done, and the inner test
		// under the class lock stops two callers from both starting the threads.
		if (!FileApiConfig.initialized) {
			synchronized (FileApiConfig.class) {
				if (!FileApiConfig.initialized) {
					FileApiConfig.initialized = true;
					RequestHelper.context = this;
					// Each queue holds at most 1000 requests. The dispatch thread gets both queues
					// and the sender thread only the outgoing one, so the outgoing queue is what
					// links the two threads.
					FileApiConfig.incomingQueue = new ArrayBlockingQueue<>(1000);
					FileApiConfig.outgoingQueue = new ArrayBlockingQueue<>(1000);
					ArrayBlockingQueue<UploadRequest> incomingQueue = FileApiConfig.incomingQueue;
					ArrayBlockingQueue<UploadRequest> outgoingQueue = FileApiConfig.outgoingQueue;
					FileApiConfig.dispatchThread = new RequestDispatchThread(this, incomingQueue, outgoingQueue);
					FileApiConfig.dispatchThread.start();
					FileApiConfig.senderThread = new MessageSenderThread(this, FileApiConfig.outgoingQueue);
					FileApiConfig.senderThread.start();
				}
			}
		}

		androidx.emoji2.bundled.BundledEmojiCompatConfig emojiConfig = new androidx.emoji2.bundled.BundledEmojiCompatConfig(this);
		// Created at most once.
		androidx.emoji2.text.EmojiCompat.init(emojiConfig);

		ClientInfo.INSTANCE.setAccountId("YOUR_REVECHAT_ACCOUNT_ID");

		ChatMessageUtils.initMediaConfig();
	}

	@Override
	public void onTerminate() {
		// Clearing both static logger fields makes the next onCreate build a fresh builder, since
		// it creates one only when builder is null.
		AppLogger.builder = null;
		AppLogger.instance = null;
		Executor.destroy();
		if (FileApiConfig.initialized) {
			synchronized (FileApiConfig.class) {
				if (FileApiConfig.initialized) {
					RequestHelper.context = null;
					RequestDispatchThread dispatchThread = FileApiConfig.dispatchThread;
					dispatchThread.context = null;
					// The threads are not interrupted or joined here; they get only the cleared
					// running flags and the executor shutdowns.
					dispatchThread.running = false;
					MessageSenderThread senderThread = FileApiConfig.senderThread;
					senderThread.running = false;
					senderThread.messageExecutor.shutdown();
					senderThread.fileExecutor.shutdown();
					// Stopped workers are started again by the next onCreate.
					FileApiConfig.initialized = false;
				}
			}
		}
		super.onTerminate();
	}

	@Override
	public void onStart(@NonNull LifecycleOwner owner) {
		// Both lifecycle callbacks only log; the getInstance result is not used.
		AppContextHolder.getInstance();
		Timber.i("onStart()");
	}

	@Override
	public void onStop(@NonNull LifecycleOwner owner) {
		AppContextHolder.getInstance();
		Timber.i("onStop()");
	}
}
