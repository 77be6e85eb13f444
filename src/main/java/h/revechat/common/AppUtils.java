/*
 * Gets the host app's name from its own app_name string, falling back to the SDK string, and uses
 * that name for a folder under external storage. It also reports whether an active network is
 * connected.
 */
package h.revechat.common;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import app.resources2.StringIds;
import app.util.text.TextHelper;

import java.io.File;

public class AppUtils {

	public static String getAppDirectory(Context ct) {
		String appName = getAppName(ct);

		try {
			File f = new File(Environment.getExternalStorageDirectory() + "/"
					+ appName);
			// The result of mkdir is ignored, so the path below is returned whether the folder was
			// created, already existed or could not be made.
			f.mkdir();
		} catch (Exception e) {
			Log.w("Utils", "Exception:", e);
		}

		String folderName = Environment.getExternalStorageDirectory() + "/" + appName + "/";
		Log.d("Utils", folderName);
		return folderName;
	}

	public static String getAppName(Context ct) {
		String appName;
		try {
			Resources appR = ct.getResources();
			// getIdentifier returns 0 when no app_name string exists, and getText(0) then throws,
			// which sends control to the fallback.
			CharSequence txt = appR.getText(appR.getIdentifier("app_name", "string", ct.getPackageName()));
			appName = txt.toString();
		}catch (Exception e){
			Log.w("Utils", "Exception:", e);
			appName = ct.getString(StringIds.revechatsdk_app_name);
		}
		TextHelper.logDebugPair("appName=",appName,"Utils");
		return appName;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}
}
