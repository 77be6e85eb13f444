package server;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server: the binary sign-up packets that SignUpPacketProcessor builds and parses, sent on
 * the signalling socket. A sign-up (type 1, 51, or 212 then 1; without a number see autoSignUp) makes a one-time code that this
 * server prints to its log instead of sending an SMS, and answers type 5 with a nonce; the
 * verification (type 3, digest MD5(nonce + number + code)) creates the account and answers type 5
 * with the password masked as notifySignUpResult unmasks it (XOR with the nonce, then with the
 * number). Also: the code by voice call (2 -> 6), the password check of the sign-out (49 -> 50),
 * the PIN sign-up (210 -> 211) and the directory search (33/35 -> 34/36).
 */
public final class SignUpService {

    public static final int PROVISIONING_REQUEST = 1000;
    public static final int PROVISIONING_REPLY = 1001;

    // attribute types
    private static final int PIN = 1;
    private static final int DIGEST = 2;
    private static final int STATUS = 3;
    private static final int AUTO_SIGN_UP = 7;
    private static final int NONCE = 5;
    private static final int CODE_DIGEST = 6;
    private static final int ENCRYPTED_PASSWORD = 8;
    private static final int SIP_USER_NAME = 15;
    private static final int NAME = 20;
    private static final int DESIGNATION = 21;
    private static final int OFFICE_NAME = 22;
    private static final int PACKET_COUNT = 23;
    private static final int PACKET_SEQUENCE = 24;
    private static final int ERROR_DESCRIPTION = 25;
    private static final int CALLER_ID = 31;
    private static final int SEARCH_PART = 33;
    private static final int EMAIL = 38;
    private static final int ACTUAL_PIN = 40;
    private static final int WELCOME_MESSAGE = 150;
    private static final int OTP_LENGTH = 221;
    private static final int PIN_USER_NAME = 222;

    /** Contacts a search reply part carries. */
    private static final int CONTACTS_PER_PART = 10;

    private final StandInServer owner;
    private final ServerState state;
    /** Nonces of the binary packets (reusable, unlike the web APIs' ones), by nonce. */
    private final Map<String, String> nonces = new ConcurrentHashMap<>();
    /** The parts of each account's last search, for a part asked again (type 35). */
    private final Map<InetSocketAddress, List<byte[]>> searchParts = new ConcurrentHashMap<>();
    /** Finished sign-ups by number, so a repeated verification (the client resends it) gets the same reply. */
    private final Map<String, ServerState.PendingSignUp> verified = new ConcurrentHashMap<>();

    /** Auto sign-up replies by the address asked from, so a repeated request (the client resends it) gets the same reply. */
    private final Map<InetSocketAddress, byte[]> autoSignUps = new ConcurrentHashMap<>();

    public SignUpService(StandInServer owner, ServerState state) {
        this.owner = owner;
        this.state = state;
    }

    public static boolean isRequestType(int type) {
        return type == 1 || type == 2 || type == 3 || type == 33 || type == 35 || type == 49 || type == 51
                || type == 210 || type == 212;
    }

    /** The replies to one sign-up packet from that address (none for an unknown type). */
    public List<byte[]> handle(Tlv request, InetSocketAddress from) {
        switch (request.type) {
            case 212:
                return List.of(nonceReply(request));
            case 1:
            case 51:
                return List.of(signUp(request, from));
            case 3:
                return List.of(verify(request));
            case 2:
                return List.of(codeByCall(request));
            case 49:
                return List.of(passwordCheck(request, 50));
            case 210:
                return List.of(pinSignUp(request));
            case 33:
                return search(request, from);
            case 35:
                return missingSearchPart(request, from);
            default:
                owner.log("SIG: sign-up packet type " + request.type + " not handled");
                return List.of();
        }
    }

    private String newNonce(String number) {
        String nonce = ServerState.randomText(12);
        nonces.put(nonce, number);
        return nonce;
    }

    /** First step of the nonce sign-up: type 213 with a nonce. */
    private byte[] nonceReply(Tlv request) {
        String number = request.getString(PIN);
        return new Tlv(213).addShort(STATUS, 0).add(NONCE, newNonce(number)).toBytes(true);
    }

