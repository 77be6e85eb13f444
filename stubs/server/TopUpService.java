package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in server: the mobile airtime top-up service on the signalling host's TCP top-up port
 * (the provisioning reply's attribute 19; TopUpEngine2 and the top-up screens are the client).
 * Requests are Tlv packets whose length field counts the whole packet: 266 country list (769 user,
 * 770 MD5 of user and password), 267 operators (799 country), 268 amount (774, 802, 803), 269
 * top-up (802 product, 773 number, 774 amount), 270 status (784 top-up ids, 769 user; no login needed), 258 logout. Replies
 * are 522 countries (775 id and name, 770 challenge), 523 operators (776 currency, 772 operator,
 * 787 service), 524 amount, 525 top-up, 526 status, 514 login failed. The client reads as many
 * bytes after the header as the length field says and the attributes up to that offset, so a
 * reply's length counts the whole packet and 4 filler bytes follow.
 * The login's challenge stays with the account: a later connection's request that is signed with
 * it (769 user, 770 MD5 of challenge, user and password) is served without a new login.
 * Every top-up is refused as unpaid: nothing is sent to any number and no balance changes.
 * The same port is the card payment gateway (CreditCardActivity's client): 3082 asks for a nonce
 * (1536 account id), answered 3083 (1544 nonce); then 269 sends the card, answered 522 (801
 * transaction id), and 267 the payment, answered 523 with status 791 "0": the card is refused, as
 * no payment reaches here.
 */
public final class TopUpService {

    static final int COUNTRY_LIST = 266, OPERATOR_LIST = 267, AMOUNT = 268, TOP_UP = 269, STATUS = 270, LOGOUT = 258;
    static final int CARD_NONCE = 3082;
    static final String REFUSED = "Top-up refused: not paid";
    /** The challenge of each user's last login. */
    private final java.util.Map<String, String> challenges = new java.util.concurrent.ConcurrentHashMap<>();

    private final StandInServer owner;
    private final ServerState state;
    private final ServerSocket socket;
    /** The top-up requests (type 269) received, for tests. */
    public final List<Tlv> requests = new CopyOnWriteArrayList<>();
    private volatile boolean running;

    public TopUpService(StandInServer owner, ServerState state, String host) throws IOException {
        this.owner = owner;
        this.state = state;
        this.socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getByName(host), 0));
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void start() {
        running = true;
        Thread thread = new Thread(() -> {
            while (running) {
                try {
                    Socket client = socket.accept();
                    Thread session = new Thread(() -> serve(client), "stand-in-topup-session");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stand-in-topup");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void serve(Socket client) {
        String challenge = ServerState.randomText(8);
        ServerState.Account account = null;
        String card = null;
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (running) {
                int type = in.readUnsignedShort();
                int length = in.readUnsignedShort();
                byte[] data = new byte[Math.max(4, length)];
                data[0] = (byte) (type >> 8);
                data[1] = (byte) type;
                in.readFully(data, 4, data.length - 4);
                Tlv request = Tlv.parse(data, data.length);
                if (type == LOGOUT) {
                    return;
                }
                if (type == CARD_NONCE || card != null) {
                    card = card(out, type, request, card);
                    continue;
                }
                String user = request.getString(769);
                if (account == null && challenges.containsKey(user) && state.account(user) != null
                        && signedWith(challenges.get(user), user, state.account(user).password, request.getString(770))) {
                    account = state.account(user);
                }
                if (type == COUNTRY_LIST) {
                    account = state.account(request.getString(769));
                    if (account == null || !md5(request.getString(769) + account.password).equals(request.getString(770))) {
                        owner.log("TOPUP: login failed for " + request.getString(769));
                        send(out, new Tlv(514));
                        return;
                    }
                    challenges.put(request.getString(769), challenge);
                    send(out, new Tlv(522).add(775, idAndName(880, "Bangladesh")).add(770, challenge));
                } else if (type == STATUS) {
                    // asked without a login, by the user name (769) alone
                    Tlv reply = new Tlv(526);
                    for (int i = 0; i < request.attributes.size(); i++) {
                        if (request.attributes.get(i)[0] == 784 && state.account(request.getString(769)) != null) {
                            owner.log("TOPUP: status of top-up " + new String(request.values.get(i), StandardCharsets.UTF_8) + " asked: refused");
                            reply.add(784, request.values.get(i)).add(791, "0").add(798, "FAILED").add(795, REFUSED);
                        }
                    }
                    send(out, reply);
                } else if (account == null) {
                    owner.log("TOPUP: request " + type + " before login");
                    return;
                } else if (type == OPERATOR_LIST) {
                    send(out, new Tlv(523).add(776, "BDT").add(772, idAndName(1, "Grameenphone")).add(787, idAndName(1, "Prepaid")));
                } else if (type == AMOUNT) {
                    String amount = request.getString(774);
                    send(out, new Tlv(524).add(778, amount + " BDT").add(774, amount).add(800, account.balance.toPlainString())
                            .add(804, "USD").add(795, "OK"));
                } else if (type == TOP_UP) {
                    requests.add(request);
                    owner.log("TOPUP: top-up of " + request.getString(774) + " to " + request.getString(773) + " by "
                            + account.number + " refused (not paid)");
                    send(out, new Tlv(525).add(784, Integer.toString(requests.size())).add(795, REFUSED).add(791, "0").add(798, "FAILED"));
                } else {
                    owner.log("TOPUP: unknown request " + type);
                    return;
                }
            }
        } catch (IOException e) {
            // the client closed the connection
        }
    }

    /** One step of a card payment; answers the card session's account id. */
    private String card(OutputStream out, int type, Tlv request, String card) throws IOException {
        if (type == CARD_NONCE) {
            send(out, new Tlv(3083).add(1544, ServerState.randomDigits(8)));
            return request.getString(1536);
        }
        if (type == TOP_UP) {
            owner.log("TOPUP: card payment of account " + card + " with card ending " + last4(request.getString(775)) + " asked");
            send(out, new Tlv(522).add(801, ServerState.randomDigits(10)));
        } else if (type == OPERATOR_LIST) {
            owner.log("TOPUP: card payment of account " + card + " refused: not paid");
            send(out, new Tlv(523).add(791, "0").add(1564, "Payment refused: not paid"));
        }
        return card;
    }

    private static String last4(String number) {
        return number.length() <= 4 ? number : number.substring(number.length() - 4);
    }

    /** Whether {@code signature} is the MD5 of challenge, user and password (leading zeros aside). */
    private static boolean signedWith(String challenge, String user, String password, String signature) {
        return md5(challenge + user + password).replaceFirst("^0+", "").equalsIgnoreCase(signature.replaceFirst("^0+", ""));
    }

    private static byte[] idAndName(int id, String name) {
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        byte[] value = new byte[2 + text.length];
        value[0] = (byte) (id >> 8);
        value[1] = (byte) id;
        System.arraycopy(text, 0, value, 2, text.length);
        return value;
    }

    private static void send(OutputStream out, Tlv reply) throws IOException {
        byte[] packet = reply.toBytes(true);
        out.write(packet);
        out.write(new byte[4]);
        out.flush();
    }

    /** MD5 in 32 hex digits, as TopUpEngine.md5Checksum writes it. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
