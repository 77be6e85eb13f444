/*
 * Static helpers for restoring an email from a username, a private-address prefix table,
 * connectivity checks, email validation, delimited joining and random integers.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;

public class NetUtils {

    public static String restoreEmailAt(String username) {
        if(TextUtils.isEmpty(username))
            return username;
        if(username.contains("@"))
            return username;

        if(!username.contains("_"))
            return username;

        int lastUnderscorePos = username.lastIndexOf("_");

        if(lastUnderscorePos==username.length()-1)
            return username;

        return username.substring(0,lastUnderscorePos) + "@" + username.substring(lastUnderscorePos+1);

    }

    public static String[] privatePrefixes =
        {
            "0.0.",
            "127.0.",
            "10.",
            "",
            "172.16.",
            "172.17.",
            "172.18.",
            "172.19.",
            "172.20.",
            "172.21.",
            "172.22.",
            "172.23.",
            "172.24.",
            "172.25.",
            "172.26.",
            "172.27.",
            "172.28.",
            "172.29.",
            "172.30.",
            "172.31."
        };

    /**
     * True if Wi-Fi, then mobile, then the active network reports connected. A null context gives
     * false.
     */
    public static boolean isNetworkConnected (Context context){
        if(context==null										)	return false;
        ConnectivityManager conMgr 								= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo 									= conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(wifiInfo!=null																		&&
                wifiInfo.isConnected()														)	return true;
        NetworkInfo mobileInfo									= conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(mobileInfo!=null																		&&
                mobileInfo.isConnected()													)	return true;
        NetworkInfo activeNetworkInfo							= conMgr.getActiveNetworkInfo();
        return activeNetworkInfo!=null															&&
                activeNetworkInfo.isConnected()												;
    }

    public static boolean isValidEmail(String uri) {
        if(uri==null)
            return false;
        return Patterns.EMAIL_ADDRESS.matcher(uri).matches();
    }

    /**
     * Appends each non-empty element followed by the delimiter, then the last element without it.
     * Example: "," with {"a","","b"} gives "a,b". An empty array gives "".
     */
    public static String joinNonEmpty(String delimiter, String[] strs) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < strs.length - 1; i++) {
			if (strs[i].length() > 0) {
				b.append(strs[i]);
				b.append(delimiter);
			}
		}
		if (strs.length > 0 && strs[strs.length - 1].length() > 0)
			b.append(strs[strs.length - 1]);
		return b.toString();
	}

    public static int randomInt()
    {
        // Math.random() is below 1, so the result lies in 0 to Integer.MAX_VALUE - 1 and is never
        // negative.
        return (int)(Math.random() * Integer.MAX_VALUE);
    }
    public static int randomBelow(int until)
    {
        // Because randomInt is non-negative, the result is 0 to until - 1 for a positive until. An
        // until of 0 throws ArithmeticException.
        return randomInt() % until;
    }

}
