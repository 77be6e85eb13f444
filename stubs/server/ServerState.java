package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server: everything the provider's servers keep, in memory. Accounts (by number), their
 * registrations and presence, pending sign-ups with their one-time codes, groups, calls and the
 * call records, balances, caller IDs, stored files and the nonces of the web APIs. All methods are
 * safe to call from the UDP and HTTP threads.
 */
public final class ServerState {

    public static final SecureRandom RANDOM = new SecureRandom();

    public static final class Account {
        public final String number;
        public volatile String password;
        public volatile String name = "";
        public volatile String email = "";
        /** The web portal's password (email login), apart from the SIP password. */
        public volatile String portalPassword = "";
        public volatile String token = "";
        public final String accountId;
        public volatile BigDecimal balance = BigDecimal.ZERO.setScale(2, RoundingMode.UNNECESSARY);
        public volatile InetSocketAddress address;
        public volatile long registeredUntil;
        public volatile String presence = "offline";
        public volatile String presenceNote = "";
        /** The push token that the last REGISTER named (X-PushToken), to wake the app. */
        public volatile String pushToken = "";
        public volatile long lastSeen;
        /** Who asked for this account's presence. */
        public final Set<String> watchers = ConcurrentHashMap.newKeySet();
        public final List<String> callerIds = new ArrayList<>();
        /** The number each assigned DID (of callerIds) forwards to. */
        public final Map<String, String> didForwarding = new LinkedHashMap<>();
        public final Set<String> blocked = new LinkedHashSet<>();
        public final Set<String> contacts = new LinkedHashSet<>();
        /** The accounts that signed up from this account's referral link. */
        public final Set<String> referred = ConcurrentHashMap.newKeySet();
        /** Those sign-ups as the referral report lists them (its fields: eventID, channelID, friendPin, friendContact, eventTime, referrerBonusAmount, status), oldest first. */
        public final List<Map<String, Object>> referrals = new java.util.concurrent.CopyOnWriteArrayList<>();
        public final Map<String, String> profile = new LinkedHashMap<>();
        /** The user's own numbers (UserNumber's fields: number, label, isVerified, contactID, countryCode, action) and working hours (WorkingTime's fields, which the portal sets), as the profile shows them. */
        public final List<Map<String, Object>> contactNumbers = new java.util.concurrent.CopyOnWriteArrayList<>();
        public final List<Map<String, Object>> workingTimes = new java.util.concurrent.CopyOnWriteArrayList<>();
        public final Map<String, String> voicemailSettings = new LinkedHashMap<>();
        /** The voicemails left for this account, oldest first. */
        public final List<Voicemail> voicemails = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** Where the switch forwards this account's calls ("" when it does not). */
        public volatile String forwardTo = "";
        /** When the carrier forwards the account's phone number to the app (carrierAPI's WHEN), "" when it does not. */
        public volatile String gsmForwarding = "";
        /** The calling packages this account holds (BundlePackage's field names); none is ever sold here. */
        public final List<Map<String, Object>> packages = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** The meetings this account scheduled (the conference screens' fields). */
        public final List<Map<String, Object>> conferences = new ArrayList<>();

        Account(String number, String password, String accountId) {
            this.number = number;
            this.password = password;
            this.accountId = accountId;
        }

        public boolean isOnline() {
            return address != null && registeredUntil > System.currentTimeMillis();
        }
    }

    /** A voicemail that a caller left: its recording (served to the app by its URL). */
    public static final class Voicemail {
        private static final java.util.concurrent.atomic.AtomicInteger IDS = new java.util.concurrent.atomic.AtomicInteger();
        public final int id = IDS.incrementAndGet();
        public final String sender;
        public final long receivedTime = System.currentTimeMillis();
        public final String fileName;
        public final byte[] audio;

        public Voicemail(String sender, byte[] audio) {
            this.sender = sender;
            this.fileName = "voicemail" + id + ".wav";
            this.audio = audio;
        }
    }

    /** A sign-up waiting for its one-time code. */
    public static final class PendingSignUp {
        public final String number;
        public final String code;
        public final String nonce;