    /**
     * A sign-up: the one-time code goes to the log (it would be an SMS), the reply carries the
     * nonce that the verification digest is made with.
     */
    private byte[] signUp(Tlv request, InetSocketAddress from) {
        String number = request.getString(PIN);
        if (number.isEmpty() && request.get(AUTO_SIGN_UP) != null) {
            return autoSignUp(from);
        }
        if (number.isEmpty()) {
            return new Tlv(5).addShort(STATUS, 0).add(ERROR_DESCRIPTION, "Registration not allowed: no number").toBytes(true);
        }
        ServerState.PendingSignUp pending = state.startSignUp(number);
        nonces.put(pending.nonce, number);
        String email = request.getString(EMAIL);
        owner.log("SIG: sign-up of " + number + (email.isEmpty() ? "" : " (" + email + ")") + ", device "
                + request.getString(0xCB) + " " + request.getString(0xCC) + ": one-time code " + pending.code);
        return new Tlv(5).addShort(STATUS, 0).add(NONCE, pending.nonce).add(OTP_LENGTH, Integer.toString(pending.code.length()))
                .toBytes(true);
    }

    /**
     * An auto sign-up (no number, attribute 7): the phone has sent an SMS to the sign-up number
     * and its sender becomes the account. The packet names neither the phone's number nor its SMS
     * (the device id is in the SMS body only), so this stand-in simply pairs it with the oldest
     * SMS no sign-up has claimed yet; none waiting is an error. The reply (type 5) carries the
     * number as actual pin (40), the second mask key when sign-up numbers are provisioned.
     */
    private byte[] autoSignUp(InetSocketAddress from) {
        byte[] earlier = autoSignUps.get(from);
        if (earlier != null) {
            return earlier;
        }
        String[] sms = owner.signUpSms.poll();
        if (sms == null) {
            return new Tlv(5).addShort(STATUS, 0).add(ERROR_DESCRIPTION, "No sign-up SMS has arrived").toBytes(true);
        }
        String number = sms[0];
        ServerState.Account account = state.createAccount(number);
        String nonce = newNonce(number);
        owner.log("SIG: " + number + " signed up by SMS \"" + sms[1] + "\" (account " + account.accountId + ")");
        byte[] reply = new Tlv(5).addShort(STATUS, 1).add(NONCE, nonce).add(ENCRYPTED_PASSWORD, mask(account.password, nonce, number))
                .add(ACTUAL_PIN, number).add(SIP_USER_NAME, number).add(CALLER_ID, number).toBytes(true);
        autoSignUps.put(from, reply);
        return reply;
    }

    /** The code again, "by voice call": printed to the log as well. */
    private byte[] codeByCall(Tlv request) {
        String number = request.getString(PIN);
        ServerState.PendingSignUp pending = state.pendingSignUps.get(number);
        if (pending != null) {
            owner.log("SIG: voice call to " + number + " would say the one-time code " + pending.code);
        }
        return new Tlv(6).addShort(STATUS, pending != null ? 1 : 0).toBytes(true);
    }

    /**
     * The verification: the digest must be MD5(nonce + number + code) with the nonce of the
     * sign-up. The account is made (or found) and its password sent back masked.
     */
    private byte[] verify(Tlv request) {
        String number = request.getString(PIN);
        ServerState.PendingSignUp pending = state.pendingSignUps.get(number);
        if (pending == null) {
            pending = verified.get(number);
        }
        String nonce = request.getString(NONCE);
        String digest = request.getString(CODE_DIGEST);
        if (pending == null) {
            return new Tlv(5).addShort(STATUS, 0).add(ERROR_DESCRIPTION, "No sign-up is waiting for this number").toBytes(true);
        }
        if (!nonce.equals(pending.nonce) || !digest.equalsIgnoreCase(ServerState.md5(nonce + number + pending.code))) {
            owner.log("SIG: wrong one-time code for " + number);
            return new Tlv(5).addShort(STATUS, 0).add(ERROR_DESCRIPTION, "Invalid verification code").toBytes(true);
        }
        ServerState.Account account = state.createAccount(number);
        if (state.pendingSignUps.remove(number) != null) {
            verified.put(number, pending);
            owner.log("SIG: " + number + " signed up (account " + account.accountId + ")");
        }
        return new Tlv(5).addShort(STATUS, 1).add(PIN, number).add(ENCRYPTED_PASSWORD, mask(account.password, nonce, number))
                .add(SIP_USER_NAME, number).add(CALLER_ID, number).add(WELCOME_MESSAGE, "Welcome " + number).toBytes(true);
    }

