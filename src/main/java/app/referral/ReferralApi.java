/*
 * Calls the server's referral endpoint over HTTP to confirm invites, record referred sign-ups,
 * load a referral report and fetch referral ids. The constructor loads the credentials and
 * computes the first signature. Each AsyncTask builds its query URL from the shared static fields
 * in doInBackground, fetchResponse returns the trimmed body, and onPostExecute passes that body to
 * updateNonce. A response that carries a nonce stores it, recomputes the signature and restarts
 * the same task, and the static retriesLeft counter, shared by all four task types, limits how
 * often that happens.
 */
package app.referral;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import android.view.View;
import com.karumi.dexter.R;
import com.elvalio.itelmobiledialer.referral.ReferralActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import app.dialer.ui.AppContextHolder;

import h.c0.e.contacts.UserSession;

import app.util.text.TextHelper;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferralApi
{
    /**
     * Shared by every task type. Each response decrements it before the retry check, so starting
     * from 5 the fifth response leaves 0, which allows at most five requests before the tasks
     * report failure.
     */
    public static int retriesLeft;
    /**
     * Reads SIPProvider's billingUrl once, when the class loads. Each request appends its query
     * parameters directly after the trailing '?'.
     */
    public static String baseUrl;
    /**
     * updateNonce replaces this whenever a response carries a new value, and it recomputes the
     * signature right after, since the signature is derived from the nonce.
     */
    public static String nonce;
    public static String password;
    /**
     * Hex MD5 of nonce, user and password. Requests send it in the password parameter in place of
     * the stored password.
     */
    public static String signature;
    public static String user;
    
    static {
        ReferralApi.baseUrl = SIPProvider.getInstance().billingUrl.toString() + "/api/referralAPI.jsp?";
        ReferralApi.retriesLeft = 5;
    }
    
    /**
     * Must run before any task, since it fills user and password and derives the signature from
     * them. Creating another instance also resets retriesLeft to 5.
     */
    public ReferralApi() {
        ReferralApi.user = UserSession.getUser();
        ReferralApi.password = UserSession.getPassword();
        AppContextHolder.getInstance().context.getString(R.string.app_name);
        AppContextHolder.getInstance().context.getString(com.kloudtalk.app.R.string.invitationText);
        ReferralApi.nonce = "abc";
        ReferralApi.signature = computeSignature();
        ReferralApi.retriesLeft = 5;
    }
    
    /**
     * Performs a GET by opening the URL connection and reading its input stream line by line,
     * joining the lines with newlines and trimming the result, so a blank body yields an empty
     * string. Any IOException, including those HttpURLConnection raises for error status codes, is
     * printed and turned into null, which every task treats as failure.
     */
    public static String fetchResponse(final String s) {
        try {
            final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(((HttpURLConnection)new URL(s).openConnection()).getInputStream()));
            final StringBuilder sb = new StringBuilder();
            while (true) {
                final String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line).append("\n");
            }
            bufferedReader.close();
            sb.toString().trim();
            return sb.toString().trim();
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Returns the value from before the decrement. Callers ignore that value and read retriesLeft
     * afterwards.
     */
    public static int decrementRetries() {
        return ReferralApi.retriesLeft--;
    }
    
    // Returns true when the response carries no nonce; otherwise stores the new nonce,
    // refreshes the signature and returns false.
    public static boolean updateNonce(final String s, boolean b) {
        // The flag picks the format. False parses plain text in which the nonce follows the first
        // '='. True parses a JSON object with a nonce key, and in that mode a parse error also
        // returns false, so the caller retries as if a nonce had arrived.
        if (!b) {
            if (!s.contains("nonce=")) {
                b = true;
            }
            else {
                final String[] split = s.split("=");
                // Only the text between the first and second '=' is used, minus one character at
                // the front and two at the end. For a segment made of a quote, ab12, a quote and a
                // semicolon, the result is ab12.
                ReferralApi.nonce = split[1].substring(1, split[1].length() - 2);
                ReferralApi.signature = computeSignature();
                b = false;
            }
        }
        else {
            try {
                final JSONObject jsonObject = new JSONObject(s);
                if (!jsonObject.has("nonce")) {
                    b = true;
                }
                else {
                    ReferralApi.nonce = jsonObject.getString("nonce");
                    ReferralApi.signature = computeSignature();
                    b = false;
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
                b = false;
            }
        }
        return b;
    }
    
    /**
     * Hashes nonce, user and password concatenated in that order, taking the bytes in the platform
     * default charset. The loop body runs once and always returns.
     */
    public static String computeSignature() {
        final String string = ReferralApi.nonce + ReferralApi.user + ReferralApi.password;
        final byte[] bytes = string.getBytes();
        while (true) {
            StringBuilder sb;
            try {
                final MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.reset();
                instance.update(bytes);
                final byte[] digest = instance.digest();
                sb = new StringBuilder();
                for (int length = digest.length, i = 0; i < length; ++i) {
                    // Masking with 0xFF turns a negative byte into 0 to 255 before formatting, so
                    // -1 becomes ff rather than ffffffff.
                    final String hexString = Integer.toHexString(digest[i] & 0xFF);
                    // Pads single digits so each byte gives two characters, for example 10 becomes
                    // 0a. The 16-byte digest therefore yields 32 hex characters.
                    if (hexString.length() == 1) {
                        sb.append('0');
                    }
                    sb.append(hexString);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // If MD5 cannot be obtained, the signature becomes an empty string and requests go
                // out with an empty password parameter.
                return "";
            }
            return sb.toString();
        }
    }
    
    /**
     * Asks the server to confirm that the referrer invited the contact. It re-runs itself with the
     * new nonce while the server keeps sending one and retries remain.
     */
    public static class ConfirmInviteTask extends AsyncTask<Void, Void, String>
    {
        public ReferralResultCallback callback;
        public String contact;
        public String referrer;
        public String requestUrl;
        
        public ConfirmInviteTask(final String referrer, final String contact, final ReferralResultCallback callback) {
            this.referrer = referrer;
            this.contact = contact;
            this.callback = callback;
        }
        
        @Override
        public String doInBackground(final Void... array) {
            // Referrer and contact are URL-encoded, while user, signature and nonce are appended
            // as they are. The string TextHelper returns from the builder, nonce and action suffix
            // is both stored in requestUrl and fetched.
            return fetchResponse(this.requestUrl = TextHelper.appendTwoStrings(new StringBuilder().append(ReferralApi.baseUrl).append("referrer=").append(Uri.encode(this.referrer)).append("&contact=").append(Uri.encode(this.contact)).append("&user=").append(ReferralApi.user).append("&password=").append(ReferralApi.signature).append("&nonce="), ReferralApi.nonce, "&actionType=ConfirmInvite"));
        }
        
        @Override
        public void onPostExecute(final String s) {
            // Decrementing before the check counts this response as one of the allowed attempts.
            decrementRetries();
            // A false result from updateNonce means a nonce was present, so that case retries
            // while any retry remains.
            if (s != null && !updateNonce(s, false) && ReferralApi.retriesLeft > 0) {
                new ConfirmInviteTask(this.referrer, this.contact, this.callback).execute(new Void[0]);
            }
            else if (s != null && !s.contains("nonce=") && s.contains("true")) {
                this.callback.onSuccess();
            }
            else {
                this.callback.onFailure();
            }
        }
    }
    
    /**
     * Records that the current user signed up through the referrer. Unlike ConfirmInviteTask, it
     * checks for null first and tests for "true" only once updateNonce has found no nonce.
     */
    public static class RecordSignUpTask extends AsyncTask<Void, Void, String>
    {
        public ReferralResultCallback callback;
        public String referrer;
        public String requestUrl;
        
        public RecordSignUpTask(final String referrer, final ReferralResultCallback callback) {
            this.referrer = referrer;
            this.callback = callback;
        }
        
        @Override
        public String doInBackground(final Void... array) {
            return fetchResponse(this.requestUrl = TextHelper.appendTwoStrings(new StringBuilder().append(ReferralApi.baseUrl).append("referrer=").append(Uri.encode(this.referrer)).append("&user=").append(ReferralApi.user).append("&password=").append(ReferralApi.signature).append("&nonce="), ReferralApi.nonce, "&actionType=RecordReferredSignUp"));
        }
        
        @Override
        public void onPostExecute(final String s) {
            decrementRetries();
            if (s == null) {
                this.callback.onFailure();
            }
            else if (updateNonce(s, false)) {
                if (s.contains("true")) {
                    this.callback.onSuccess();
                }
                else {
                    this.callback.onFailure();
                }
            }
            else if (ReferralApi.retriesLeft > 0) {
                new RecordSignUpTask(this.referrer, this.callback).execute(new Void[0]);
            }
            else {
                this.callback.onFailure();
            }
        }
    }
    
    /**
     * Loads the referral event history, builds a dated list with a running bonus total and writes
     * it straight into the referral screen. activityCallback must be a ReferralReportListener with
     * its activity set, or the casts and null checks throw.
     */
    public static class DetailedReportTask extends AsyncTask<Void, Void, String>
    {
        public ReferralListener activityCallback;
        public long endTime;
        public int mediaId;
        public String requestUrl;
        public long startTime;
        public int status;
        
        public DetailedReportTask(final ReferralListener activityCallback) {
            this.activityCallback = activityCallback;
            // startTime and endTime are both taken at construction and sent as currentTime and
            // toTime, with fromTime fixed at 0, so the request asks for the range from 0 to the
            // creation time. mediaId and status stay at -1.
            this.startTime = System.currentTimeMillis();
            this.endTime = System.currentTimeMillis();
            this.mediaId = -1;
            this.status = -1;
        }
        
        @Override
        public String doInBackground(final Void... array) {
            // Here the nonce is appended directly, while the status value and the action suffix go
            // through TextHelper.appendIntString. skipGetURLEvents=1 is sent with every report
            // request.
            return fetchResponse(this.requestUrl = TextHelper.appendIntString(new StringBuilder().append(ReferralApi.baseUrl).append("mediaID=").append(this.mediaId).append("&user=").append(ReferralApi.user).append("&password=").append(ReferralApi.signature).append("&nonce=").append(ReferralApi.nonce).append("&currentTime=").append(this.startTime).append("&fromTime=").append(0L).append("&toTime=").append(this.endTime).append("&status="), this.status, "&actionType=GetDetailedReport&skipGetURLEvents=1"));
        }
        
        @Override
        public void onPostExecute(final String s) {
            decrementRetries();
            if (s == null) {
                ((ReferralReportListener)this.activityCallback).onFailure();
            }
            else if (ReferralApi.updateNonce(s, true)) {
                // updateNonce ran in JSON mode, and true means the body has no nonce, so the body
                // is treated as the report itself.
                final ArrayList<ReferralHistoryItem> list = new ArrayList<ReferralHistoryItem>();
                try {
                    // Each entry of the data array becomes one item. A missing key or a wrong type
                    // stops parsing, which keeps the items read so far and drops the rest.
                    final JSONArray jsonArray = new JSONObject(s).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                        final int referralType = jsonObject.getInt("eventID");
                        final double amount = jsonObject.getDouble("referrerBonusAmount");
                        final String contactName = jsonObject.getString("friendContact");
                        final long timestamp = jsonObject.getLong("eventTime");
                        final String number = jsonObject.getString("friendPin");
                        final int channel = jsonObject.getInt("channelID");
                        final int itemStatus = jsonObject.getInt("status");
                        final ReferralHistoryItem.ReferralHistoryItemBuilder builder = new ReferralHistoryItem.ReferralHistoryItemBuilder();
                        builder.referralType = referralType;
                        builder.amount = amount;
                        builder.contactName = contactName;
                        builder.timestamp = timestamp;
                        builder.number = number;
                        builder.channel = channel;
                        builder.status = itemStatus;
                        list.add(new ReferralHistoryItem(builder));
                    }
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
                final ReferralReportListener referralReportListener = (ReferralReportListener)this.activityCallback;
                Objects.requireNonNull(referralReportListener);
                final HashSet<String> set = new HashSet<String>();
                double n = 0.0;
                final Iterator<ReferralHistoryItem> iterator = list.iterator();
                double lng;
                while (true) {
                    lng = n;
                    if (!iterator.hasNext()) {
                        break;
                    }
                    final ReferralHistoryItem referralHistoryItem = iterator.next();
                    final ReferralActivity activity = referralReportListener.activity;
                    final long lng2 = referralHistoryItem.timestamp;
                    final String val = ReferralActivity.defaultSmsPackage;
                    Objects.requireNonNull(activity);
                    final Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(lng2);
                    final Calendar instance2 = Calendar.getInstance();
                    String noteDate;
                    // Calendar fields 5, 2 and 1 are day of month, month and year, so "Today"
                    // needs all three to match the current date.
                    if (instance2.get(5) == instance.get(5) && instance2.get(2) == instance.get(2) && instance2.get(1) == instance.get(1)) {
                        noteDate = "Today";
                    }
                    else if (instance2.get(5) - instance.get(5) == 1 && instance2.get(2) == instance.get(2) && instance2.get(1) == instance.get(1)) {
                        noteDate = "Yesterday";
                    }
                    else {
                        noteDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date(lng2));
                    }
                    referralHistoryItem.note = noteDate;
                    // Only the first item of each day shows the date header.
                    if (set.contains(noteDate)) {
                        referralHistoryItem.hasNote = false;
                    }
                    else {
                        referralHistoryItem.hasNote = true;
                    }
                    // The set holds the labels already seen, in list order, so the headers only
                    // group correctly if the list arrives sorted by day. A label that shows up
                    // again later gets no second header.
                    set.add(noteDate);
                    // lng ends as the sum of every item's referrerBonusAmount, and stays 0.0 when
                    // the list is empty.
                    lng = n + referralHistoryItem.amount;
                    n = lng;
                }
                final ReferralActivity activity2 = referralReportListener.activity;
                // The views can be updated here because AsyncTask runs onPostExecute on the main
                // thread. Only this success path hides the waiting view and shows the reward
                // layout.
                activity2.binding.referAmount.setText((CharSequence)String.format(activity2.getString(com.kloudtalk.app.R.string.amount_usd), lng));
                referralReportListener.activity.binding.historyList.setAdapter(new ReferralHistoryAdapter(list));
                referralReportListener.activity.binding.waitingView.setVisibility(View.GONE);
                referralReportListener.activity.binding.rewardLayout.setVisibility(View.VISIBLE);
            }
            else if (ReferralApi.retriesLeft > 0) {
                new DetailedReportTask(this.activityCallback).execute(new Void[0]);
            }
            else {
                ((ReferralReportListener)this.activityCallback).onFailure();
            }
        }
    }
    
    /**
     * Fetches five referral ids for a media item and turns each one into a Branch short link
     * through ReferralBranchCallback.
     */
    public static class ReferUrlTask extends AsyncTask<Void, Void, String>
    {
        public ReferralAction callback;
        public String mediaId;
        public String requestUrl;
        
        public ReferUrlTask(final String mediaId, final ReferralAction callback) {
            this.mediaId = mediaId;
            this.callback = callback;
        }
        
        @Override
        public String doInBackground(final Void... array) {
            return fetchResponse(this.requestUrl = TextHelper.appendTwoStrings(new StringBuilder().append(ReferralApi.baseUrl).append("mediaID=").append(this.mediaId).append("&user=").append(ReferralApi.user).append("&password=").append(ReferralApi.signature).append("&nonce="), ReferralApi.nonce, "&actionType=GetReferURL"));
        }
        
        @Override
        public void onPostExecute(final String s) {
            decrementRetries();
            if (s == null) {
                ((ShareAction)this.callback).onFailure();
            }
            else if (updateNonce(s, false)) {
                // A true response is a semicolon-separated list in which segment 0 holds the
                // status and segments 2 to 6 hold the five referral entries. Fewer than seven
                // segments makes the loop throw ArrayIndexOutOfBoundsException.
                final String[] split = s.split(";");
                if (split[0].contains("true")) {
                    final ReferralInfo referralInfo = new ReferralInfo();
                    for (int i = 2; i <= 6; ++i) {
                        final String substring = split[i].substring(split[i].lastIndexOf("/") + 1);
                        // 46 is the character code of '.', so the id is the last path segment up
                        // to its first dot, for example dir/ab12.x gives ab12. A segment without a
                        // dot makes substring throw.
                        final String substring2 = substring.substring(0, substring.indexOf(46));
                        switch (i) {
                            // default covers i == 6, the fifth id, and cases 2 to 5 fill the first
                            // four.
                            default: {
                                referralInfo.fifthReferralId = substring2;
                                break;
                            }
                            case 2: {
                                referralInfo.firstReferralId = substring2;
                                break;
                            }
                            case 3: {
                                referralInfo.secondReferralId = substring2;
                                break;
                            }
                            case 4: {
                                referralInfo.thirdReferralId = substring2;
                                break;
                            }
                            case 5: {
                                referralInfo.fourthReferralId = substring2;
                                break;
                            }
                        }
                        final BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
                        // Every object gets the same canonical identifier, so only the referral_id
                        // and referral_sender metadata differ between the five links.
                        branchUniversalObject.setCanonicalIdentifier("item/12345");
                        branchUniversalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
                        branchUniversalObject.setContentMetadata(new ContentMetadata()
                                .addCustomMetadata("referral_id", substring2)
                                .addCustomMetadata("referral_sender", ReferralApi.user));
                        final LinkProperties linkProperties = new LinkProperties();
                        final Context context = AppContextHolder.getInstance().context;
                        // The same referralInfo instance goes to all five callbacks, each time
                        // together with the index i of the current id.
                        final ReferralBranchCallback linkCallback = new ReferralBranchCallback(this, i, referralInfo);

                        // Builds the Branch short link for this referral id; the result goes to linkCallback.
                        branchUniversalObject.generateShortUrl(context.getApplicationContext(), linkProperties, linkCallback);
                    }
                }
                else {
                    ((ShareAction)this.callback).onFailure();
                }
            }
            else if (ReferralApi.retriesLeft > 0) {
                // A retry always asks for mediaID -1 rather than this task's mediaId.
                new ReferUrlTask("-1", this.callback).execute(new Void[0]);
            }
            else {
                ((ShareAction)this.callback).onFailure();
            }
        }
    }
}