        PendingSignUp(String number, String code, String nonce) {
            this.number = number;
            this.code = code;
            this.nonce = nonce;
        }
    }

    public static final class Group {
        public final String id;
        public volatile String name;
        public final String creator;
        public final Set<String> members = new LinkedHashSet<>();
        public volatile String type = "";
        public volatile int e2e;

        Group(String id, String name, String creator) {
            this.id = id;
            this.name = name;
            this.creator = creator;
        }
    }

    /** One call the switch set up; a record of both parties' history once it ends. */
    public static final class Call {
        public final String callId;
        public final String caller;
        public final String callee;
        public final boolean video;
        public final boolean paid;
        public final long startTime;
        public volatile long connectTime;
        public volatile long endTime;
        public volatile BigDecimal cost = BigDecimal.ZERO;

        Call(String callId, String caller, String callee, boolean video, boolean paid) {
            this.callId = callId;
            this.caller = caller;
            this.callee = callee;
            this.video = video;
            this.paid = paid;
            this.startTime = System.currentTimeMillis();
        }

        public long durationSeconds() {
            return connectTime == 0 || endTime == 0 ? 0 : Math.max(0, (endTime - connectTime) / 1000);
        }
    }

    public static final class StoredFile {
        public final String name;
        public final String owner;
        public final String originalName;
        public final String contentType;
        public final byte[] data;
        /** Who may download it: the uploader and the recipients. */
        public final Set<String> readers = ConcurrentHashMap.newKeySet();

