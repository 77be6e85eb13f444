package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server: the provider's REST server (API) under /rest/ (the signalling domain that
 * provisioning hands out; app.network.auth.ApiClient and the screens that use its base address),
 * JSON in and out, every call but the login checked by the token of the x-auth-token header (a
 * missing or stale one is answered 401 with {"status": 401}, which makes the app sign in again). The
 * login (Basic user:password, user being the email of a portal account or a number) gives the
 * token and the SIP account; the password reset sends its code to this server's log instead of an
 * email. Also the portal's sign-up (/portal/signup, a form) that makes an email account.
 */
public final class RestApi {

    private final StandInServer owner;
    private final ServerState state;
    private final Map<String, String> resetCodes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> resetVerified = new ConcurrentHashMap<>();

    public RestApi(StandInServer owner, ServerState state) {
        this.owner = owner;
        this.state = state;
    }

    /** The broadcast notifications getNotifications hands out (id, parentAccountID, accountID, notification, notificationTime, subject). */
    public final List<Map<String, Object>> notifications = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The voicemail settings that the save sends under other names than the load reads. */
    private static final Map<String, String> VOICEMAIL_SETTING_NAMES = Map.of("autoSend", "forwardToEmail", "autoDelete", "autoDeleteOldMail");

    /** The ids of the numbers that users add to their profiles. */
    private final java.util.concurrent.atomic.AtomicLong numberIds = new java.util.concurrent.atomic.AtomicLong(1000);

