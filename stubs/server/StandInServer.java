package server;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the provider's servers, which cannot be had: the signalling server (SIG, UDP:
 * provisioning, sign-up, registration, presence, messages, groups, calls), the billing and file
 * web server (BILL, the .jsp/.do APIs), the REST server (API, JSON with x-auth-token), the JSON
 * signalling over WebSocket (group calls), the airtime top-up service (TCP, TopUpService) and the
 * live chat vendor's server (LiveChatService, WebSocket), the chat's GIF and sticker search services
 * (MediaSearchService) and Google Drive with its OAuth tokens for the chat backup (DriveService), on this
 * machine's loopback, with all state in memory.
 * Plain JDK (java.net), no Android class, so it runs on any JVM:
 *
 *   java -cp CLASSES server.StandInServer [--host 127.0.0.1] [--sip-port 5070] [--http-port 8090]
 *        [--operator-code CODE]... [--rate PREFIX=DESTINATION,RATE]...
 *
 * The program finds it through the provisioning setting (DialerPreference "provisioning_server"
 * or -Dprovisioning.server=127.0.0.1:SIP_PORT); the provisioning reply points the billing, file,
 * REST and WebSocket addresses at the HTTP port and names the top-up port. The live chat is found through
 * its own setting (DialerPreference "live_chat_server" or -Dlive.chat.server=ws://127.0.0.1:HTTP_PORT/livechat),
 * its files through "live_chat_file_server" / -Dlive.chat.file.server=http://127.0.0.1:HTTP_PORT/livechat,
 * the GIF and sticker searches through theirs ("gif_server" / -Dgif.server=http://127.0.0.1:HTTP_PORT/tenor,
 * "sticker_server" / -Dsticker.server=http://127.0.0.1:HTTP_PORT/stickers), the chat backup's Drive through
 * "drive_server" / -Ddrive.server=http://127.0.0.1:HTTP_PORT/.
 * Tests start it with start(...) and end it with stop().
 * One-time codes are printed to the log instead of being sent by SMS or email.
 */
public final class StandInServer {

    public final String host;
    public final ServerState state = new ServerState();
    /** The operator codes the datagrams may be coded with; the first one codes new replies. */
    public final List<String> operatorCodes = new ArrayList<>();
    public final RestApi rest;
    public final BillingApi billing;
    public SignallingServer signalling;
    /** The mobile airtime top-up service (TCP, the provisioning reply's top-up port). */
    public TopUpService topUp;
    /** The live chat vendor's server (the WebSocket at /livechat of the HTTP port). */
    public final LiveChatService liveChat = new LiveChatService(this);
    /** The GIF and sticker search services (under /tenor and /stickers of the HTTP port). */
    public final MediaSearchService mediaSearch = new MediaSearchService(this);
    /** Google Drive's v3 API and its OAuth tokens (under /drive/v3, /upload/drive/v3 and /oauth2/token of the HTTP port). */
    public final DriveService drive = new DriveService(this);
    /** The dialer version the provisioning reply offers (attribute 12); above "1.0.0" the app prompts to update. */
    public volatile String dialerVersion = "1.0.0";
    /** Where the provisioning reply says the update is (attribute 21, only when set), and whether it is mandatory (20). */
    public volatile String updateUrl = "";
    public volatile boolean mandatoryUpdate;
    /** The provisioning reply's end-to-end flag (0 off); a test that needs the key exchange sets it. */
    public volatile int e2eSupport;
    /** The end-to-end key server (signalling packets 110/111). */
    public final E2eKeyServer e2eKeys;
    /** The provisioning reply's AppRTC video flag (attribute 14); a test of the older call screen clears it. */
    public volatile boolean appRtcVideo = true;
    /** Call-through (dialling in over GSM) and its access numbers, as the provisioning reply offers them. */
    public volatile boolean callThrough;
    public final List<String> accessNumbers = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The number that sign-up SMSes go to (provisioning attribute 11, only when set: auto sign-up). */
    public volatile String signUpNumber = "";
    /** The sign-up SMSes that reached signUpNumber and no sign-up has claimed yet, oldest first: {sender, body}. */
    public final java.util.Queue<String[]> signUpSms = new java.util.concurrent.ConcurrentLinkedQueue<>();
    private HttpService http;
    /** Where the log lines go (standard output unless a test sets it). */
    public volatile Consumer<String> logSink = System.out::println;

    public StandInServer(String host, List<String> operatorCodes) {
        this.host = host;
        this.operatorCodes.addAll(operatorCodes.isEmpty() ? List.of("") : operatorCodes);
        this.rest = new RestApi(this, state);
        this.billing = new BillingApi(this, state);
        this.e2eKeys = new E2eKeyServer(this, state);
        state.putRate("1", "USA and Canada", "0.0100");
        state.putRate("44", "United Kingdom", "0.0200");
        state.putRate("447", "United Kingdom Mobile", "0.0500");
        state.putRate("91", "India", "0.0150");
        state.putRate("880", "Bangladesh", "0.0300");
        state.putRate("8801", "Bangladesh Mobile", "0.0250");
    }

    /** Starts a server on loopback; port 0 takes a free port (see sipPort() / httpPort()). */
    public static StandInServer start(int sipPort, int httpPort, String... operatorCodes) throws IOException {
        StandInServer server = new StandInServer("127.0.0.1", List.of(operatorCodes));
        server.startOn(sipPort, httpPort);
        return server;
    }

    public synchronized void startOn(int sipPort, int httpPort) throws IOException {
        http = new HttpService(this, host, httpPort, request -> liveChat.handle(request) || drive.handle(request) || mediaSearch.handle(request) || rest.handle(request) || billing.handle(request));
        http.webSockets = new WebSocketHub(this, state);
        signalling = new SignallingServer(this, state, host, sipPort);
        topUp = new TopUpService(this, state, host);
        http.start();
        signalling.start();
        topUp.start();
        log("stand-in server: signalling (UDP) " + host + ":" + sipPort() + ", web APIs " + billingUrl()
                + ", REST " + apiUrl() + ", WebSocket " + webSocketUrl() + ", live chat " + liveChatUrl() + ", GIFs " + gifUrl() + ", stickers " + stickerUrl() + ", Drive " + driveUrl() + ", top-up (TCP) " + topUp.port() + ", operator codes \"" + String.join("\", \"", operatorCodes) + "\"");
    }

    public synchronized void stop() {
        if (signalling != null) {
            signalling.stop();
        }
        if (http != null) {
            http.stop();
        }
        if (topUp != null) {
            topUp.stop();
        }
    }

    public int sipPort() {
        return signalling.port();
    }

    public int httpPort() {
        return http.port();
    }

    /** The billing and file server address of the provisioning reply (DialerService.baseUrl). */
    public String billingUrl() {
        return "http://" + host + ":" + httpPort() + "/";
    }

    /** The WebSocket signalling address of the provisioning reply (the IM server). */
    public String webSocketUrl() {
        return "ws://" + host + ":" + httpPort() + "/ws";
    }

    /** The live chat server's address (the app's "live_chat_server" setting). */
    public String liveChatUrl() {
        return "ws://" + host + ":" + httpPort() + "/livechat";
    }

    /** The live chat's file service address (the app's "live_chat_file_server" setting). */
    public String liveChatFileUrl() {
        return "http://" + host + ":" + httpPort() + "/livechat";
    }

    /** The GIF service's address (the app's "gif_server" setting). */
    public String gifUrl() {
        return "http://" + host + ":" + httpPort() + "/tenor";
    }

    /** The sticker search's address (the app's "sticker_server" setting). */
    public String stickerUrl() {
        return "http://" + host + ":" + httpPort() + "/stickers";
    }

    /** Google Drive's root address (the app's "drive_server" setting). */
    public String driveUrl() {
        return "http://" + host + ":" + httpPort() + "/";
    }

    /** The REST address of the provisioning reply (the first signalling domain). */
    public String apiUrl() {
        return "http://" + host + ":" + httpPort() + "/rest/";
    }

    public void log(String line) {
        logSink.accept(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " [stand-in] " + line);
    }

    // ---- what tests (and the portal) may set up

    /** An account with an email and portal password (the web portal's sign-up). */
    public ServerState.Account createPortalAccount(String email, String password, String name, String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        if (digits.isEmpty() || state.account(digits) != null) {
            do {
                digits = "1555" + ServerState.randomDigits(7);
            } while (state.account(digits) != null);
        }
        ServerState.Account account = state.createAccount(digits);
        account.email = email;
        account.portalPassword = password;
        account.name = name == null ? "" : name;
        log("portal: account " + digits + " for " + email);
        return account;
    }

    /**
     * Sets an account's balance. Only a test's own call sets it: no request of the program can,
     * since every payment, voucher and purchase is refused.
     */
    public void setBalanceForTest(String number, String amount) {
        ServerState.Account account = state.createAccount(number);
        account.balance = new BigDecimal(amount).setScale(2, java.math.RoundingMode.HALF_UP);
    }

    /** An SMS from sender reaching signUpNumber (this machine has no phone network: a test plays it). */
    public void receiveSignUpSms(String sender, String body) {
        signUpSms.add(new String[]{sender.replaceAll("[^0-9]", ""), body});
        log("SMS: sign-up SMS from " + sender + " to " + signUpNumber + ": " + body);
    }

    /** Leaves a voicemail (WAV bytes) from sender for number, as the switch records one after an unanswered call. Only a test's own call does this. */
    public ServerState.Voicemail leaveVoicemailForTest(String sender, String number, byte[] audio) {
        ServerState.Voicemail voicemail = new ServerState.Voicemail(sender, audio);
        state.createAccount(number).voicemails.add(voicemail);
        return voicemail;
    }

    /** Holds a meeting that the user {@code number} scheduled on the provider's portal. Only a test's own call does this. */
    public void scheduleConferenceForTest(String number, String name, String agenda, long from, long minutes) {
        rest.addConference(state.createAccount(number), name, agenda, from, minutes, new java.util.ArrayList<>());
    }

    /** Records a finished call, answered when seconds > 0. Only a test's own call does this. */
    public ServerState.Call recordCallForTest(String caller, String callee, boolean paid, long seconds) {
        ServerState.Call call = new ServerState.Call(ServerState.randomText(12), caller, callee, false, paid);
        call.connectTime = seconds > 0 ? call.startTime : 0;
        call.endTime = call.startTime + seconds * 1000;
        synchronized (state) {
            state.finishedCalls.add(call);
        }
        return call;
    }

    public static void main(String[] args) throws Exception {
        String host = "127.0.0.1";
        int sipPort = 5070;
        int httpPort = 8090;
        List<String> codes = new ArrayList<>();
        List<String[]> rates = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            String value = i + 1 < args.length ? args[i + 1] : "";
            switch (args[i]) {
                case "--host": host = value; i++; break;
                case "--sip-port": sipPort = Integer.parseInt(value); i++; break;
                case "--http-port": httpPort = Integer.parseInt(value); i++; break;
                case "--operator-code": codes.add(value); i++; break;
                case "--rate": {
                    int eq = value.indexOf('=');
                    int comma = value.lastIndexOf(',');
                    if (eq < 0 || comma < eq) {
                        throw new IllegalArgumentException("--rate PREFIX=DESTINATION,RATE");
                    }
                    rates.add(new String[]{value.substring(0, eq), value.substring(eq + 1, comma), value.substring(comma + 1)});
                    i++;
                    break;
                }
                default:
                    System.err.println("usage: StandInServer [--host H] [--sip-port P] [--http-port P] [--operator-code C]... "
                            + "[--rate PREFIX=DESTINATION,RATE]...");
                    System.exit(2);
            }
        }
        StandInServer server = new StandInServer(host, codes);
        for (String[] rate : rates) {
            server.state.putRate(rate[0], rate[1], rate[2]);
        }
        server.startOn(sipPort, httpPort);
        server.log("point the program at it with -Dprovisioning.server=" + host + ":" + server.sipPort()
                + " (or DialerPreference provisioning_server), -Dlive.chat.server=" + server.liveChatUrl()
                + ", -Dlive.chat.file.server=" + server.liveChatFileUrl()
                + ", -Dgif.server=" + server.gifUrl() + ", -Dsticker.server=" + server.stickerUrl() + " and -Ddrive.server=" + server.driveUrl() + "; Ctrl-C ends it");
        Thread.currentThread().join();
    }
}
