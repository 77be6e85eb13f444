/*
 * A caller fills the public fields (user, secret, ids, amount, clientId, the output list and the
 * callback) and then executes FetchTask or RequestTask with a request code. Both tasks call
 * request, which makes two posts, a nonce fetch and then the signed form, and the tasks decode the
 * reply as JSON, with readPackages mapping the package objects onto BundlePackage. Results go to
 * the ResponseCallback and into shared state: the caller's packages list, PurchaseFragment's
 * static packageGroups and creditAmounts, and the adapter of a PurchaseFragment callback. Apart
 * from FetchTask.onPostExecute and the posted group update, the callbacks run on the AsyncTask
 * worker thread.
 */
package app.bundle.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.elvalio.itelmobiledialer.service.DialerService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Package requests to the billing server (DialerService.baseUrl + "/api/packageAPI.jsp"). Every
 * request first posts "user" and reads "statusCode=0,nonce=N", then posts user, nonce,
 * password = md5(nonce + user + secret) and request = the request code, with groupId, packageId,
 * amount and clientId where they apply. The reply is a JSON object with "statusCode" (0 = done)
 * and, by request, "packages" (objects whose keys are BundlePackage's field names), "groups"
 * (title, value, code, date), "amounts" (strings) or "message"; the gateway request (2) answers
 * with the gateway JSON itself (gatewayType, taxType, taxAmount).
 *
 * Request codes and the status codes they report: 22 subscribed packages (0, 4 no connection,
 * 3 refused, 6 unreadable); 21 purchasable packages (21, 61 groups, 251/261 credit amounts);
 * 6 the packages of one group; 2 the payment gateway of a package (271, 101 on failure);
 * 19 buy the selected package (31 done, 33 refused, 241 not allowed).
 */
public class SubscriptionFetcher {
    private static final String TAG = "SubscriptionFetcher";

    public Context context;
    public Handler handler;
    public String user;
    public String secret;
    /**
     * RequestTask sends this package id when it is executed without a second code.
     */
    public String packageId;
    /**
     * The caller owns this output list. Both tasks append to it without clearing it, so a list
     * reused across runs keeps the earlier entries.
     */
    public ArrayList<BundlePackage> packages;
    public ResponseCallback callback;
    /**
     * RequestTask sends this value with any request while it is non-null, and addGroupPackages
     * matches it against group titles.
     */
    public String groupId;
    /**
     * No constructor sets this field or clientId, so assign them before executing RequestTask to
     * have them posted.
     */
    public String amount;
    public String clientId;

    public SubscriptionFetcher(Context context, Handler handler, String user, String secret, String packageId,
                               ArrayList<BundlePackage> packages, ResponseCallback callback) {
        // groupId starts as null, so no groupId parameter is posted.
        this(context, handler, user, secret, packageId, packages, callback, null);
    }

    public SubscriptionFetcher(Context context, Handler handler, String user, String secret, String packageId,
                               ArrayList<BundlePackage> packages, ResponseCallback callback, String groupId) {
        this.context = context;
        this.handler = handler;
        this.user = user;
        this.secret = secret;
        this.packageId = packageId;
        this.packages = packages;
        this.callback = callback;
        this.groupId = groupId;
    }

    /**
     * The subscribed packages of the user.
     */
    public class FetchTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected Integer doInBackground(Integer... codes) {
            // Only the request code is posted, with no packageId or groupId. Because codes[0] is
            // read inside the try, an empty array ends as status 6 through the generic catch.
            JSONObject reply;
            try {
                reply = new JSONObject(request(codes[0], new LinkedHashMap<>()));
            } catch (IOException e) {
                // An IOException means a network failure, a timeout, an HTTP error or a missing
                // nonce, and all of these report 4.
                Log.e(TAG, "subscribed packages: " + e);
                return 4;
            } catch (Exception e) {
                // Anything else, such as a reply that is not a JSON object, reports 6.
                return 6;
            }
            // A missing statusCode is read as -1, which counts as refused.
            if (reply.optInt("statusCode", -1) != 0) {
                // The message reaches the callback here on the worker thread. The matching 3 comes
                // later through onPostExecute on the main thread.
                callback.onResponse(3, reply.optString("message"));
                return 3;
            }
            packages.addAll(readPackages(reply));
            return 0;
        }

        @Override
        protected void onPostExecute(Integer statusCode) {
            // Runs on the main thread with whatever doInBackground returned, so onStatusCode is
            // called exactly once per FetchTask.
            callback.onStatusCode(statusCode);
        }
    }

    /**
     * The other requests; the first code picks the request, a second one is the package id.
     */
    public class RequestTask extends AsyncTask<Integer, Void, Void> {
        public RequestTask(Object unused) {
        }

        @Override
        protected Void doInBackground(Integer... codes) {
            // codes must hold at least one element; the read happens outside any try.
            int code = codes[0];
            Map<String, String> params = new LinkedHashMap<>();
            // A second code overrides the field. For example, execute(2, 57) posts packageId=57
            // even while packageId holds another id.
            if (codes.length > 1) {
                params.put("packageId", String.valueOf(codes[1]));
            } else if (packageId != null) {
                params.put("packageId", packageId);
            }
            if (groupId != null) {
                params.put("groupId", groupId);
            }
            if (amount != null) {
                params.put("amount", amount);
            }
            if (clientId != null) {
                params.put("clientId", clientId);
            }
            // These parameters follow the fixed form fields in insertion order, because request
            // appends them after user, nonce, password and request.
            String text;
            try {
                text = request(code, params);
            } catch (IOException e) {
                Log.e(TAG, "request " + code + ": " + e);
                // A transport failure reports 101 for the gateway request and 4 for every other
                // code, with no onResponse call.
                callback.onStatusCode(code == 2 ? 101 : 4);
                return null;
            }
            try {
                JSONObject reply = new JSONObject(text);
                if (code == 2) {
                    // A reply without a gateway fails the purchase as an unreachable gateway does.
                    if (reply.has("gatewayType")) {
                        // The callback gets the whole reply text, not the parsed object.
                        callback.onResponse(271, text);
                    } else {
                        callback.onStatusCode(101);
                    }
                    return null;
                }
                int status = reply.optInt("statusCode", -1);
                // The purchase result is decided before the generic status check, so a refused
                // purchase reports 33 rather than 3.
                if (code == 19) {
                    if (status == 0) {
                        callback.onStatusCode(31);
                    } else if (status == 241) {
                        callback.onStatusCode(241);
                    } else {
                        // A refusal reaches the callback twice, first with the server message and
                        // then as a bare status code.
                        callback.onResponse(33, reply.optString("message"));
                        callback.onStatusCode(33);
                    }
                    return null;
                }
                if (status != 0) {
                    // Without a "message" key, the whole reply text is passed on.
                    callback.onResponse(3, reply.optString("message", text));
                    callback.onStatusCode(3);
                    return null;
                }
                // Group packages go only to the requesting fragment's group, never into packages,
                // and no status code is reported.
                if (code == 6) {
                    addGroupPackages(readPackages(reply));
                    return null;
                }
                // Any other successful code is read as the purchasable list, which reports 21,
                // then 61 if there are groups, then 251 or 261. For example, a reply with packages
                // and amounts but no groups gives 21 and then 251.
                packages.addAll(readPackages(reply));
                callback.onStatusCode(21);
                JSONArray groups = reply.optJSONArray("groups");
                if (groups != null && groups.length() > 0) {
                    for (int i = 0; i < groups.length(); i++) {
                        JSONObject g = groups.getJSONObject(i);
                        // packageGroups is appended to and not cleared, and the new groups start
                        // with loaded and selected both false.
                        app.purchase.menu.PurchaseFragment.packageGroups.add(new BundleSummary(g.optString("title"),
                                g.optString("value"), g.optString("code"), g.optString("date"), false));
                    }
                    callback.onStatusCode(61);
                }
                JSONArray amounts = reply.optJSONArray("amounts");
                if (amounts != null) {
                    // Unlike packageGroups, creditAmounts is replaced. An empty "amounts" array
                    // still clears it and reports 251, and only a missing key gives 261.
                    app.purchase.menu.PurchaseFragment.creditAmounts.clear();
                    for (int i = 0; i < amounts.length(); i++) {
                        app.purchase.menu.PurchaseFragment.creditAmounts.add(new Token(amounts.getString(i)));
                    }
                    callback.onStatusCode(251);
                } else {
                    callback.onStatusCode(261);
                }
            } catch (Exception e) {
                // Any exception in this block, including one thrown by a callback, reports 6 with
                // the raw text. Status codes already sent for this reply stand.
                callback.onResponse(6, text);
                callback.onStatusCode(6);
            }
            return null;
        }
    }

    /**
     * The packages of the requested group go into that group of the menu that asked for them.
     */
    public final void addGroupPackages(ArrayList<BundlePackage> groupPackages) {
        // Only a PurchaseFragment callback has an adapter to fill, so with any other callback the
        // packages are dropped.
        if (!(callback instanceof app.purchase.menu.PurchaseFragment)) {
            return;
        }
        final app.purchase.menu.PurchaseFragment fragment = (app.purchase.menu.PurchaseFragment) callback;
        // The adapter's groups and notifyDataSetChanged must be touched on the main thread, so the
        // update is posted to the main looper from the worker.
        new Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BundleSummary group : fragment.adapter.groups) {
                    // groupId is read when the Runnable runs, not when it is posted. Every group
                    // whose title equals it receives the same packages, and a null groupId matches
                    // none.
                    if (group.title != null && group.title.equals(groupId)) {
                        group.items.addAll(groupPackages);
                        group.loaded = true;
                        group.selected = true;
                    }
                }
                fragment.adapter.notifyDataSetChanged();
            }
        });
    }

    public static ArrayList<BundlePackage> readPackages(JSONObject reply) {
        ArrayList<BundlePackage> list = new ArrayList<>();
        // A missing "packages" key, or one that is not an array, gives an empty list, and entries
        // that are not objects are skipped.
        JSONArray array = reply.optJSONArray("packages");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            BundlePackage p = new BundlePackage();
            // Each public BundlePackage field whose name is a key in the object takes that value
            // through optString, which turns non-string values into text. For example,
            // {"packageValue": 5} sets "5".
            for (java.lang.reflect.Field field : BundlePackage.class.getFields()) {
                if (o.has(field.getName())) {
                    try {
                        field.set(p, o.optString(field.getName()));
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
            list.add(p);
        }
        return list;
    }

    /**
     * Asks for a nonce, then posts the request with the digest; returns the reply text.
     */
    public final String request(int code, Map<String, String> params) throws IOException {
        // The base URL is read on every call, so a change to DialerService.baseUrl applies to the
        // next request.
        String url = DialerService.baseUrl + "/api/packageAPI.jsp";
        Map<String, String> first = new LinkedHashMap<>();
        first.put("user", user);
        String nonce = null;
        // The nonce reply is split into comma-separated key=value pairs, so "statusCode=0,nonce=N"
        // gives N. The statusCode pair is not checked, a part with more than one '=' is ignored,
        // and a later nonce pair overrides an earlier one.
        for (String part : post(url, first).trim().split(",")) {
            String[] pair = part.split("=");
            if (pair.length == 2 && pair[0].trim().equals("nonce")) {
                nonce = pair[1].trim();
            }
        }
        if (nonce == null) {
            // Raised as an IOException, so the tasks report a missing nonce the same way as a
            // network failure.
            throw new IOException("no nonce");
        }
        Map<String, String> form = new LinkedHashMap<>();
        form.put("user", user);
        form.put("nonce", nonce);
        // The digest covers nonce, user and secret concatenated in that order with no separators.
        form.put("password", md5(nonce + user + secret));
        form.put("request", String.valueOf(code));
        // A params key equal to one of the fixed fields would replace that field's value while
        // keeping its position.
        form.putAll(params);
        return post(url, form);
    }

    public static String post(String url, Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Keys and values are URL-encoded as UTF-8, and a null value is sent as an empty
            // string.
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A timeout surfaces as SocketTimeoutException, which is an IOException, so the tasks map
        // it like any network failure.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // For an HTTP error status, getInputStream throws, so the error body is never
            // returned.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs whether the exchange succeeded or threw.
            connection.disconnect();
        }
    }

    public static String md5(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Gives lowercase hex with two digits per byte. Adding 0x100 keeps the leading
                // zero: byte 0x0a becomes "10a", trimmed to "0a".
                hex.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return hex.toString();
        } catch (Exception e) {
            // getInstance declares a checked exception, and it is rethrown unchecked so that
            // callers of md5 need not handle it.
            throw new IllegalStateException(e);
        }
    }
}
