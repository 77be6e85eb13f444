package server;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server: the provider's billing web server (BILL) and file server, the .jsp and .do APIs
 * at the billing address that provisioning hands out (DialerService.baseUrl). Requests are forms
 * signed with a nonce: a request without a nonce gets "status=110,nonce=N"; a signed one carries
 * user, nonce and password = MD5(nonce + user + password); a used or unknown nonce gets 110 with a
 * fresh one, an unknown user 109 and a wrong digest 108. Replies are "k=v" pairs separated by
 * commas or "<br/>", or JSON where the caller reads JSON. Payments, vouchers, PINs and package
 * purchases are always refused as unpaid: this machine takes no money.
 */
public final class BillingApi {

    private final StandInServer owner;
    private final ServerState state;
    /**
     * The packages offered (request 21 and 6): none unless a test adds some, each with BundlePackage's
     * field names (packageId, packageName, packageValue, groupId, groupName, ...). Buying is refused.
     */
    public final List<Map<String, Object>> offeredPackages = new java.util.concurrent.CopyOnWriteArrayList<>();

    public BillingApi(StandInServer owner, ServerState state) {
        this.owner = owner;
        this.state = state;
    }

    /** True when the path is one of these APIs (and the reply is sent). */
    public boolean handle(WebRequest request) throws IOException {
        String path = request.path;
        if (path.startsWith("/voicemail/")) {
            // a voicemail's recording, by the address its list gave: /voicemail/NUMBER/FILE
            String[] parts = path.split("/");
            ServerState.Account holder = parts.length == 4 ? state.account(parts[2]) : null;
            ServerState.Voicemail mail = holder == null ? null
                    : holder.voicemails.stream().filter(m -> m.fileName.equals(parts[3])).findFirst().orElse(null);
            if (mail == null) {
                request.reply(404, "text/plain", "no such voicemail".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            } else {
                request.reply(200, "audio/wav", mail.audio);
            }
            return true;
        }
        switch (path) {
            case "/api/checkRate.jsp":
                checkRate(request);
                return true;
            case "/voiceapp/api/getAccountInformation":
                accountInformation(request);
                return true;
            case "/voiceapp/api/getSummaryCDR":
                callSummary(request);
                return true;
            case "/api/v2/uploadContact.jsp":
                uploadContacts(request);
                return true;
            case "/api/v2/groupInfo.jsp":
                groupInfo(request);
                return true;
            case "/api/referralAPI.jsp":
                referral(request);
                return true;
            case "/api/signupWithFirebase.jsp":
                firebaseSignUp(request);
                return true;
            default:
                break;
        }
        if (!path.endsWith(".jsp") && !path.endsWith(".do")) {
            return false;
        }
        if (!request.field("Transaction_Ref").isEmpty()) {
            // An online payment (PayPal, Google Play) names its transaction; this server received none.
            owner.log("BILL: recharge by " + request.field("CustomerID") + " (" + request.field("paymentType") + " "
                    + request.field("Transaction_Ref") + ") refused: unpaid");
            request.replyText("status=120,message=Payment not received: recharge refused");
            return true;
        }
        ServerState.Account account = signed(request);
        if (account == null) {
            return true;
        }
        switch (path) {
            case "/api/v2/clientCallHistory.jsp":
                callHistory(request, account);
                break;
            case "/api/v2/ZenraTix.jsp":
                chatHistory(request, account);
                break;
            case "/api/virtualNumberAPI.jsp":
                virtualNumber(request, account);
                break;
            case "/api/addFundAPI.jsp":
            case "/api/rechargeHistoryAPINEW.jsp":
                addFund(request, account);
                break;
            case "/api/rechargeHistoryAPINew.jsp":
                request.replyJson(200, Json.of("status", "0", "history", new ArrayList<>()));
                break;
            case "/api/packageAPI.jsp":
                packages(request, account);
                break;
            case "/api/callerIDAPI.jsp":
                callerIds(request, account);
                break;
            case "/api/v2/pbxContact.jsp":
                owner.log("BILL: organogram " + request.field("method") + " of " + account.number + " at " + request.field("levels")
                        + " designation=" + request.field("designation"));
                organogram(request, account);
                break;
            case "/api/carrierAPI.jsp":
                carrierForwarding(request, account);
                break;
            case "/UploadDownloadFile.do":
                files(request, account);
                break;
            case "/api/downloadAttachment.jsp":
                download(request, account, request.field("fileName", "filename"));
                break;
            case "/profilePictureHandler.do":
                profilePicture(request, account);
                break;
            case "/RegistrateNewSubscriberForOut.do":
                registerSubscriber(request, account);
                break;
            case "/api/v2/voiceMailHandler.jsp":
                if ("deleteVoiceMail".equals(request.field("requestType"))) {
                    if (account.voicemails.removeIf(mail -> Integer.toString(mail.id).equals(request.field("voiceMailID")))) {
                        owner.log("BILL: voicemail " + request.field("voiceMailID") + " of " + account.number + " deleted");
                        request.replyText("status=0,message=deleted");
                    } else {
                        request.replyText("status=404,message=no such voicemail");
                    }
                } else {
                    request.replyText("status=404,message=not offered by this server");
                }
                break;
            default:
                owner.log("BILL: " + path + " is not offered by this server");
                request.replyText("status=404,message=not offered by this server");
                break;
        }
        return true;
    }

    // ---- the nonce

    /**
     * The account that signed the request, or null when the reply (a nonce or an error status) has
     * been sent instead.
     */
    private ServerState.Account signed(WebRequest request) throws IOException {
        String user = request.field("user", "username", "userName");
        String nonce = request.field("nonce");
        if (nonce.isEmpty() || "getNonce".equalsIgnoreCase(request.field("requesttype"))) {
            request.replyText("status=110,nonce=" + state.newNonce());
            return null;
        }
        ServerState.Account account = state.account(user);
        if (account == null && "/api/packageAPI.jsp".equals(request.path)) {
            // The package screens sign in as the account id with the session token.
            for (ServerState.Account candidate : state.allAccounts()) {
                if (candidate.accountId.equals(user)) {
                    account = candidate;
                }
            }
        }
        if (account == null) {
            request.replyText("status=109,message=unknown user");
            return null;
        }
        if (!state.useNonce(nonce)) {
            request.replyText("status=110,nonce=" + state.newNonce());
            return null;
        }
        boolean byToken = "/api/packageAPI.jsp".equals(request.path) && !account.token.isEmpty()
                && ServerState.md5(nonce + user + account.token).equalsIgnoreCase(request.field("password"));
        if (!byToken && !ServerState.md5(nonce + user + account.password).equalsIgnoreCase(request.field("password"))) {
            owner.log("BILL: wrong password digest from " + user + " on " + request.path);
            request.replyText("status=108,message=invalid password");
            return null;
        }
        return account;
    }

    // ---- sign-up after Firebase phone sign-in

    /**
     * FirebaseSignUpTask's request: mobileNumber, requestID (the Firebase id token) and uid XOR the
     * number. This machine has no Firebase project to check the token with, so any non-empty one is
     * taken. The account's password comes back XOR the number, then XOR the uid (JSON status "1"),
     * as SignUpActivity.onVerifySuccess unmasks it.
     */
    private void firebaseSignUp(WebRequest request) throws IOException {
        String number = request.field("mobileNumber");
        String uid = xor(request.field("uid"), number);
        if (number.isEmpty() || uid.isEmpty() || request.field("requestID").isEmpty()) {
            request.replyJson(200, Json.of("status", "0", "description", "number, token or uid missing"));
            return;
        }
        ServerState.Account account = state.createAccount(number);
        owner.log("BILL: " + number + " signed up by Firebase phone sign-in (account " + account.accountId + ")");
        request.replyJson(200, Json.of("status", "1", "description", "success", "password", xor(xor(account.password, number), uid)));
    }

    private static String xor(String text, String key) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length() && !key.isEmpty(); i++) {
            sb.append((char) (text.charAt(i) ^ key.charAt(i % key.length())));
        }
        return sb.toString();
    }

    // ---- rates

    /**
     * The rates under a country code, one "destination (prefix),rate" line each, ended by "</br>";
     * for a whole number the rate of its best prefix alone; "Not Found" when the rate table has none.
     */
    private void checkRate(WebRequest request) throws IOException {
        String dialed = request.field("dialedNumber", "number").replaceAll("[^0-9]", "");
        List<ServerState.Rate> found = new ArrayList<>();
        for (ServerState.Rate rate : state.rates.values()) {
            if (!dialed.isEmpty() && rate.prefix.startsWith(dialed)) {
                found.add(rate);
            }
        }
        if (found.isEmpty()) {
            ServerState.Rate best = state.rateFor(dialed);
            if (best != null) {
                // a whole number: its call's rate alone, as the contact's and the SMS rate read it
                request.replyText(best.rate.toPlainString() + "</br>");
                return;
            }
        }
        if (found.isEmpty()) {
            request.replyText("Not Found");
            return;
        }
        found.sort((a, b) -> a.prefix.compareTo(b.prefix));
        StringBuilder sb = new StringBuilder();
        for (ServerState.Rate rate : found) {
            sb.append(rate.destination).append(" (").append(rate.prefix).append("),").append(rate.rate.toPlainString()).append("</br>");
        }
        request.replyText(sb.toString());
    }

    // ---- balance

    /** The balance by auth token (x-auth-token): {"data": {"totalLimit": ...}}. */
    private void accountInformation(WebRequest request) throws IOException {
        ServerState.Account account = owner.rest.accountOfToken(request.header("x-auth-token"));
        if (account == null) {
            request.replyJson(401, Json.of("status", 401, "message", "invalid token"));
            return;
        }
        request.replyJson(200, Json.of("status", 200, "data", Json.of("accountID", account.accountId,
                "parentAccountID", account.accountId, "totalLimit", ServerState.money(account.balance),
                "balance", ServerState.money(account.balance))));
    }

    /**
     * The call summary by auth token (x-auth-token) since the body's startTime: {"data":
     * {"childSummaryList": [{accountID (the number), incoming, outgoing, internal: {totalCall,
     * totalSuccesCall}}]}}. Free (app to app) calls count as internal; a call counts as a success
     * once it was answered.
     */
    private void callSummary(WebRequest request) throws IOException {
        ServerState.Account account = owner.rest.accountOfToken(request.header("x-auth-token"));
        if (account == null) {
            request.replyJson(401, Json.of("status", 401, "message", "invalid token"));
            return;
        }
        Object start = request.json().get("startTime");
        long from = start instanceof Number ? ((Number) start).longValue() : parseLong(String.valueOf(start), 0);
        int[] counts = new int[6];
        for (ServerState.Call call : state.callHistory(account.number)) {
            if (call.startTime >= from) {
                int kind = !call.paid ? 4 : call.callee.equals(account.number) ? 0 : 2;
                counts[kind]++;
                counts[kind + 1] += call.connectTime != 0 ? 1 : 0;
            }
        }
        Map<String, Object> summary = Json.of("accountID", parseLong(account.number, 0),
                "incoming", Json.of("totalCall", counts[0], "totalSuccesCall", counts[1]),
                "outgoing", Json.of("totalCall", counts[2], "totalSuccesCall", counts[3]),
                "internal", Json.of("totalCall", counts[4], "totalSuccesCall", counts[5]));
        request.replyJson(200, Json.of("status", 200, "data", Json.of("childSummaryList", List.of(summary))));
    }

    /**
     * The chat history (HistoryApi): a page of the messages relayed for the user up to toTime, as
     * {statusCode, Total, msg, futureTotal, futureMsg}; scheduled messages are relayed at once here,
     * so futureMsg stays empty.
     */
    private void chatHistory(WebRequest request, ServerState.Account account) throws IOException {
        List<Map<String, Object>> page = state.chatHistory(account.number, request.field("toUser"),
                request.field("groupID"), parseLong(request.field("toTime"), 0), 20);
        owner.log("BILL: chat history of " + account.number + " (toUser " + request.field("toUser") + ", groupID "
                + request.field("groupID") + ", toTime " + request.field("toTime") + "): " + page.size() + " messages");
        request.replyJson(200, Json.of("statusCode", 0, "Total", page.size(), "msg", page,
                "futureTotal", 0, "futureMsg", new ArrayList<>()));
    }

    /** requesttype 8: the balance, as "errorCode=0<br/>balance=B<br/>". */
    private void virtualNumber(WebRequest request, ServerState.Account account) throws IOException {
        if ("8".equals(request.field("requesttype"))) {
            request.replyText("errorCode=0<br/>balance=" + ServerState.money(account.balance) + "<br/>");
        } else {
            request.replyText("errorCode=1<br/>message=unknown request type " + request.field("requesttype") + "<br/>");
        }
    }

    /**
     * The virtual-number registration (KYC): requestType 1 takes the subscriber's details and ID
     * document images and answers "status=0<br/>requestID=R"; the request then waits for a review,
     * so a number request (requestType 2) answers "status=0<br/>result=Pending".
     */
    private void registerSubscriber(WebRequest request, ServerState.Account account) throws IOException {
        if ("1".equals(request.field("requestType"))) {
            WebRequest.Part front = request.files.get("frontDocImage");
            String requestId = ServerState.randomDigits(8);
            owner.log("BILL: KYC request " + requestId + " from " + account.number + ": fio=" + request.field("fio")
                    + ", citizen=" + request.field("citizen") + ", docType=" + request.field("docType")
                    + ", docNumber=" + request.field("docNumber") + ", msisdn=" + request.field("msisdn")
                    + ", front image " + (front == null ? 0 : front.data.length) + " bytes");
            request.replyText("status=0<br/>requestID=" + requestId);
        } else if ("2".equals(request.field("requestType"))) {
            request.replyText("status=0<br/>result=Pending<br/>number=<br/>");
        } else {
            request.replyText("status=1<br/>message=unknown request type " + request.field("requestType"));
        }
    }

    /**
     * Balance transfer moves balance between two accounts (JSON reply: status 118 done, or a
     * failureReason). Every kind of recharge is refused, since no payment reaches this machine:
     * a voucher or PIN with status 119 (unknown card), any other with 120 (payment failure).
     */
    private void addFund(WebRequest request, ServerState.Account account) throws IOException {
        if ("balanceTransfer".equals(request.field("type"))) {
            String to = request.field("pinNoToRecharge").replaceAll("[^0-9]", "");
            ServerState.Account target = state.account(to);
            BigDecimal amount;
            try {
                amount = new BigDecimal(request.field("transferAmount").trim());
            } catch (NumberFormatException e) {
                amount = BigDecimal.ZERO;
            }
            String reason = null;
            if (target == null) {
                reason = "No account has the number " + to;
            } else if (target == account) {
                reason = "Balance cannot be sent to the same account";
            } else if (amount.signum() <= 0) {
                reason = "Invalid amount";
            } else if (!state.debit(account, amount)) {
                reason = "Insufficient balance";
            }
            if (reason != null) {
                owner.log("BILL: balance transfer " + account.number + " -> " + to + " refused: " + reason);
                request.replyJson(200, Json.of("status", "121", "failureReason", reason));
                return;
            }
            state.credit(target, amount);
            owner.log("BILL: " + account.number + " sent " + ServerState.money(amount) + " to " + to);
            request.replyJson(200, Json.of("status", "118", "balance", ServerState.money(account.balance)));
            return;
        }
        if (!request.field("cardNo").isEmpty() || !request.field("pinNo").isEmpty()) {
            // no card or PIN was ever sold here: each is unknown (119, the app's "Invalid card serial")
            owner.log("BILL: recharge card " + request.field("cardNo", "pinNo") + " of " + account.number + " refused: unknown, unpaid");
            request.replyText("status=119,message=Unknown card: recharge refused");
            return;
        }
        owner.log("BILL: recharge by " + account.number + " (" + request.form.keySet() + ") refused: unpaid");
        request.replyText("status=120,message=Payment not received: recharge refused");
    }

    // ---- referrals

    /** What the referrer earns for a sign-up from its link, in USD. */
    private static final double REFERRAL_BONUS = 1.0;
    /** The channel of each referral id handed out, as the report names it (channelID: 4 Facebook, 3 Twitter, 5 LinkedIn, 6 SMS, 0 email or a number). */
    private final Map<String, Integer> referralChannels = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The referral API: signed like the others but with a nonce the app learns from a reply:
     * {"nonce": N} to the report, a 'nonce="N";' line to the other actions. GetDetailedReport
     * lists the sign-ups from the user's links, each with a bonus of REFERRAL_BONUS USD
     * ({"data": [...]}: the account's referrals); GetReferURL hands out five new referral ids
     * of the user, one a channel (Facebook, Twitter, LinkedIn, email, SMS), as
     * "status=true;count=5;" and one address ".../ID.html" each; ConfirmInvite is told a link was
     * shared (referrer: its id, contact: the channel); RecordReferredSignUp records the user as
     * signed up from the link of the referrer (an account's number or a referral id):
     * "status=true", or false for no such other account; any other action is not offered.
     */
    private void referral(WebRequest request) throws IOException {
        ServerState.Account account = state.account(request.field("user"));
        String nonce = request.field("nonce");
        if (account == null || !state.useNonce(nonce)
                || !ServerState.md5(nonce + account.number + account.password).equalsIgnoreCase(request.field("password"))) {
            if ("GetDetailedReport".equals(request.field("actionType"))) {
                request.replyJson(200, Json.of("nonce", state.newNonce()));
            } else {
                request.replyText("nonce=\"" + state.newNonce() + "\";");
            }
            return;
        }
        owner.log("BILL: referral " + request.field("actionType") + " for " + account.number);
        ServerState.Account referrer = state.account(state.referralIds.getOrDefault(request.field("referrer"), request.field("referrer")));
        if ("GetDetailedReport".equals(request.field("actionType"))) {
            request.replyJson(200, Json.of("status", 0, "data", account.referrals));
        } else if ("GetReferURL".equals(request.field("actionType"))) {
            StringBuilder reply = new StringBuilder("status=true;count=5");
            for (int i = 0; i < 5; i++) {
                String id = ServerState.randomText(12);
                state.referralIds.put(id, account.number);
                referralChannels.put(id, new int[]{4, 3, 5, 0, 6}[i]);
                reply.append(';').append(owner.billingUrl()).append("refer/").append(id).append(".html");
            }
            owner.log("BILL: referral links of " + account.number + ": " + reply);
            request.replyText(reply.toString());
        } else if ("ConfirmInvite".equals(request.field("actionType"))) {
            owner.log("BILL: referral link " + request.field("referrer") + " of " + account.number + " shared by " + request.field("contact"));
            request.replyText("status=" + (referrer == account));
        } else if ("RecordReferredSignUp".equals(request.field("actionType"))) {
            boolean recorded = referrer != null && referrer != account && referrer.referred.add(account.number);
            if (recorded) {
                referrer.referrals.add(Json.of("eventID", 6, "channelID", referralChannels.getOrDefault(request.field("referrer"), 0),
                        "friendPin", account.number, "friendContact", account.name, "eventTime", System.currentTimeMillis(),
                        "referrerBonusAmount", REFERRAL_BONUS, "status", 1));
            }
            owner.log("BILL: sign-up of " + account.number + " referred by " + request.field("referrer") + (recorded ? " recorded" : " refused"));
            request.replyText("status=" + recorded);
        } else {
            request.replyJson(200, Json.of("status", 1, "message", "not offered by this server"));
        }
    }

    // ---- packages

    /**
     * Requests by code: 22 subscribed (the account's packages) and 21/6 offered packages (offeredPackages),
     * 2 the payment gateway (none: 101), 19 buy (refused: 33).
     */
    private void packages(WebRequest request, ServerState.Account account) throws IOException {
        switch (request.field("request")) {
            case "19":
                owner.log("BILL: package purchase by " + account.number + " refused: unpaid");
                request.replyJson(200, Json.of("statusCode", 33, "message", "Payment not received: purchase refused"));
                break;
            case "2":
                owner.log("BILL: payment gateway for package " + request.field("packageId") + " asked by " + account.number + ": none, unpaid");
                request.replyJson(200, Json.of("statusCode", 101, "message", "No payment gateway"));
                break;
            case "22":
                request.replyJson(200, Json.of("statusCode", 0, "packages", new ArrayList<>(account.packages), "groups", new ArrayList<>()));
                break;
            case "21":
            case "6":
                request.replyJson(200, Json.of("statusCode", 0, "packages", new ArrayList<>(offeredPackages), "groups", new ArrayList<>()));
                break;
            default:
                request.replyJson(200, Json.of("statusCode", 0, "packages", new ArrayList<>(), "groups", new ArrayList<>()));
                break;
        }
    }

    // ---- the company organogram

    /**
     * The organogram of the accounts' designations, each a path of levels ("Sales/North"). For the
     * request's path (levels: [{"id", "name"}]) the answer holds the levels right below it (level:
     * [{contactId, name}]), isLastLevel when there is none, and below the top the members at or
     * below it (contact: the Contact fields number, actualPin, name, designation, officeName,
     * Email). createNewLabel makes the path the user's designation. In designation-update mode
     * (designation "1") the levels end with the entry that creates one below the path (contactId -1).
     */
    @SuppressWarnings("unchecked")
    private void organogram(WebRequest request, ServerState.Account account) throws IOException {
        List<String> path = new ArrayList<>();
        Object levels = Json.parse(request.field("levels").isEmpty() ? "[]" : request.field("levels"));
        for (Object level : levels instanceof List ? (List<?>) levels : List.of()) {
            path.add(Json.string((Map<String, Object>) level, "name").trim());
        }
        String at = String.join("/", path);
        if ("createNewLabel".equals(request.field("method"))) {
            account.profile.put("designation", at);
        }
        java.util.TreeSet<String> below = new java.util.TreeSet<>();
        List<Object> members = new ArrayList<>();
        for (ServerState.Account member : state.allAccounts()) {
            String designation = member.profile.getOrDefault("designation", "").trim();
            List<String> own = designation.isEmpty() ? List.of() : List.of(designation.split("\\s*/\\s*"));
            if (own.size() >= path.size() && own.subList(0, path.size()).equals(path)) {
                if (own.size() > path.size()) {
                    below.add(own.get(path.size()));
                }
                if (!path.isEmpty()) {
                    members.add(Json.of("number", member.number, "actualPin", member.number, "name", member.name, "designation", designation,
                            "officeName", member.profile.getOrDefault("officeName", ""), "Email", member.email));
                }
            }
        }
        List<Object> next = new ArrayList<>();
        for (String name : below) {
            next.add(Json.of("contactId", (long) ((at + "/" + name).hashCode() & 0x7fffffff), "name", name));
        }
        if ("1".equals(request.field("designation"))) {
            next.add(Json.of("contactId", -1L, "name", "Create new level"));
        }
        request.replyJson(200, Json.of("status", 0, "levelID", Integer.toString(at.hashCode() & 0x7fffffff),
                "levelName", path.isEmpty() ? "" : path.get(path.size() - 1), "isLastLevel", below.isEmpty(),
                "level", next, "contact", members, "totalNumberOfContact", Integer.toString(members.size())));
    }

    // ---- GSM call forwarding

    /**
     * The carrier's forwarding of the account's phone number to the app: act ORDER-FORWARD turns it
     * on for WHEN (UNCONDITIONAL, BUSY, NOT-REPLY or NOT-REACHABLE), ORDER-FORWARD-OFF turns off the
     * WHEN that is on; {"error_code": "0"} when done, another code with error_message when not.
     */
    private void carrierForwarding(WebRequest request, ServerState.Account account) throws IOException {
        String act = request.field("act");
        String when = request.field("WHEN");
        String refused = !List.of("UNCONDITIONAL", "BUSY", "NOT-REPLY", "NOT-REACHABLE").contains(when) ? "unknown forwarding " + when
                : "ORDER-FORWARD-OFF".equals(act) && !when.equals(account.gsmForwarding) ? "forwarding " + when + " is not on"
                : !"ORDER-FORWARD".equals(act) && !"ORDER-FORWARD-OFF".equals(act) ? "unknown action " + act : null;
        if (refused != null) {
            owner.log("BILL: GSM forwarding " + act + " " + when + " of " + account.number + " refused: " + refused);
            request.replyJson(200, Json.of("error_code", "1", "error_message", refused));
            return;
        }
        account.gsmForwarding = "ORDER-FORWARD".equals(act) ? when : "";
        owner.log("BILL: GSM forwarding of " + account.number + ": " + (account.gsmForwarding.isEmpty() ? "off" : account.gsmForwarding));
        request.replyJson(200, Json.of("error_code", "0", "error_message", ""));
    }

    // ---- caller IDs

    /** type get / add / delete of the account's caller IDs: {"status":"0","callerID":[...]}. */
    private void callerIds(WebRequest request, ServerState.Account account) throws IOException {
        String callerId = request.field("callerID").trim();
        synchronized (account.callerIds) {
            switch (request.field("type")) {
                case "add":
                    if (callerId.isEmpty()) {
                        request.replyJson(200, Json.of("status", "1", "message", "empty caller ID"));
                        return;
                    }
                    if (!account.callerIds.contains(callerId)) {
                        account.callerIds.add(callerId);
                    }
                    break;
                case "delete":
                    if (!account.callerIds.remove(callerId)) {
                        request.replyJson(200, Json.of("status", "1", "message", "no such caller ID"));
                        return;
                    }
                    break;
                default:
                    break;
            }
            request.replyJson(200, Json.of("status", "0", "callerID", new ArrayList<>(account.callerIds)));
        }
    }

    // ---- call history

    /**
     * The account's calls between fromTimeStamp and toTimeStamp, INCOMING or OUTGOING:
     * {"cdrs": [{cdrID, callID, callerID (the other party), dialed_no, duration (s), call_cost,
     * connectTimestamp (ms), callType (1 audio, 2 video), region, si}]}.
     */
    private void callHistory(WebRequest request, ServerState.Account account) throws IOException {
        long from = parseLong(request.field("fromTimeStamp"), 0);
        long to = parseLong(request.field("toTimeStamp"), Long.MAX_VALUE);
        boolean incoming = "INCOMING".equalsIgnoreCase(request.field("callType"));
        List<Object> cdrs = new ArrayList<>();
        for (ServerState.Call call : state.callHistory(account.number)) {
            boolean isIncoming = call.callee.equals(account.number);
            long time = call.connectTime != 0 ? call.connectTime : call.startTime;
            if (isIncoming != incoming || time < from || time > to) {
                continue;
            }
            ServerState.Rate rate = state.rateFor(call.callee);
            cdrs.add(Json.of("cdrID", Integer.toHexString(call.callId.hashCode()), "callID", call.callId,
                    "callerID", isIncoming ? call.caller : call.callee, "dialed_no", call.callee,
                    "duration", Long.toString(call.durationSeconds()), "call_cost", ServerState.money(call.cost),
                    "connectTimestamp", Long.toString(time), "callType", call.video ? "2" : "1",
                    "region", rate == null || !call.paid ? "" : rate.destination, "si", account.accountId));
        }
        request.replyJson(200, Json.of("cdrs", cdrs));
    }

    // ---- files

    /** requestType upload (file part newFile; "status=0,filename=N") or download (the bytes). */
    private void files(WebRequest request, ServerState.Account account) throws IOException {
        String type = request.field("requestType", "requesttype");
        if ("upload".equalsIgnoreCase(type)) {
            WebRequest.Part part = request.files.get("newFile");
            if (part == null && !request.files.isEmpty()) {
                part = request.files.values().iterator().next();
            }
            if (part == null) {
                request.replyText("status=105,message=no file");
                return;
            }
            String name = store(account, part, request.field("toUser"), request.field("toGroup"));
            request.replyText("status=0,filename=" + name);
            return;
        }
        download(request, account, request.field("filename", "fileName"));
    }

    private String store(ServerState.Account account, WebRequest.Part part, String toUser, String toGroup) {
        String original = part.fileName == null || part.fileName.isEmpty() ? "file" : part.fileName;
        String safe = original.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = ServerState.randomText(12) + "_" + safe;
        ServerState.StoredFile file = new ServerState.StoredFile(name, account.number, original, part.contentType, part.data);
        file.readers.add(account.number);
        if (!toUser.isEmpty()) {
            file.readers.add(toUser);
        }
        ServerState.Group group = toGroup.isEmpty() ? null : state.groups.get(toGroup);
        if (group != null) {
            synchronized (group) {
                file.readers.addAll(group.members);
            }
        }
        state.files.put(name, file);
        owner.log("BILL: " + account.number + " uploaded " + name + " (" + part.data.length + " bytes)"
                + (toUser.isEmpty() ? "" : " for " + toUser) + (toGroup.isEmpty() ? "" : " for group " + toGroup));
        return name;
    }

    private void download(WebRequest request, ServerState.Account account, String name) throws IOException {
        ServerState.StoredFile file = state.files.get(name);
        if (file == null) {
            request.replyText("status=404,message=no such file");
            return;
        }
        if (!file.readers.contains(account.number) && !file.readers.contains("*")) {
            request.replyText("status=403,message=not shared with this user");
            return;
        }
        String type = file.contentType == null || file.contentType.startsWith("text/") ? "application/octet-stream" : file.contentType;
        request.reply(200, type, file.data);
    }

    /**
     * requesttype uploadImage / uploadNidImage (a file part) store the picture of the account (or
     * of targetUsername, a group); downloadImage / downloadNidImage give it back (the account's
     * picture also as the REST app/uploadPhoto keeps it); getProfileInfo
     * gives "name=N<br>emailID=E<br>".
     */
    private void profilePicture(WebRequest request, ServerState.Account account) throws IOException {
        String type = request.field("requesttype", "requestType");
        String target = request.field("targetUsername");
        if (target.isEmpty() || "null".equals(target)) {
            target = account.number;
        }
        String key = (type.toLowerCase(Locale.ROOT).contains("nid") ? "nid:" : "picture:") + target;
        if (type.toLowerCase(Locale.ROOT).startsWith("upload")) {
            if (request.files.isEmpty()) {
                request.replyText("status=105,message=no file");
                return;
            }
            WebRequest.Part part = request.files.values().iterator().next();
            ServerState.StoredFile file = new ServerState.StoredFile(key, account.number, part.fileName, part.contentType, part.data);
            file.readers.add("*");
            state.files.put(key, file);
            request.replyText("status=0,filename=" + key);
        } else if (type.toLowerCase(Locale.ROOT).startsWith("download")) {
            ServerState.StoredFile file = state.files.get(key);
            if (file == null) {
                request.replyText("status=404,message=no picture");
            } else {
                request.reply(200, "image/jpeg", file.data);
            }
        } else if ("getProfileInfo".equalsIgnoreCase(type)) {
            request.replyText("name=" + account.name + "<br>emailID=" + account.email + "<br>");
        } else {
            request.replyText("status=114,message=unknown request type");
        }
    }

    // ---- contacts

    /**
     * The phone book upload (JSON: user, nonce, password, contacts [{name, number}]): without a
     * nonce the reply is {"nonce": N}; signed, the numbers are kept and the ones that are accounts
     * come back as appUsers.
     */
    private void uploadContacts(WebRequest request) throws IOException {
        Map<String, Object> body = request.json();
        String user = Json.string(body, "user");
        String nonce = Json.string(body, "nonce");
        ServerState.Account account = state.account(user);
        if (nonce.isEmpty() || !state.useNonce(nonce)) {
            request.replyJson(200, Json.of("nonce", state.newNonce()));
            return;
        }
        if (account == null || !ServerState.md5(nonce + user + account.password).equalsIgnoreCase(Json.string(body, "password"))) {
            request.replyJson(200, Json.of("status", 108, "message", "invalid user or password"));
            return;
        }
        List<Object> appUsers = new ArrayList<>();
        Object contacts = body.get("contacts");
        if (contacts instanceof List) {
            for (Object item : (List<?>) contacts) {
                if (item instanceof Map) {
                    @SuppressWarnings("unchecked")
                    String number = Json.string((Map<String, Object>) item, "number").replaceAll("[^0-9]", "");
                    synchronized (account.contacts) {
                        account.contacts.add(number);
                    }
                    if (state.account(number) != null) {
                        appUsers.add(number);
                    }
                }
            }
        }
        request.replyJson(200, Json.of("status", 0, "appUsers", appUsers));
    }

    /**
     * The members of group "number" as {"members": [{"memberId": ...}]} (JSON body number,
     * sessionId, action; not signed), for a sessionId that is a member; the group's keys are not
     * known here (the members exchange them).
     */
    private void groupInfo(WebRequest request) throws IOException {
        Map<String, Object> body = request.json();
        String groupId = Json.string(body, "number");
        if (groupId.isEmpty()) {
            groupId = request.field("number");
        }
        ServerState.Group group = state.groups.get(groupId);
        List<Object> members = new ArrayList<>();
        if (group != null) {
            synchronized (group) {
                if (group.members.contains(Json.string(body, "sessionId")) || group.members.contains(request.field("sessionId"))) {
                    for (String member : group.members) {
                        members.add(Json.of("memberId", member));
                    }
                }
            }
        }
        request.replyJson(group == null ? 404 : 200, Json.of("groupId", groupId, "members", members));
    }

    private static long parseLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
