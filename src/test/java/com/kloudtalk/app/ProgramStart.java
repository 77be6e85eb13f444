package com.kloudtalk.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.elvalio.itelmobiledialer.service.DialerService;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start in its host, Robolectric (not a test: it asserts nothing). Robolectric creates
 * the application from the manifest; this starts the launcher activity, or the activity or intent
 * action named by -Dstart=..., runs the main looper, follows the activities that each one starts, then
 * prints the activity that shows and the texts of its views and writes target/start.png.
 *
 *   mvn -q test -Dtest=ProgramStart -Dredirect.test.output=false [-Dstart=CLASS|ACTION]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
	/** The screens that this process made (the launcher's and those followed), for its end. */
	static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	@Test
	public void start() throws Exception {
		grantRequestedPermissions();
		Activity shown = run(System.getProperty("start", ""), 10);
		System.out.println("Showing: " + shown.getClass().getName());
		printTexts(shown.getWindow().getDecorView(), "  ");
		File png = new File("target/start.png");
		screenshot(shown, png);
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/** Starts the launcher (or what {@code start} names) and follows up to {@code hops} activity starts. */
	public static Activity run(String start, int hops) {
		return run(firstIntent(start), hops);
	}

	/** Starts {@code intent} and follows up to {@code hops} activity starts. */
	public static Activity run(Intent intent, int hops) {
		hostDialerService();
		Activity current = null;
		for (int i = 0; intent != null && i <= hops; i++) {
			System.out.println("Starting: " + intent);
			current = launch(intent);
			intent = nextStarted(current);
			if (PlayServices.isChooser(intent)) intent = answerChooser(current, intent);
		}
		return current;
	}

	static Intent nextStarted(Activity current) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent != null ? intent : shadowOf(current).getNextStartedActivity();
	}

	/**
	 * Plays Play services' account chooser that the screen started: picks the Google account named by
	 * -Dgoogle.account=EMAIL (none: the user cancels), then lets the app's Drive requests run for up to
	 * three seconds; returns what the screen starts next, or null.
	 */
	static Intent answerChooser(Activity current, Intent chooser) {
		String email = System.getProperty("google.account", "");
		System.out.println("Google's account chooser: " + (email.isEmpty() ? "cancelled" : email));
		PlayServices.answer(current, chooser, email);
		Intent next = null;
		for (int i = 0; i < 30 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			next = nextStarted(current);
		}
		return next;
	}

	public static Intent firstIntent(String start) {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		if (start.isEmpty()) {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
			List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
			if (found.isEmpty()) throw new IllegalStateException("the manifest names no launcher activity");
			return main.setComponent(new ComponentName(pkg, found.get(0).activityInfo.name));
		}
		if (start.contains(".") && Character.isUpperCase(start.charAt(start.lastIndexOf('.') + 1))) {
			return new Intent().setComponent(new ComponentName(pkg, start));
		}
		Intent action = new Intent(start).setPackage(pkg);
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(action, 0);
		if (found.isEmpty()) throw new IllegalStateException("no activity handles " + start);
		return action.setComponent(new ComponentName(pkg, found.get(0).activityInfo.name));
	}

	@SuppressWarnings("unchecked")
	static Activity launch(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			screens.add(controller);
			// Runs what the screen posts for its first seconds (the splash waits before it routes).
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Ends the screens that this process made, as the end of the process does (their receivers go with them). */
	public static void endScreens() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			if (!screens.get(i).get().isDestroyed()) screens.get(i).pause().stop().destroy();
		}
		screens.clear();
	}

	/** The app as installed with its permissions granted (as {@code adb install -g} does). */
	public static void grantRequestedPermissions() {
		Application app = RuntimeEnvironment.getApplication();
		try {
			String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (requested != null) shadowOf(app).grantPermissions(requested);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Plays the system's part for the service that the launcher starts and binds: creates
	 * DialerService (or keeps the one that runs, when the launcher starts again), hands its binder
	 * to bindService and lists it among the app's running services (ActivityManager), as Android
	 * would.
	 */
	public static DialerService hostDialerService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, DialerService.class);
		DialerService hosted = DialerService.instance;
		DialerService service = hosted != null && hosted.getApplication() == app ? hosted
				: Robolectric.buildService(DialerService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = intent.getComponent();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
		return service;
	}

	static void printTexts(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			if (text != null && text.length() > 0) System.out.println(indent + text);
			else if (hint != null && hint.length() > 0) System.out.println(indent + "[" + hint + "]");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
		}
	}

	static void screenshot(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