    /** The password XOR the nonce, then XOR the number, each repeated over the password. */
    static byte[] mask(String password, String nonce, String number) {
        byte[] bytes = password.getBytes(StandardCharsets.UTF_8);
        byte[] first = nonce.getBytes(StandardCharsets.UTF_8);
        byte[] second = number.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= first[i % first.length];
            bytes[i] ^= second[i % second.length];
        }
        return bytes;
    }

    /**
     * A request signed with nonce + pin + password (type 2 or 6): status 1 when the digest fits,
     * else status 0 with a fresh nonce to sign with.
     */
    private byte[] passwordCheck(Tlv request, int replyType) {
        String number = request.getString(PIN);
        if (signedByAccount(request, number, request.get(CODE_DIGEST) != null ? CODE_DIGEST : DIGEST)) {
            ServerState.Account account = state.account(number);
            if (replyType == 50) {
                owner.log("SIG: " + number + " signed out");
                account.registeredUntil = 0;
                account.address = null;
                account.presence = "offline";
            }
            return new Tlv(replyType).addShort(STATUS, 1).toBytes(true);
        }
        return new Tlv(replyType).addShort(STATUS, 0).add(NONCE, newNonce(number)).toBytes(true);
    }

    private boolean signedByAccount(Tlv request, String number, int digestType) {
        ServerState.Account account = state.account(number);
        String nonce = request.getString(NONCE);
        String digest = request.getString(digestType);
        return account != null && !nonce.isEmpty() && nonces.containsKey(nonce)
                && digest.equalsIgnoreCase(ServerState.md5(nonce + number + account.password));
    }

    /** The PIN sign-up (an existing account names itself): 211 with status 1 once signed. */
    private byte[] pinSignUp(Tlv request) {
        String number = request.getString(PIN);
        String userName = request.getString(PIN_USER_NAME);
        if (state.account(number) == null) {
            return new Tlv(211).addShort(STATUS, 0).toBytes(true);
        }
        if (signedByAccount(request, number, DIGEST) && !userName.isEmpty()) {
            state.account(number).name = userName;
        }
        return passwordCheck(request, 211);
    }

    // ---- directory search

    /**
     * The accounts whose number or name holds the keyword, in parts of CONTACTS_PER_PART
     * contacts (type 34: part count 23, part number 24, then per contact pin 40, designation 21,
     * office 22, number 1 and name 20). Unsigned requests get a nonce to sign with.
     */
    private List<byte[]> search(Tlv request, InetSocketAddress from) {
        String number = request.getString(ACTUAL_PIN);
        if (!signedByAccount(request, number, DIGEST)) {
            return List.of(new Tlv(34).add(NONCE, newNonce(number)).toBytes(true));
        }
        String keyword = request.getString(NAME).toLowerCase(Locale.ROOT);
        List<ServerState.Account> found = new ArrayList<>();
        for (ServerState.Account account : state.allAccounts()) {
            if (account.number.toLowerCase(Locale.ROOT).contains(keyword) || account.name.toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(account);
            }
        }
        found.sort((a, b) -> a.number.compareTo(b.number));
        int partCount = Math.max(1, (found.size() + CONTACTS_PER_PART - 1) / CONTACTS_PER_PART);
        List<byte[]> parts = new ArrayList<>();
        for (int part = 0; part < partCount; part++) {
            Tlv reply = new Tlv(34).addShort(PACKET_COUNT, partCount).addShort(PACKET_SEQUENCE, part + 1);
            for (int i = part * CONTACTS_PER_PART; i < Math.min(found.size(), (part + 1) * CONTACTS_PER_PART); i++) {
                ServerState.Account account = found.get(i);
                reply.add(ACTUAL_PIN, account.number)
                        .add(DESIGNATION, account.profile.getOrDefault("designation", ""))
                        .add(OFFICE_NAME, account.profile.getOrDefault("officeName", ""))
                        .add(PIN, account.number)
                        .add(NAME, account.name.isEmpty() ? account.number : account.name);
            }
            parts.add(reply.toBytes(true));
        }
        searchParts.put(from, parts);
        owner.log("SIG: directory search \"" + keyword + "\" by " + number + ": " + found.size() + " found");
        return parts;
    }

    /** A part of the last search from that address asked again: the same part as type 36. */
    private List<byte[]> missingSearchPart(Tlv request, InetSocketAddress from) {
        byte[] part = request.get(SEARCH_PART);
        int sequence = part == null || part.length < 2 ? 1 : ((part[0] & 0xff) << 8) | (part[1] & 0xff);
        List<byte[]> parts = searchParts.get(from);
        if (parts == null || sequence < 1 || sequence > parts.size()) {
            return List.of();
        }
        byte[] copy = parts.get(sequence - 1).clone();
        copy[0] = 0;
        copy[1] = 36;
        return List.of(copy);
    }
}
