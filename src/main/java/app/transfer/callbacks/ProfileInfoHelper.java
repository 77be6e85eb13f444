/*
 * Talks to the profile-picture endpoint in two ways. It downloads a user's profile image into that
 * user's cache file. It also fetches the signed-in user's profile info, parses the name and email
 * out of the reply and saves the valid values as preferences. Both requests also carry a second
 * map from buildNonceParams that asks for a nonce for the current user. The results of
 * fetchProfileInfo reach the ErrorListener through the main-thread handler, where null means
 * success and an exception means failure.
 */
package app.transfer.callbacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.callback.result.ResultCallback;
import h.c0.e.contacts.UserSession;
import app.fileapi.transfer.ApiClient;
import app.fileapi.transfer.ApiConfig;
import app.imagecache.ImageCache;
import util.testing.StackTraceLogger;
import app.upload.callback.UploadCallback;
import app.util.text.TextHelper;

import java.io.File;
import java.util.HashMap;

public class ProfileInfoHelper {

    public static final String API_URL = ImageCache.profilePictureUrl;
    /**
     * Handler on the main looper, so listener calls posted here run on the Android UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Rejects null, empty and the literal text "null" in any letter case, e.g. "NULL" fails while
     * "Ann" passes.
     */
    public static boolean isValidString(String value) {
        return value != null && !"null".equalsIgnoreCase(value) && !TextUtils.isEmpty(value);
    }

    /**
     * The image is written to the cache file ImageCache gives for username, and requestType is
     * chosen by the caller.
     */
    public static void sendFileRequest(Context ctx, String requestType, String username, UploadCallback callback) {
        File file = ImageCache.getProfileImageFile(username);
        HashMap<String, String> params = TextHelper.createPairMap("requesttype", requestType, "targetUsername", username);
        ApiConfig.DownloadRequest.download(API_URL, file, params, buildNonceParams(), callback);
    }

    /**
     * Builds a fresh map on each call from the current session username, so a later change of user
     * is picked up.
     */
    public static HashMap<String, String> buildNonceParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", UserSession.getUsername());
        params.put("requesttype", "getNonce");
        return params;
    }

    public static void fetchProfileInfo(final ErrorListener errorListener) {
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onFailed(String message) {
                StackTraceLogger.dumpStackTrace();
                // Failure reaches the listener after 100 ms on the main thread, as an Exception
                // that carries the server message.
                mainHandler.postDelayed(new ErrorReportTask(errorListener, message), 100);
            }

            @Override
            public void onSuccess(String response) {
                String fullName = "";
                String emailAddress = "";
                try {
                    // The response holds "key=value<br>" pairs
                    if (response.contains("name=")) {
                        // Skips the 5 characters of "name=" and keeps the text up to the next
                        // "<br>", e.g. "name=Ann<br>emailID=x<br>" gives "Ann". A missing "<br>"
                        // makes indexOf return -1, substring then throws, and the catch below
                        // reports that exception.
                        String substring = response.substring(response.indexOf("name=") + 5);
                        fullName = substring.substring(0, substring.indexOf("<br>"));
                    }
                    if (response.contains("emailID=")) {
                        // Same parsing as for the name, but skipping the 8-character "emailID="
                        // prefix.
                        String substring2 = response.substring(response.indexOf("emailID=") + 8);
                        emailAddress = substring2.substring(0, substring2.indexOf("<br>"));
                    }

                    String nationalityId = "";
                    String nationality = "";
                    String designation = "";
                    String officeName = "";

                    String emailAddress2 = emailAddress;
                    String fullName2 = fullName;

                    // Only values that pass isValidString are saved, so an empty or "null" field
                    // leaves the stored preference unchanged.
                    if (ProfileInfoHelper.isValidString(fullName2)) {
                        UserSession.savePreference("fullname", fullName2);
                    }
                    if (ProfileInfoHelper.isValidString(emailAddress2)) {
                        UserSession.savePreference("emailaddress", emailAddress2);
                    }

                    if (ProfileInfoHelper.isValidString(nationalityId)) {
                        UserSession.savePreference("nationalityid", nationalityId);
                    }
                    if (ProfileInfoHelper.isValidString(nationality)) {
                        UserSession.savePreference("nationality", nationality);
                    }
                    if (ProfileInfoHelper.isValidString(designation)) {
                        UserSession.savePreference("designation", designation);
                    }
                    if (ProfileInfoHelper.isValidString(officeName)) {
                        UserSession.savePreference("officeName", officeName);
                    }
                    // Null tells the listener the fetch succeeded; it is posted after 1600 ms,
                    // once the preferences are already saved.
                    mainHandler.postDelayed(new NullErrorTask(errorListener), 1600);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or save errors reach the listener as the caught exception itself,
                    // after 100 ms.
                    mainHandler.postDelayed(() -> {
                        errorListener.onException(e);
                    }, 100);
                }
            }
        };
        HashMap<String, String> requestParams = TextHelper.createPairMap("requesttype", "getProfileInfo", "contentType", "json");
        // Sends getProfileInfo together with the nonce map, and resultCallback above handles the
        // reply.
        ApiClient.getInstance().requestWithNonce(API_URL, requestParams, buildNonceParams(), resultCallback, false);
    }
}