        public StoredFile(String name, String owner, String originalName, String contentType, byte[] data) {
            this.name = name;
            this.owner = owner;
            this.originalName = originalName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** A rate of the rate table: calls to numbers starting with prefix cost rate a minute. */
    public static final class Rate {
        public final String prefix;
        public final String destination;
        public final BigDecimal rate;

        Rate(String prefix, String destination, BigDecimal rate) {
            this.prefix = prefix;
            this.destination = destination;
            this.rate = rate;
        }
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Map<String, PendingSignUp> pendingSignUps = new ConcurrentHashMap<>();
    public final Map<String, Group> groups = new ConcurrentHashMap<>();
    public final Map<String, Call> calls = new ConcurrentHashMap<>();
    public final List<Call> finishedCalls = new ArrayList<>();
    /** The SMS requests the gateway took (SignallingServer), oldest first. */
    public final List<Tlv> sentSms = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    public final Map<String, Long> nonces = new ConcurrentHashMap<>();
    public final Map<String, Rate> rates = new ConcurrentHashMap<>();
    /** The referral ids handed out for referral links (BillingApi), each with the number of the account it refers to. */
    public final Map<String, String> referralIds = new ConcurrentHashMap<>();
    /**
     * The chat messages the switch relayed, oldest first, each with the chat history API's field
     * names (callID, sender, rcvr, groupID, content, time, itelInfo, ...).
     */
    public final List<Map<String, Object>> relayedMessages = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Datagrams (plain) for users that are not registered, sent when they register. */
    private final Map<String, Deque<byte[]>> outboxes = new ConcurrentHashMap<>();
    private int nextAccountId = 1000;

    // ---- accounts

    public Account account(String number) {
        return number == null ? null : accounts.get(number);
    }

    /** Finds an account by its number or by its email address (the portal login). */
    public Account accountByLogin(String login) {
        Account account = account(login);
        if (account != null) {
            return account;
        }
        for (Account candidate : accounts.values()) {
            if (!candidate.email.isEmpty() && candidate.email.equalsIgnoreCase(login)) {
                return candidate;
            }
        }
        return null;
    }

    /** The account of the number, made with a new password if it does not exist yet. */
    public synchronized Account createAccount(String number) {
        Account account = accounts.get(number);
        if (account == null) {
            account = new Account(number, randomText(10), Integer.toString(nextAccountId++));
            accounts.put(number, account);
        }
        return account;
    }

    public PendingSignUp startSignUp(String number) {
        PendingSignUp pending = new PendingSignUp(number, randomDigits(6), randomText(16));
        pendingSignUps.put(number, pending);
        return pending;
    }

    // ---- groups

    public synchronized Group group(String id, String name, String creator) {
        Group group = groups.get(id);
        if (group == null) {
            group = new Group(id, name == null ? "" : name, creator);
            groups.put(id, group);
        }
        return group;
    }

    // ---- calls

    public synchronized void finishCall(Call call) {
        if (calls.remove(call.callId) != null) {
            call.endTime = System.currentTimeMillis();
            finishedCalls.add(call);
        }
    }

    /**
     * The chat history of number up to toTime (inclusive), newest first, at most limit: with peer
     * "-1" and group "-1" all of its chats, else the 1:1 chat with peer or the chat of group.
     */
    public List<Map<String, Object>> chatHistory(String number, String peer, String group, long toTime, int limit) {
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = relayedMessages.size() - 1; i >= 0 && page.size() < limit; i--) {
            Map<String, Object> message = relayedMessages.get(i);
            String groupId = String.valueOf(message.get("groupID"));
            boolean inGroup = !"-1".equals(groupId);
            Group chatGroup = inGroup ? groups.get(groupId) : null;
            boolean mine = inGroup ? chatGroup != null && chatGroup.members.contains(number)
                    : number.equals(message.get("sender")) || number.equals(message.get("rcvr"));
            boolean wanted = !"-1".equals(group) ? group.equals(groupId)
                    : "-1".equals(peer) || !inGroup && (peer.equals(message.get("sender")) || peer.equals(message.get("rcvr")));
            if (mine && wanted && (Long) message.get("time") <= toTime) {
                page.add(message);
            }
        }
        return page;
    }

    public synchronized List<Call> callHistory(String number) {
        List<Call> history = new ArrayList<>();
        for (Call call : finishedCalls) {
            if (call.caller.equals(number) || call.callee.equals(number)) {
                history.add(call);
            }
        }
        return history;
    }

    /** The longest prefix of the rate table that the number starts with, or null. */
    public Rate rateFor(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        Rate best = null;
        for (Rate rate : rates.values()) {
            if (digits.startsWith(rate.prefix) && (best == null || rate.prefix.length() > best.prefix.length())) {
                best = rate;
            }
        }
        return best;
    }

    public void putRate(String prefix, String destination, String rate) {
        rates.put(prefix, new Rate(prefix, destination, new BigDecimal(rate)));
    }

    // ---- balance

    /**
     * Takes amount from the account if it has that much; false (and nothing taken) otherwise.
     */
    public synchronized boolean debit(Account account, BigDecimal amount) {
        if (account.balance.compareTo(amount) < 0) {
            return false;
        }
        account.balance = account.balance.subtract(amount).setScale(2, RoundingMode.HALF_UP);
        return true;
    }

    public synchronized void credit(Account account, BigDecimal amount) {
        account.balance = account.balance.add(amount).setScale(2, RoundingMode.HALF_UP);
    }

    // ---- nonces of the web APIs

    public String newNonce() {
        long now = System.currentTimeMillis();
        nonces.values().removeIf(issued -> now - issued > 10 * 60 * 1000L);
        String nonce = randomText(20);
        nonces.put(nonce, now);
        return nonce;
    }

    /** True once for a nonce that this server issued (a nonce signs one request). */
    public boolean useNonce(String nonce) {
        return nonce != null && nonces.remove(nonce) != null;
    }

    // ---- offline delivery

    public void queueFor(String number, byte[] datagram) {
        Deque<byte[]> queue = outboxes.computeIfAbsent(number, key -> new ArrayDeque<>());
        synchronized (queue) {
            queue.add(datagram);
        }
    }

    public List<byte[]> takeQueued(String number) {
        Deque<byte[]> queue = outboxes.remove(number);
        List<byte[]> items = new ArrayList<>();
        if (queue != null) {
            synchronized (queue) {
                items.addAll(queue);
            }
        }
        return items;
    }

    public Collection<Account> allAccounts() {
        return accounts.values();
    }

    // ---- helpers

    public static String randomDigits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return sb.toString();
    }

    public static String randomText(int count) {
        String alphabet = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    /** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits, as the client makes it. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
