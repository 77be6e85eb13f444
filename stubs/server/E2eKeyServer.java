package server;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server: the end-to-end key server on the signalling port (e2e.signal.PacketBuilder and
 * PacketRouter). A request (type 110: 1 the user, then 160 a buddy's number or 63 the user's own
 * number or a group id) is answered (type 111) with a challenge (5 a nonce, and the same 160 or
 * 63); the request signed with it (2 = MD5 hex of nonce + user + SIP password) gets the keys:
 * for a buddy 161 public key, 162 seed, 160 number; for the user itself or a group of which the
 * user is a member also 164 the private key, with 63. Keys are RSA (base64 X.509 / PKCS#8, as the
 * rsa stand-in reads them), made on first use. Only the provisioning reply's end-to-end flag
 * (StandInServer.e2eSupport) makes the program ask.
 */
public final class E2eKeyServer {

    public static final int REQUEST = 110;
    public static final int REPLY = 111;

    /** One owner's keys: public key, private key, seed. */
    public static final class Keys {
        public final String publicKey;
        public final String privateKey;
        public final String seed;

        Keys(String publicKey, String privateKey, String seed) {
            this.publicKey = publicKey;
            this.privateKey = privateKey;
            this.seed = seed;
        }
    }

    private final StandInServer owner;
    private final ServerState state;
    private final Map<String, Keys> keys = new ConcurrentHashMap<>();
    private final Map<String, String> nonces = new ConcurrentHashMap<>();

    public E2eKeyServer(StandInServer owner, ServerState state) {
        this.owner = owner;
        this.state = state;
    }

    /** The keys of a number or group id, made on first use. */
    public Keys keysOf(String id) {
        return keys.computeIfAbsent(id, key -> {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                KeyPair pair = generator.generateKeyPair();
                Base64.Encoder base64 = Base64.getEncoder();
                return new Keys(base64.encodeToString(pair.getPublic().getEncoded()),
                        base64.encodeToString(pair.getPrivate().getEncoded()), ServerState.randomText(16));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The reply to a key request, or null when none is due. */
    public byte[] handle(Tlv request) {
        String user = request.getString(1);
        boolean buddy = request.get(160) != null;
        int targetType = buddy ? 160 : 63;
        String target = request.getString(targetType);
        ServerState.Account account = state.account(user);
        if (account == null || target.isEmpty()) {
            return null;
        }
        String nonce = request.getString(5);
        if (request.get(2) == null) {
            String fresh = ServerState.randomText(12);
            nonces.put(fresh, user);
            return new Tlv(REPLY).add(5, fresh).add(targetType, target).toBytes(true);
        }
        if (!user.equals(nonces.remove(nonce))
                || !ServerState.md5(nonce + user + account.password).equalsIgnoreCase(request.getString(2))) {
            owner.log("SIG: e2e key request of " + user + " for " + target + " refused (signature)");
            return null;
        }
        if (buddy) {
            Keys found = keysOf(target);
            return new Tlv(REPLY).add(161, found.publicKey).add(162, found.seed).add(160, target).toBytes(true);
        }
        ServerState.Group group = state.groups.get(target);
        if (!target.equals(user) && (group == null || !group.members.contains(user))) {
            owner.log("SIG: e2e keys of " + target + " refused to " + user + " (not a member)");
            return null;
        }
        Keys found = keysOf(target);
        owner.log("SIG: e2e keys of " + target + " to " + user);
        return new Tlv(REPLY).add(161, found.publicKey).add(162, found.seed).add(63, target).add(164, found.privateKey).toBytes(true);
    }
}