    public ServerState.Account accountOfToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (ServerState.Account account : state.allAccounts()) {
            if (token.equals(account.token)) {
                return account;
            }
        }
        return null;
    }

    private ServerState.Account accountById(String accountId) {
        for (ServerState.Account account : state.allAccounts()) {
            if (account.accountId.equals(accountId)) {
                return account;
            }
        }
        return null;
    }

    /**
     * The block list by auth token (x-auth-token), JSON bodies: addBlockedNumber (blockedNumber),
     * removeBlacklistNumber (number) answer {"status": true}; getCalls (callType 7) lists the
     * blocked numbers as {"data": [{id, number}]}. A blocked number's calls and messages are refused.
     */
    private void blockList(WebRequest request, String endpoint) throws IOException {
        ServerState.Account account = accountOfToken(request.header("x-auth-token"));
        if (account == null) {
            request.replyJson(401, Json.of("status", 401, "description", "invalid or missing token"));
            return;
        }
        Map<String, Object> body = request.json();
        synchronized (account.blocked) {
            switch (endpoint) {
                case "addBlockedNumber":
                    account.blocked.add(Json.string(body, "blockedNumber"));
                    owner.log("API: " + account.number + " blocked " + Json.string(body, "blockedNumber"));
                    request.replyJson(200, Json.of("status", true));
                    return;
                case "removeBlacklistNumber":
                    boolean removed = account.blocked.remove(Json.string(body, "number"));
                    owner.log("API: " + account.number + " unblocked " + Json.string(body, "number"));
                    request.replyJson(200, Json.of("status", removed));
                    return;
                case "getCalls":
                    List<Object> rows = new ArrayList<>();
                    for (String number : account.blocked) {
                        rows.add(Json.of("id", Math.abs(number.hashCode()), "number", number));
                    }
                    request.replyJson(200, Json.of("status", true, "data", rows));
                    return;
                default:
                    request.replyJson(404, Json.of("status", false, "description", "not offered by this server"));
            }
        }
    }

    private final java.util.concurrent.atomic.AtomicInteger nextConferenceId = new java.util.concurrent.atomic.AtomicInteger(1);

    /** Schedules a meeting of {@code account} (its creator) from {@code from} for {@code minutes}. */
    void addConference(ServerState.Account account, String name, String agenda, long from, long minutes, List<String> participants) {
        long creator = account.number.matches("\\d{1,18}") ? Long.parseLong(account.number) : 0;
        int id = nextConferenceId.getAndIncrement();
        synchronized (account.conferences) {
            account.conferences.add(Json.of("conferenceID", id, "conferenceName", name,
                    "conferenceAgenda", agenda, "conferenceFrom", from, "conferenceTo", from + minutes * 60000L,
                    "conferenceCreator", creator, "conferenceCreatorName", account.name,
                    "conferenceRoom", "room-" + account.number + "-" + id, "isRecurring", false,
                    "participants", participants, "roomLink", "https://" + owner.host + "/room-" + account.number + "-" + id));
        }
        owner.log("API: " + account.number + " scheduled conference " + id);
    }

    /**
     * Meetings by auth token (x-auth-token), kept per account, in the conference screens' shapes:
     * searchConference (range "upcoming" or "previous", by the meeting's end) and getPersonalRoom
     * answer {"message": "Success", "data"}; addConference (conferenceFrom "dd/MM/yyyy hh:mm:ss aa"
     * in timezone, duration in minutes, participants by comma) and deleteConference?conferenceID=
     * answer {"message"}; conferencePlan answers {"status": "ok", "activePlan": "FREE"} (unpaid).
     */
    private void conferences(WebRequest request, String endpoint) throws IOException {
        ServerState.Account account = accountOfToken(request.header("x-auth-token"));
        if (account == null) {
            request.replyJson(401, Json.of("status", 401, "message", "invalid or missing token"));
            return;
        }
        Map<String, Object> body = request.json();
        long creator = account.number.matches("\\d{1,18}") ? Long.parseLong(account.number) : 0;
        synchronized (account.conferences) {
            switch (endpoint) {
                case "conferencePlan":
                    request.replyJson(200, Json.of("status", "ok", "activePlan", "FREE"));
                    return;
                case "getPersonalRoom":
                    request.replyJson(200, Json.of("message", "Success", "data", Json.of("conferenceID", 0,
                            "conferenceName", account.number, "conferenceRoom", "room-" + account.number,
                            "conferenceCreator", creator, "roomLink", "https://" + owner.host + "/room-" + account.number)));
                    return;
                case "searchConference":
                    boolean previous = "previous".equals(Json.string(body, "range"));
                    List<Object> rows = new ArrayList<>();
                    for (Map<String, Object> conference : account.conferences) {
                        if ((((Long) conference.get("conferenceTo")) <= System.currentTimeMillis()) == previous) {
                            rows.add(conference);
                        }
                    }
                    request.replyJson(200, Json.of("message", "Success", "data", rows));
                    return;
                case "addConference":
                    long from;
                    try {
                        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                        format.setTimeZone(java.util.TimeZone.getTimeZone(Json.string(body, "timezone")));
                        from = format.parse(Json.string(body, "conferenceFrom")).getTime();
                    } catch (java.text.ParseException e) {
                        request.replyJson(200, Json.of("message", "Invalid conference time"));
                        return;
                    }
                    List<String> participants = new ArrayList<>();
                    for (String participant : Json.string(body, "participants").split(",")) {
                        if (!participant.isEmpty()) {
                            participants.add(participant);
                        }
                    }
                    addConference(account, Json.string(body, "conferenceName"), Json.string(body, "conferenceAgenda"),
                            from, Long.parseLong(Json.string(body, "duration")), participants);
                    request.replyJson(200, Json.of("message", "Conference created"));
                    return;
                case "deleteConference":
                    boolean removed = account.conferences.removeIf(c -> String.valueOf(c.get("conferenceID")).equals(request.field("conferenceID")));
                    owner.log("API: " + account.number + " deleted conference " + request.field("conferenceID") + ": " + removed);
                    request.replyJson(200, Json.of("message", removed ? "Conference deleted" : "Conference not found"));
                    return;
                default:
                    request.replyJson(404, Json.of("message", "not offered by this server"));
            }
        }
    }

    /**
     * The account's caller IDs as assigned DIDs, by parentAccountID (the app sends no token):
     * {"data": [{didno, isDeleted, forwardedNumber, expireDate (ms, 30 days ahead), countryName, didID}]}.
     */
    private void assignedDids(WebRequest request) throws IOException {
        ServerState.Account account = accountById(request.field("parentAccountID"));
        List<Object> rows = new ArrayList<>();
        if (account != null) {
            synchronized (account.callerIds) {
                for (String did : account.callerIds) {
                    rows.add(Json.of("didno", did, "isDeleted", false, "forwardedNumber", account.didForwarding.getOrDefault(did, ""),
                            "expireDate", System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000, "countryName", "", "didID", didId(did)));
                }
            }
        }
        request.replyJson(200, Json.of("status", account != null, "data", rows));
    }

    /** A DID's id: a number of its own that stays when other DIDs are released. */
    private static int didId(String did) {
        return did.hashCode() & 0x7fffffff;
    }

    /**
     * updateDIDForwarding (didID, forwardedNumber; empty turns forwarding off) and releaseDID
     * (didID) act on the assigned DID of that id: {"status": true}, or false when no account holds it.
     */
    private void changeDid(WebRequest request, boolean release) throws IOException {
        for (ServerState.Account account : state.allAccounts()) {
            synchronized (account.callerIds) {
                for (String did : account.callerIds) {
                    if (!String.valueOf(didId(did)).equals(request.field("didID"))) {
                        continue;
                    }
                    if (release) {
                        account.callerIds.remove(did);
                        account.didForwarding.remove(did);
                        owner.log("API: DID " + did + " of " + account.number + " released");
                    } else {
                        account.didForwarding.put(did, request.field("forwardedNumber"));
                        owner.log("API: DID " + did + " of " + account.number + " forwards to \"" + request.field("forwardedNumber") + "\"");
                    }
                    request.replyJson(200, Json.of("status", true));
                    return;
                }
            }
        }
        request.replyJson(200, Json.of("status", false, "message", "no such DID"));
    }

    public boolean handle(WebRequest request) throws IOException {
        String path = request.path;
        if ("/kloudtalk/api/updateDIDForwarding".equals(path) || "/kloudtalk/api/releaseDID".equals(path)) {
            changeDid(request, path.endsWith("releaseDID"));
            return true;
        }
        if ("/portal/signup".equals(path)) {
            portalSignUp(request);
            return true;
        }
        if ("/kloudtalk/api/getAvailableDIDNumber".equals(path)) {
            // One number on offer in every country; buying it is refused below.
            request.replyJson(200, Json.of("status", true, "data", List.of(Json.of("didno", "8809600000001", "didID", 1,
                    "freeMinutes", "0")), "areas", new ArrayList<>(), "types", new ArrayList<>()));
            return true;
        }
        if ("/kloudtalk/api/buyDIDNumber".equals(path)) {
            owner.log("API: DID " + request.field("didID") + " purchase by account " + request.field("parentAccountID") + " refused: unpaid");
            request.replyJson(200, Json.of("status", false, "message", "Payment not received: purchase refused"));
            return true;
        }
        if ("/kloudtalk/api/getAssignedDIDNumber".equals(path)) {
            assignedDids(request);
            return true;
        }
        if (path.startsWith("/dialapp/api/")) {
            blockList(request, path.substring(13));
            return true;
        }
        if (path.startsWith("/voicehub/api/") || "/kloudtalk/api/addConference".equals(path)
                || "/confapp/api/deleteConference".equals(path)) {
            conferences(request, path.substring(path.lastIndexOf('/') + 1));
            return true;
        }
        if (!path.equals("/rest") && !path.startsWith("/rest/")) {
            return false;
        }
        String endpoint = path.length() <= 6 ? "" : path.substring(6);
        Map<String, Object> body = request.json();
        switch (endpoint) {
            case "":
                login(request);
                return true;
            case "app/sendOTP":
                sendResetCode(request, body);
                return true;
            case "app/verifyOTP":
                verifyResetCode(request, body);
                return true;
            case "app/resetPassword":
                resetPassword(request, body);
                return true;
            case "getNotifications":
                // The app's poll carries no token, only the account ids in the body.
                request.replyJson(200, Json.of("status", true, "data", new ArrayList<>(notifications)));
                return true;
            default:
                break;
        }
        ServerState.Account account = accountOfToken(request.header("x-auth-token"));
        if (account == null) {
            request.replyJson(401, Json.of("status", 401, "description", "invalid or missing token"));
            return true;
        }
        if (endpoint.startsWith("app/fetchProfileInfo/")) {
            // app/fetchProfileInfo/KEY/FLAG: the profile of the account that KEY names (its id or number)
            String key = endpoint.split("/")[2];
            ServerState.Account of = accountById(key) != null ? accountById(key) : state.account(key);
            if (of == null) {
                request.replyJson(200, Json.of("status", false, "description", "no such account"));
            } else {
                Map<String, Object> data = profile(of);
                data.put("altEmailID", of.profile.getOrDefault("altEmailID", ""));
                data.put("role", of.profile.getOrDefault("role", "0"));
                data.put("callType", of.profile.getOrDefault("callType", "0"));
                data.put("contactNumbers", new ArrayList<>(of.contactNumbers));
                data.put("workingTimes", new ArrayList<>(of.workingTimes));
                request.replyJson(200, Json.of("status", true, "data", data));
            }
            return true;
        }
        if (endpoint.startsWith("app/uploadPhoto/")) {
            // kept where the billing server's downloadImage gives the account's picture back
            byte[] photo = request.files.isEmpty() ? request.body : request.files.values().iterator().next().data;
            ServerState.StoredFile file = new ServerState.StoredFile("picture:" + account.number, account.number, "photo.jpg", "image/jpeg", photo);
            file.readers.add("*");
            state.files.put(file.name, file);
            owner.log("API: profile photo of " + account.number + " (" + photo.length + " bytes)");
            request.replyJson(200, Json.of("status", true, "description", "photo uploaded"));
            return true;
        }
        switch (endpoint) {
            case "removeBlacklistNumber":
                blockList(request, endpoint);
                break;
            case "app/updateProfileInfo":
                for (String key : new String[]{"title", "altEmailID", "role", "callType"}) {
                    if (body.containsKey(key)) {
                        account.profile.put(key, Json.string(body, key));
                    }
                }
                if (body.containsKey("name")) {
                    account.name = Json.string(body, "name");
                }
                // the numbers that the request adds (action 0) or deletes (action 2)
                Object numbers = body.get("contactNumbers");
                if (numbers instanceof List) {
                    for (Object item : (List<?>) numbers) {
                        @SuppressWarnings("unchecked") Map<String, Object> number = (Map<String, Object>) item;
                        String full = Json.string(number, "countryCode") + Json.string(number, "number");
                        account.contactNumbers.removeIf(kept -> full.equals(Json.string(kept, "countryCode") + Json.string(kept, "number")));
                        if (!"2".equals(Json.string(number, "action"))) {
                            // the server's own id for a new number (the app's table keys on it)
                            if ("0".equals(Json.string(number, "contactID"))) {
                                number.put("contactID", numberIds.incrementAndGet());
                            }
                            account.contactNumbers.add(number);
                        }
                    }
                }
                request.replyJson(200, Json.of("status", true, "description", "profile updated", "data", profile(account)));
                break;
            case "app/verifyContactNumber":
                String verified = Json.string(body, "countryCode") + Json.string(body, "number");
                account.profile.put("verifiedNumber", verified);
                for (Map<String, Object> number : account.contactNumbers) {
                    if (verified.equals(Json.string(number, "countryCode") + Json.string(number, "number"))) {
                        number.put("isVerified", 1);
                    }
                }
                request.replyJson(200, Json.of("status", true, "description", "number verified"));
                break;
            case "saveVoicemailSettings":
                synchronized (account.voicemailSettings) {
                    for (Map.Entry<String, Object> entry : body.entrySet()) {
                        if (!entry.getKey().endsWith("accountID")) {
                            account.voicemailSettings.put(VOICEMAIL_SETTING_NAMES.getOrDefault(entry.getKey(), entry.getKey()), Json.string(body, entry.getKey()));
                        }
                    }
                }
                request.replyJson(200, Json.of("status", true, "description", "saved"));
                break;
            case "getVoicemailSettings":
                synchronized (account.voicemailSettings) {
                    // every account has the settings: off and empty until saved
                    Map<String, Object> settings = Json.of("status", "0", "forwardToEmail", "0", "autoDeleteOldMail", "0", "emailID", "",
                            "noAnswer", "0", "busy", "0", "unreachable", "0", "password", "");
                    settings.putAll(account.voicemailSettings);
                    request.replyJson(200, Json.of("status", true, "data", settings));
                }
                break;
            case "app/getUserVoicemails": {
                // the voicemails left since the app's last sync
                long since = body.get("lastSyncTime") instanceof Number ? ((Number) body.get("lastSyncTime")).longValue() : 0;
                long now = System.currentTimeMillis();
                List<Map<String, Object>> mails = new ArrayList<>();
                for (ServerState.Voicemail mail : account.voicemails) {
                    if (mail.receivedTime >= since) {
                        mails.add(Json.of("id", mail.id, "senderID", mail.sender, "recievedTime", mail.receivedTime, "fileName", mail.fileName,
                                "voicemailURL", owner.billingUrl() + "voicemail/" + account.number + "/" + mail.fileName, "readTime", 0));
                    }
                }
                request.replyJson(200, Json.of("status", true, "lastSyncTime", Long.toString(now), "data", mails));
                break;
            }
            case "app/getUserGroups":
                // the app's users among the numbers of the account's uploaded phone book
                List<Object> users = new ArrayList<>();
                synchronized (account.contacts) {
                    for (String number : account.contacts) {
                        ServerState.Account user = state.account(number);
                        if (user != null) {
                            users.add(profile(user));
                        }
                    }
                }
                request.replyJson(200, Json.of("status", true, "data", Json.of("userList", users, "groupList", new ArrayList<>())));
                break;
            default:
                owner.log("API: " + endpoint + " is not offered by this server");
                request.replyJson(404, Json.of("status", false, "description", "not offered by this server"));
                break;
        }
        return true;
    }

    private Map<String, Object> profile(ServerState.Account account) {
        return Json.of("name", account.name, "emailID", account.email, "sipUser", account.number,
                "accountID", account.accountId, "parentAccountID", account.accountId,
                "title", account.profile.getOrDefault("title", ""));
    }

    /**
     * Basic user:password, the user an account's email (with the portal password) or number (with
     * the SIP password). 200 with data {name, emailID, sipUser, sipPassword, token, accountID,
     * parentAccountID, productType, thumbnailUrl}, else 401.
     */
    private void login(WebRequest request) throws IOException {
        String[] credentials = request.basicCredentials();
        ServerState.Account account = credentials == null ? null : state.accountByLogin(credentials[0].replace('_', '@'));
        if (account == null && credentials != null) {
            account = state.accountByLogin(credentials[0]);
        }
        boolean valid = account != null && (credentials[1].equals(account.password)
                || (!account.portalPassword.isEmpty() && credentials[1].equals(account.portalPassword)));
        if (!valid) {
            owner.log("API: login refused for " + (credentials == null ? "(no credentials)" : credentials[0]));
            request.replyJson(401, Json.of("status", false, "description", "Invalid username or password"));
            return;
        }
        account.token = ServerState.randomText(32);
        owner.log("API: " + account.number + " logged in");
        Map<String, Object> data = profile(account);
        data.put("sipPassword", account.password);
        data.put("token", account.token);
        data.put("productType", "both");
        data.put("thumbnailUrl", "");
        request.replyJson(200, Json.of("status", true, "data", data));
    }

    private void sendResetCode(WebRequest request, Map<String, Object> body) throws IOException {
        String email = Json.string(body, "emailID");
        ServerState.Account account = email.isEmpty() ? null : state.accountByLogin(email);
        if (account == null || account.email.isEmpty()) {
            request.replyJson(200, Json.of("status", false, "description", "No account has this email address"));
            return;
        }
        String code = ServerState.randomDigits(4);
        resetCodes.put(account.accountId, code);
        resetVerified.remove(account.accountId);
        owner.log("API: password reset code for " + email + ": " + code);
        request.replyJson(200, Json.of("status", true, "description", "A code was sent to " + email,
                "data", Json.of("accountID", account.accountId, "parentAccountID", account.accountId)));
    }

    private void verifyResetCode(WebRequest request, Map<String, Object> body) throws IOException {
        String accountId = Json.string(body, "accountID");
        String code = resetCodes.get(accountId);
        if (code == null || !code.equals(Json.string(body, "otp"))) {
            request.replyJson(200, Json.of("status", false, "description", "The code does not match"));
            return;
        }
        resetCodes.remove(accountId);
        resetVerified.put(accountId, true);
        request.replyJson(200, Json.of("status", true, "data", Json.of("accountID", accountId)));
    }

    private void resetPassword(WebRequest request, Map<String, Object> body) throws IOException {
        String accountId = Json.string(body, "accountID");
        String password = Json.string(body, "newPassword");
        ServerState.Account account = accountById(accountId);
        if (account == null || resetVerified.remove(accountId) == null) {
            request.replyJson(200, Json.of("status", false, "description", "Verify the code first"));
            return;
        }
        if (password.isEmpty() || !password.equals(Json.string(body, "confirmPassword"))) {
            resetVerified.put(accountId, true);
            request.replyJson(200, Json.of("status", false, "description", "The passwords do not match"));
            return;
        }
        account.portalPassword = password;
        owner.log("API: password of " + account.email + " changed");
        request.replyJson(200, Json.of("status", true, "description", "Password changed"));
    }

    /**
     * The web portal's sign-up (a form: email, password, name, optional number): an account with
     * that email and portal password, and a number (the given one, or a new one).
     */
    private void portalSignUp(WebRequest request) throws IOException {
        String email = request.field("email").trim();
        String password = request.field("password");
        if (email.isEmpty() || !email.contains("@") || password.isEmpty()) {
            request.replyJson(400, Json.of("status", false, "description", "email and password are required"));
            return;
        }
        if (state.accountByLogin(email) != null) {
            request.replyJson(409, Json.of("status", false, "description", "This email has an account already"));
            return;
        }
        ServerState.Account account = owner.createPortalAccount(email, password, request.field("name"), request.field("number"));
        request.replyJson(200, Json.of("status", true, "data", profile(account)));
    }
}
