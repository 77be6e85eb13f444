/*
 * Encodes the client's sign-up, verification, voice-call, directory-search and missing-packet
 * requests into caller-supplied byte buffers, sends them as UDP datagrams to the provider's server
 * address, and decodes the server's replies by the message type in their first two bytes. Replies
 * drive follow-up requests: a type 213 reply triggers the sign-up packet, a type 211 reply can
 * rebuild the PIN sign-up packet, and a type 50 reply can send the password check, while results
 * reach the provider's block, presence and display listeners. The shared passwordNonce is refilled
 * by the reply parsers that meet a non-empty attribute 5 and read by several builders, which send
 * it back with a HexDigest of the nonce, the account username and a secret. Directory search
 * results arrive in numbered packets; the two search handlers record contacts and seen sequence
 * numbers in searchContactUtil, and a SearchResponseWaiter thread wakes every five seconds to
 * resend the search or ask for the sequences still missing.
 */
package app.session.model;

import android.os.Build;
import android.text.TextUtils;

import com.elvalio.itelmobiledialer.dialer.directorySearch.DirectorySearchContactSelectionFragment;
import com.elvalio.itelmobiledialer.processor.contactsearch.ContactEntry;
import com.elvalio.itelmobiledialer.processor.contactsearch.SearchContactUtil;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.chat.media.AppUtils;
import app.listener.BlockListener;
import app.listener.DisplayListener;
import app.listener.PresenceListener;
import app.prefs.AccountPrefs;
import app.message.parser.IncomingPacketParser;
import app.directory.search.DirectorySearchModule;
import app.session.state.BlockListManager;
import h.c0.e.v0.verification.PhoneVerificationHelper;
import app.util.ErrorLogger;
import app.util.HexDigest;
import app.util.NetUtils;
import e2e.signal.PacketRouter;
import timber.log.Timber;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

/*
 * Builds and parses the sign-up packets. Every attribute is written as a
 * 2-byte type, a length and the value; bytes 2 and 3 of a packet hold its length.
 */
public class SignUpPacketProcessor {

    /**
     * Set to true by buildNonceSignUpPacket and buildSignUpPacket as soon as the settings list
     * signupNumbers is non-empty; this class never sets it back to false. While true, those two
     * builders leave out the username attribute, so the request continues straight after the
     * 4-byte header.
     */
    public static boolean signupNumbersPresent = false;
    /**
     * Raised together with signupNumbersPresent. While true, the email, nonce and plain sign-up
     * builders insert a five-byte attribute of type 7 with a one-byte value of 1 right after the
     * device model.
     */
    public static boolean autoSignUpMode = false;
    /**
     * Static, so one set is shared by every instance, and the constructor clears it. Both
     * search-reply handlers add each attribute 40 value here, so duplicates collapse and the set
     * keeps growing across searches until the next processor is constructed.
     */
    public static HashSet<String> actualPins = new HashSet<String>();
    /**
     * Third argument given to buildSignUpPacket when a type 213 reply arrives; only the value 1
     * adds attribute 10. sendPacket sets it to 0 for kind 100 and to 1 for kind 103 before
     * building, so a nonce round trip keeps the mode chosen by the first request. The starting
     * value 100 behaves like 0 there.
     */
    public int signupMode = 100;
    /**
     * Search term that SearchResponseWaiter puts into resent searches and missing-packet requests;
     * it is read at each send, so changing it mid-search changes the later requests.
     */
    public String searchKeyword;
    /**
     * Id of the newest SearchResponseWaiter, written by its constructor. An older waiter compares
     * its own id with this after every sleep and stops once they differ, so starting a new waiter
     * retires the previous one.
     */
    public long currentRequestId;
    /**
     * The search handlers interrupt this thread to cut the waiter's five-second sleep short after
     * updating responseWaiter.running; both fields are dereferenced without a null check in the
     * completion branches, so they must be set before the search request goes out.
     */
    public Thread responseThread;
    public SearchResponseWaiter responseWaiter;
    public ErrorLogger logger = new ErrorLogger("SignUpManager");
    /**
     * Server nonce with capacity 100. The reply parsers reset and refill it whenever they meet a
     * non-empty attribute 5, and the type 211 and 50 handlers empty it before parsing, so an empty
     * value afterwards means that reply carried none. Builders that find it non-empty send it as
     * attribute 5 and, where they have a secret, a digest of nonce, username and secret.
     */
    public ByteArray passwordNonce = new ByteArray(100);
    public SIPProvider sipProvider;
    /**
     * Saved by buildPinSignUpPacket together with signUpOtpFlag, so the type 211 handler can
     * rebuild the same PIN packet once a fresh nonce arrives and can pass the value to
     * onPinSignUpResult.
     */
    public String signUpUsername = "";
    public boolean signUpOtpFlag = false;
    /**
     * Search term used when a search reply carries a nonce; handleSearchContactResponse rebuilds
     * and resends the request with it.
     */
    public String pendingKey;
    /**
     * Holds the collected contacts, the per-sequence received flags, the counters and the lock the
     * handlers synchronise on; it must be assigned before any search or missing-packet reply is
     * handled.
     */
    public SearchContactUtil searchContactUtil;
    /**
     * Orders contacts by name with String.compareTo, which is case-sensitive, so "Zoe" sorts
     * before "adam"; a contact with a null name would throw here. Used both for the collected
     * contacts and for the fragment's searchResults list.
     */
    public Comparator<ContactEntry> contactNameComparator = new Comparator<ContactEntry>() {
        @Override
        public int compare(ContactEntry contactEntry, ContactEntry contactEntry2) {
            return contactEntry.name.compareTo(contactEntry2.name);
        }
    };

    /**
     * Keeps the provider whose context, listener lists, server address and datagram sender the
     * methods here use. Clearing actualPins empties the static set for every instance, not only
     * this one.
     */
    public SignUpPacketProcessor(SIPProvider sipProvider) {
        this.sipProvider = sipProvider;
        this.actualPins.clear();
    }

    /**
     * Writes a PIN sign-up request with type bytes 0 and -46: attribute 1 carries the account
     * username, the attribute with type bytes 0 and -34 carries str, and the one with 0 and -33
     * carries a two-byte flag taken from z. When a nonce and a non-empty account password are both
     * present, attribute 5 with the nonce and attribute 2 with the digest of nonce, username and
     * password follow. Unlike most builders here, the length in bytes 2 and 3 counts the 4-byte
     * header too, and that same total is returned.
     */
    public final int buildPinSignUpPacket(byte[] bArr, String str, boolean z) {
        int length;
        // Both values come from the service info behind SIPProvider.current.dialerCallback, which
        // is cast to DialerAccountHolder; any other callback type raises ClassCastException before
        // anything is written.
        String str2 = ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().password;
        String str3 = ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username;
        byte[] bytes = str3.getBytes();
        // Remembered before any byte is written so the type 211 handler can call this method again
        // with the same arguments.
        this.signUpUsername = str;
        this.signUpOtpFlag = z;
        byte[] bytes2 = str.getBytes();
        Timber.d("buildPacketForSignOut for: " + new String(bytes), new Object[0]);
        new ByteArray(app.contacts.NetUtils.getUniqueId(this.sipProvider.context));
        bArr[0] = 0;
        bArr[1] = -46;
        bArr[4] = 0;
        bArr[5] = 1;
        bArr[6] = 0;
        // Each one-byte length is the low eight bits of the byte count while the loop copies every
        // byte, so a value must stay under 256 bytes for its length byte to match what follows.
        bArr[7] = (byte) bytes.length;
        int length3 = bytes.length;
        int i5 = 8;
        int i6 = 0;
        while (i6 < length3) {
            bArr[i5] = bytes[i6];
            i6++;
            i5++;
        }
        int i7 = i5 + 1;
        bArr[i5] = 0;
        int i8 = i7 + 1;
        bArr[i7] = -34;
        int i9 = i8 + 1;
        bArr[i8] = 0;
        int i10 = i9 + 1;
        bArr[i9] = (byte) bytes2.length;
        int length4 = bytes2.length;
        int i11 = i10;
        int i12 = 0;
        while (i12 < length4) {
            bArr[i11] = bytes2[i12];
            i12++;
            i11++;
        }
        int i13 = i11 + 1;
        bArr[i11] = 0;
        int i14 = i13 + 1;
        bArr[i13] = -33;
        int i15 = i14 + 1;
        bArr[i14] = 0;
        int i16 = i15 + 1;
        bArr[i15] = 2;
        // The flag attribute always has length 2; z only chooses whether its second value byte is
        // 1 or 0.
        if (z) {
            bArr[i16] = 0;
            bArr[i16 + 1] = 1;
            length = i16 + 2;
        } else {
            bArr[i16] = 0;
            bArr[i16 + 1] = 0;
            length = i16 + 2;
        }
        // Both the nonce and the account password must be non-empty; otherwise the packet ends
        // after the flag, with neither nonce nor digest.
        if (!this.passwordNonce.isEmpty() && !TextUtils.isEmpty(str2)) {
            bArr[length] = 0;
            bArr[length + 1] = 5;
            bArr[length + 2] = 0;
            bArr[length + 3] = (byte) this.passwordNonce.length;
            length += 4;
            for (int i17 = 0; i17 < this.passwordNonce.length; i17++) {
                bArr[length] = this.passwordNonce.getCharacterAt(i17);
                length++;
            }
            ByteArray byteArray3 = new ByteArray(100);
            ByteArray byteArray4 = new ByteArray(100);
            byteArray4.reset();
            // The digest input is the nonce, then the account username, then the password, in that
            // order; byteArray3 receives the result, and its length becomes the attribute's
            // one-byte length.
            byteArray4.append(this.passwordNonce);
            byteArray4.append(str3);
            byteArray4.append(str2);
            HexDigest.digestInto(byteArray3, byteArray4);
            bArr[length] = 0;
            bArr[length + 1] = 2;
            bArr[length + 2] = 0;
            bArr[length + 3] = (byte) byteArray3.length;
            length += 4;
            for (int i = 0; i < byteArray3.length; i++) {
                bArr[length] = byteArray3.getCharacterAt(i);
                length++;
            }
        }
        // Worked size: username "abc", str "12345", z true and no nonce give a header of 4, the
        // username attribute ending at 11, the str attribute at 20 and the flag at 26, so 26 is
        // returned and bytes 2 and 3 become 0 and 26. A total of 300 would be stored as 1 and 44.
        bArr[2] = (byte) ((length >> 8) & 255);
        bArr[3] = (byte) (length & 255);
        Timber.d("Signup Packet: " + new String(bArr), new Object[0]);
        return length;
    }

    /**
     * Builds the sign-up request used when the username turns back into a valid email, type bytes
     * 0 and 51. Attributes follow in a fixed order: username, nonce as attribute 5 (written even
     * when empty, as a zero-length value), language, manufacturer, model, the restored email as
     * attribute 38, local IP as attribute 4, the optional attribute 7, attribute 11, clientInfo as
     * attribute 9 and the client version. Bytes 2 and 3 hold the length without the 4-byte header,
     * while the return value is the full size to send.
     */
    public final int buildEmailSignUpPacket(byte[] bArr) {
        this.logger.logInfo("buildPacketForEmailSignUp called");
        String localIpAddress = SIPProvider.current.localIpAddress;
        byte[] bytes = localIpAddress.getBytes();
        byte[] bytes2 = ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username.getBytes();
        // NetUtils.restoreEmailAt turns the stored username back into the email form sent as
        // attribute 38; the stored form itself goes into attribute 1.
        byte[] bytes3 = NetUtils.restoreEmailAt(((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username).getBytes();
        // getLanguage gives the language code of the default locale, or an empty string when it
        // has none, in which case "en" is sent instead.
        String language = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = "en";
        }
        this.logger.logInfo("buildPacketForEmailSignUp handsetLanguageISO = " + language);
        byte[] bytes4 = language.getBytes();
        this.logger.logInfo("buildPacketForEmailSignUp proper email = " + NetUtils.restoreEmailAt(((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username));
        this.logger.logInfo("buildPacketForEmailSignUp formatted email = " + ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username);
        // clientInfo supplies the bytes of attribute 9, whose two-byte length allows up to 65535
        // bytes, unlike the one-byte lengths used for the strings.
        ByteArray byteArray = new ByteArray(this.sipProvider.clientInfo);
        int i = 0;
        Timber.d("buildPacketForSignUp", new Object[0]);
        bArr[0] = 0;
        bArr[1] = 51;
        bArr[4] = 0;
        bArr[5] = 1;
        bArr[6] = 0;
        bArr[7] = (byte) bytes2.length;
        int length2 = bytes2.length;
        int i1 = 8;
        int i2 = 0;
        while (i2 < length2) {
            bArr[i1] = bytes2[i2];
            i2++;
            i1++;
        }
        if (this.passwordNonce != null) {
            int i3 = i1 + 1;
            bArr[i1] = 0;
            int i4 = i3 + 1;
            bArr[i3] = 5;
            int i5 = i4 + 1;
            bArr[i4] = 0;
            i1 = i5 + 1;
            bArr[i5] = (byte) this.passwordNonce.length;
            for (int i6 = 0; i6 < this.passwordNonce.length; i6++) {
                bArr[i1] = this.passwordNonce.getCharacterAt(i6);
                i1++;
            }
        }
        int i7 = i1 + 1;
        bArr[i1] = 0;
        int i8 = i7 + 1;
        bArr[i7] = -51;
        int i9 = i8 + 1;
        bArr[i8] = 0;
        int i10 = i9 + 1;
        bArr[i9] = (byte) bytes4.length;
        int length3 = bytes4.length;
        int i11 = i10;
        int i12 = 0;
        while (i12 < length3) {
            bArr[i11] = bytes4[i12];
            i12++;
            i11++;
        }
        int i13 = i11 + 1;
        bArr[i11] = 0;
        int i14 = i13 + 1;
        bArr[i13] = -53;
        // Build.MANUFACTURER and Build.MODEL are the device's own strings, sent under type bytes
        // 0,-53 and 0,-52 with one-byte lengths.
        String str = Build.MANUFACTURER;
        int i15 = i14 + 1;
        bArr[i14] = 0;
        int i16 = i15 + 1;
        bArr[i15] = (byte) str.getBytes().length;
        int i17 = 0;
        while (i17 < str.getBytes().length) {
            bArr[i16] = str.getBytes()[i17];
            i17++;
            i16++;
        }
        int i18 = i16 + 1;
        bArr[i16] = 0;
        int i19 = i18 + 1;
        bArr[i18] = -52;
        String str2 = Build.MODEL;
        int i20 = i19 + 1;
        bArr[i19] = 0;
        int i21 = i20 + 1;
        bArr[i20] = (byte) str2.getBytes().length;
        int i22 = 0;
        while (i22 < str2.getBytes().length) {
            bArr[i21] = str2.getBytes()[i22];
            i22++;
            i21++;
        }
        int i23 = i21 + 1;
        bArr[i21] = 0;
        int i24 = i23 + 1;
        bArr[i23] = 38;
        int i25 = i24 + 1;
        bArr[i24] = 0;
        int i26 = i25 + 1;
        bArr[i25] = (byte) bytes3.length;
        int length4 = bytes3.length;
        int i27 = i26;
        int i28 = 0;
        while (i28 < length4) {
            bArr[i27] = bytes3[i28];
            i28++;
            i27++;
        }
        int i29 = i27 + 1;
        bArr[i27] = 0;
        int i30 = i29 + 1;
        bArr[i29] = 4;
        int i31 = i30 + 1;
        bArr[i30] = 0;
        int i32 = i31 + 1;
        bArr[i31] = (byte) bytes.length;
        int length5 = bytes.length;
        int i33 = i32;
        int i34 = 0;
        while (i34 < length5) {
            bArr[i33] = bytes[i34];
            i34++;
            i33++;
        }
        // With autoSignUpMode on, five bytes are added here: type 7, length 1 and a single value
        // byte of 1.
        if (autoSignUpMode) {
            bArr[i33] = 0;
            bArr[i33 + 1] = 7;
            bArr[i33 + 2] = 0;
            bArr[i33 + 3] = 1;
            bArr[i33 + 4] = 1;
            i33 += 5;
        }
        // Attribute 11 carries the same two value bytes, 56 and 0, in every sign-up builder,
        // followed directly by attribute 9.
        int i35 = i33 + 1;
        bArr[i33] = 0;
        int i36 = i35 + 1;
        bArr[i35] = 11;
        int i37 = i36 + 1;
        bArr[i36] = 0;
        int i38 = i37 + 1;
        bArr[i37] = 2;
        int i39 = i38 + 1;
        bArr[i38] = 56;
        int i40 = i39 + 1;
        bArr[i39] = 0;
        int i41 = i40 + 1;
        bArr[i40] = 0;
        int i42 = i41 + 1;
        bArr[i41] = 9;
        int i43 = i42 + 1;
        bArr[i42] = (byte) ((byteArray.length >> 8) & 255);
        int i44 = i43 + 1;
        bArr[i43] = (byte) (byteArray.length & 255);
        int i45 = i44;
        int i46 = 0;
        while (i46 < byteArray.length) {
            bArr[i45] = byteArray.getCharacterAt(i46);
            i46++;
            i45++;
        }
        // The version string is SIPProvider.current.customVersion when that is non-empty,
        // otherwise SIPProvider.getVersion(); it goes out under type bytes -112 and 17 with a
        // two-byte length.
        ByteArray byteArray2 = TextUtils.isEmpty(SIPProvider.current.customVersion) ? new ByteArray(SIPProvider.getVersion()) : new ByteArray(SIPProvider.current.customVersion);
        int i47 = i45 + 1;
        bArr[i45] = -112;
        int i48 = i47 + 1;
        bArr[i47] = 17;
        int i49 = i48 + 1;
        bArr[i48] = (byte) ((byteArray2.length >> 8) & 255);
        int i50 = i49 + 1;
        bArr[i49] = (byte) (byteArray2.length & 255);
        while (i < byteArray2.length) {
            bArr[i50] = byteArray2.getCharacterAt(i);
            i++;
            i50++;
        }
        // The stored length leaves out the 4 header bytes: a packet ending at offset 120 stores
        // 116 in bytes 2 and 3, while 120 is returned as the datagram size.
        int i51 = i50 - 4;
        bArr[2] = (byte) ((i51 >> 8) & 255);
        bArr[3] = (byte) (i51 & 255);
        return i50;
    }

    /**
     * Asks the server again for one numbered packet of a search reply: type bytes 0 and 35, an
     * optional attribute 20 with the search term, then attribute 33 with the two-byte sequence i.
     * The length field counts the header. For str "ab" and i 3 the packet is 16 bytes, with bytes
     * 2 and 3 set to 0 and 16 and the last two to 0 and 3; an empty term gives 10 bytes.
     */
    public int buildMissingPacketRequest(byte[] bArr, String str, int i) {
        bArr[0] = 0;
        bArr[1] = 35;
        int i2 = 4;
        // A null str throws NullPointerException here; requestMissingPacket catches and logs it.
        if (str.length() > 0) {
            bArr[4] = 0;
            bArr[5] = 20;
            byte[] bytes = str.getBytes();
            bArr[6] = 0;
            bArr[7] = (byte) bytes.length;
            int i3 = 8;
            for (int i4 = 0; i4 < bytes.length; i4++) {
                bArr[i3] = bytes[i4];
                i3++;
            }
            i2 = i3;
        }
        int i5 = i2 + 1;
        bArr[i2] = 0;
        int i6 = i5 + 1;
        bArr[i5] = 33;
        int i7 = i6 + 1;
        bArr[i6] = 0;
        int i8 = i7 + 1;
        bArr[i7] = 2;
        int i9 = i8 + 1;
        bArr[i8] = (byte) ((i >> 8) & 255);
        int i10 = i9 + 1;
        bArr[i9] = (byte) (i & 255);
        bArr[2] = (byte) ((i10 >> 8) & 255);
        bArr[3] = (byte) (i10 & 255);
        return i10;
    }

    /**
     * Builds the first request of the nonce sign-up flow, type bytes 0 and -44, with no nonce or
     * digest; handleSignUpResponse reads a nonce from a type 213 reply and only then sends the
     * sign-up packet. The username attribute is dropped once signup numbers exist, and attribute
     * 38 is added only for a valid email. The rest matches the other sign-up builders: local IP,
     * language, manufacturer, model, optional attribute 7, attribute 11, clientInfo and version,
     * with the header length excluding the first 4 bytes.
     */
    public final int buildNonceSignUpPacket(byte[] bArr) {
        byte[] bArr2;
        int length;
        String localIpAddress = SIPProvider.current.localIpAddress;
        byte[] bytes = localIpAddress.getBytes();
        byte[] bytes2 = ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username.getBytes();
        // bArr2 stays null for a non-email username, which is what skips attribute 38 below.
        if (NetUtils.isValidEmail(NetUtils.restoreEmailAt(((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username))) {
            bArr2 = NetUtils.restoreEmailAt(((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username).getBytes();
        } else {
            bArr2 = null;
        }
        String language = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = "en";
        }
        byte[] bytes3 = language.getBytes();
        this.logger.logInfo("buildPacketForSignUp handsetLanguageISO = " + language);
        ByteArray byteArray = new ByteArray(this.sipProvider.clientInfo);
        Timber.d("buildPacketForNonce", new Object[0]);
        bArr[0] = 0;
        bArr[1] = -44;
        // Checked on every build, so once the settings list is non-empty both static flags turn
        // true and stay true for every later packet that reads them.
        if (SIPProvider.getSettings().signupNumbers.size() > 0) {
            signupNumbersPresent = true;
            autoSignUpMode = true;
        }
        // Without signup numbers the username goes in as attribute 1 from offset 8; with them,
        // writing resumes at offset 4 straight after the header.
        if (!signupNumbersPresent) {
            bArr[4] = 0;
            bArr[5] = 1;
            bArr[6] = 0;
            bArr[7] = (byte) bytes2.length;
            length = 8;
            for (int i = 0; i < bytes2.length; i++) {
                bArr[length] = bytes2[i];
                length++;
            }
        } else {
            length = 4;
        }
        if (bArr2 != null) {
            int i2 = length + 1;
            bArr[length] = 0;
            int i3 = i2 + 1;
            bArr[i2] = 38;
            int i4 = i3 + 1;
            bArr[i3] = 0;
            length = i4 + 1;
            bArr[i4] = (byte) bArr2.length;
            for (int i5 = 0; i5 < bArr2.length; i5++) {
                bArr[length] = bArr2[i5];
                length++;
            }
        }
        int i6 = length + 1;
        bArr[length] = 0;
        int i7 = i6 + 1;
        bArr[i6] = 4;
        int i8 = i7 + 1;
        bArr[i7] = 0;
        int i9 = i8 + 1;
        bArr[i8] = (byte) bytes.length;
        for (int i10 = 0; i10 < bytes.length; i10++) {
            bArr[i9] = bytes[i10];
            i9++;
        }
        int i11 = i9 + 1;
        bArr[i9] = 0;
        int i12 = i11 + 1;
        bArr[i11] = -51;
        int i13 = i12 + 1;
        bArr[i12] = 0;
        int i14 = i13 + 1;
        bArr[i13] = (byte) bytes3.length;
        for (int i15 = 0; i15 < bytes3.length; i15++) {
            bArr[i14] = bytes3[i15];
            i14++;
        }
        int i16 = i14 + 1;
        bArr[i14] = 0;
        int i17 = i16 + 1;
        bArr[i16] = -53;
        String str = Build.MANUFACTURER;
        int i18 = i17 + 1;
        bArr[i17] = 0;
        int i19 = i18 + 1;
        bArr[i18] = (byte) str.getBytes().length;
        for (int i20 = 0; i20 < str.getBytes().length; i20++) {
            bArr[i19] = str.getBytes()[i20];
            i19++;
        }
        int i21 = i19 + 1;
        bArr[i19] = 0;
        int i22 = i21 + 1;
        bArr[i21] = -52;
        String str2 = Build.MODEL;
        int i23 = i22 + 1;
        bArr[i22] = 0;
        int i24 = i23 + 1;
        bArr[i23] = (byte) str2.getBytes().length;
        for (int i25 = 0; i25 < str2.getBytes().length; i25++) {
            bArr[i24] = str2.getBytes()[i25];
            i24++;
        }
        // i26 is just the offset past the five bytes of attribute 7; the value byte at i24 + 4 is
        // written before the offset moves.
        if (autoSignUpMode) {
            bArr[i24] = 0;
            bArr[i24 + 1] = 7;
            bArr[i24 + 2] = 0;
            bArr[i24 + 3] = 1;
            int i26 = i24 + 5;
            bArr[i24 + 4] = 1;
            i24 = i26;
        }
        int i27 = i24 + 1;
        bArr[i24] = 0;
        int i28 = i27 + 1;
        bArr[i27] = 11;
        int i29 = i28 + 1;
        bArr[i28] = 0;
        int i30 = i29 + 1;
        bArr[i29] = 2;
        int i31 = i30 + 1;
        bArr[i30] = 56;
        int i32 = i31 + 1;
        bArr[i31] = 0;
        int i33 = i32 + 1;
        bArr[i32] = 0;
        int i34 = i33 + 1;
        bArr[i33] = 9;
        int i35 = i34 + 1;
        bArr[i34] = (byte) ((byteArray.length >> 8) & 255);
        int i36 = i35 + 1;
        bArr[i35] = (byte) (byteArray.length & 255);
        for (int i37 = 0; i37 < byteArray.length; i37++) {
            bArr[i36] = byteArray.getCharacterAt(i37);
            i36++;
        }
        ByteArray byteArray2 = TextUtils.isEmpty(SIPProvider.current.customVersion) ? new ByteArray(SIPProvider.getVersion()) : new ByteArray(SIPProvider.current.customVersion);
        int i38 = i36 + 1;
        bArr[i36] = -112;
        int i39 = i38 + 1;
        bArr[i38] = 17;
        int i40 = i39 + 1;
        bArr[i39] = (byte) ((byteArray2.length >> 8) & 255);
        int i41 = i40 + 1;
        bArr[i40] = (byte) (byteArray2.length & 255);
        for (int i42 = 0; i42 < byteArray2.length; i42++) {
            bArr[i41] = byteArray2.getCharacterAt(i42);
            i41++;
        }
        // As in the email builder, bytes 2 and 3 exclude the 4-byte header while the full size is
        // returned.
        int i43 = i41 - 4;
        bArr[2] = (byte) ((i43 >> 8) & 255);
        bArr[3] = (byte) (i43 & 255);
        return i41;
    }

    /**
     * Builds a verification request, type bytes 0 and 3, where str is the value being proved. It
     * always carries attribute 1 with the username; only with a nonce does it add attribute 5 and
     * attribute 6 holding the digest of nonce, username and str. str itself is never written, so
     * without a nonce nothing derived from it is sent. With username "abc" and no nonce the method
     * returns 11 and stores 7 as the length.
     */
    public final int buildRegistrationVerificationPacket(byte[] bArr, String str) {
        String str2 = ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username;
        byte[] bytes = str2.getBytes();
        str.getBytes();
        Timber.d("buildPacketForRegistrationVerification", new Object[0]);
        bArr[0] = 0;
        bArr[1] = 3;
        bArr[4] = 0;
        bArr[5] = 1;
        bArr[6] = 0;
        bArr[7] = (byte) bytes.length;
        int length2 = bytes.length;
        int i = 8;
        int i2 = 0;
        while (i2 < length2) {
            bArr[i] = bytes[i2];
            i2++;
            i++;
        }
        if (!this.passwordNonce.isEmpty()) {
            int i3 = i + 1;
            bArr[i] = 0;
            int i4 = i3 + 1;
            bArr[i3] = 5;
            int i5 = i4 + 1;
            bArr[i4] = 0;
            int i6 = i5 + 1;
            bArr[i5] = (byte) this.passwordNonce.length;
            for (int i7 = 0; i7 < this.passwordNonce.length; i7++) {
                bArr[i6] = this.passwordNonce.getCharacterAt(i7);
                i6++;
            }
            ByteArray byteArray = new ByteArray(100);
            ByteArray byteArray2 = new ByteArray();
            byteArray2.append(this.passwordNonce);
            byteArray2.append(((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username);
            // The digest takes str where the search and PIN builders use the account password.
            byteArray2.append(str);
            HexDigest.digestInto(byteArray, byteArray2);
            int i8 = i6 + 1;
            bArr[i6] = 0;
            int i9 = i8 + 1;
            bArr[i8] = 6;
            int i10 = i9 + 1;
            bArr[i9] = 0;
            bArr[i10] = (byte) byteArray.length;
            i = i10 + 1;
            for (int i11 = 0; i11 < byteArray.length; i11++) {
                bArr[i] = byteArray.getCharacterAt(i11);
                i++;
            }
        }
        int i12 = i - 4;
        bArr[2] = (byte) ((i12 >> 8) & 255);
        bArr[3] = (byte) (i12 & 255);
        return i;
    }

    /**
     * Builds a directory search request, type bytes 0 and 33. With a nonce it opens with attribute
     * 5 and attribute 2 holding the digest of nonce, username and account password; without one it
     * logs and goes straight to attribute 40, which carries the username. Attribute 20 with str
     * follows only for a non-empty str. The length field counts the header. A reply carrying a
     * nonce makes handleSearchContactResponse store it and call this again with pendingKey, so the
     * resent request carries the digest.
     */
    public int buildSearchContactRequest(byte[] bArr, String str) {
        int i = 0;
        bArr[0] = 0;
        bArr[1] = 33;
        int i1 = 4;
        if (!this.passwordNonce.isEmpty()) {
            bArr[4] = 0;
            bArr[5] = 5;
            bArr[6] = 0;
            bArr[7] = (byte) this.passwordNonce.length;
            int length = 8;
            for (int i2 = 0; i2 < this.passwordNonce.length; i2++) {
                bArr[length] = this.passwordNonce.getCharacterAt(i2);
                length++;
            }
            ByteArray byteArray = new ByteArray(100);
            ByteArray byteArray2 = new ByteArray(100);
            // The log line prints the nonce and username and masks the password.
            Timber.d("buildPacketForSearchContactRequest: keyAutoSignUp = " + this.passwordNonce + " sign up pin = " + ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username + " password = [hidden]", new Object[0]);
            byteArray2.append(this.passwordNonce);
            byteArray2.append(((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username);
            byteArray2.append(((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().password);
            HexDigest.digestInto(byteArray, byteArray2);
            int i3 = length + 1;
            bArr[length] = 0;
            int i4 = i3 + 1;
            bArr[i3] = 2;
            int i5 = i4 + 1;
            bArr[i4] = 0;
            bArr[i5] = (byte) byteArray.length;
            i1 = i5 + 1;
            for (int i6 = 0; i6 < byteArray.length; i6++) {
                bArr[i1] = byteArray.getCharacterAt(i6);
                i1++;
            }
        } else {
            Timber.d("buildPacketForSearchContactRequest: empty key", new Object[0]);
        }
        int i7 = i1 + 1;
        bArr[i1] = 0;
        int i8 = i7 + 1;
        bArr[i7] = 40;
        byte[] bytes = ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username.getBytes();
        int i9 = i8 + 1;
        bArr[i8] = 0;
        int i10 = i9 + 1;
        bArr[i9] = (byte) bytes.length;
        for (int i11 = 0; i11 < bytes.length; i11++) {
            bArr[i10] = bytes[i11];
            i10++;
        }
        // An empty search term is left out entirely; a null one throws NullPointerException.
        if (str.length() > 0) {
            int i12 = i10 + 1;
            bArr[i10] = 0;
            int i13 = i12 + 1;
            bArr[i12] = 20;
            byte[] bytes2 = str.getBytes();
            int i14 = i13 + 1;
            bArr[i13] = 0;
            int i15 = i14 + 1;
            bArr[i14] = (byte) bytes2.length;
            while (i < bytes2.length) {
                bArr[i15] = bytes2[i];
                i++;
                i15++;
            }
            i10 = i15;
        }
        // Worked size: no nonce, username "abc" and term "xy" end the packet at 4 + 7 + 6 = 17,
        // and 17 is both stored and returned.
        bArr[2] = (byte) ((i10 >> 8) & 255);
        bArr[3] = (byte) (i10 & 255);
        return i10;
    }

    /**
     * Builds a password check, type bytes 0 and 49: attribute 1 with the username, attribute 9
     * with clientInfo under a two-byte length, and, when a nonce and a non-empty str are both
     * present, attribute 5 and attribute 6 with the digest of nonce, username and str. The type 50
     * reply handler reaches it through sendPacket(104) with the account password. The length field
     * counts the header.
     */
    public final int buildPasswordVerifyPacket(byte[] bArr, String str) {
        byte[] bytes = ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username.getBytes();
        Timber.d("buildPacketForSignOut for: " + new String(bytes), new Object[0]);
        ByteArray byteArray = new ByteArray(this.sipProvider.clientInfo);
        bArr[0] = 0;
        bArr[1] = 49;
        bArr[4] = 0;
        bArr[5] = 1;
        bArr[6] = 0;
        bArr[7] = (byte) bytes.length;
        int length = bytes.length;
        int i = 8;
        int i2 = 0;
        while (i2 < length) {
            bArr[i] = bytes[i2];
            i2++;
            i++;
        }
        int i3 = i + 1;
        bArr[i] = 0;
        int i4 = i3 + 1;
        bArr[i3] = 9;
        int i5 = i4 + 1;
        bArr[i4] = (byte) ((byteArray.length >> 8) & 255);
        int i6 = i5 + 1;
        bArr[i5] = (byte) (byteArray.length & 255);
        for (int i7 = 0; i7 < byteArray.length; i7++) {
            bArr[i6] = byteArray.getCharacterAt(i7);
            i6++;
        }
        // With no nonce or an empty str the packet ends right after clientInfo and carries no
        // digest.
        if (!this.passwordNonce.isEmpty() && !TextUtils.isEmpty(str)) {
            int i8 = i6 + 1;
            bArr[i6] = 0;
            int i9 = i8 + 1;
            bArr[i8] = 5;
            int i10 = i9 + 1;
            bArr[i9] = 0;
            int i11 = i10 + 1;
            bArr[i10] = (byte) this.passwordNonce.length;
            for (int i12 = 0; i12 < this.passwordNonce.length; i12++) {
                bArr[i11] = this.passwordNonce.getCharacterAt(i12);
                i11++;
            }
            ByteArray byteArray2 = new ByteArray(100);
            ByteArray byteArray3 = new ByteArray(100);
            byteArray3.reset();
            byteArray3.append(this.passwordNonce);
            byteArray3.append(((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username);
            byteArray3.append(str);
            HexDigest.digestInto(byteArray2, byteArray3);
            int i13 = i11 + 1;
            bArr[i11] = 0;
            int i14 = i13 + 1;
            bArr[i13] = 6;
            int i15 = i14 + 1;
            bArr[i14] = 0;
            int i16 = i15 + 1;
            bArr[i15] = (byte) byteArray2.length;
            for (int i17 = 0; i17 < byteArray2.length; i17++) {
                bArr[i16] = byteArray2.getCharacterAt(i17);
                i16++;
            }
            i6 = i16;
        }
        bArr[2] = (byte) ((i6 >> 8) & 255);
        bArr[3] = (byte) (i6 & 255);
        Timber.d("Signup Packet: " + new String(bArr), new Object[0]);
        return i6;
    }

    /**
     * Builds the plain sign-up request; b becomes the low type byte, and every call in this class
     * passes 1. When i is 1 an attribute 10 holding the single character "1" follows the local IP.
     * Attribute 5 appears only for a non-empty nonce, unlike the email builder, which writes it
     * even when empty. The rest runs language, manufacturer, model, optional attribute 7,
     * attribute 11, clientInfo and version, and bytes 2 and 3 exclude the header.
     */
    public final int buildSignUpPacket(byte b, byte[] bArr, int i) {
        int length;
        String localIpAddress = SIPProvider.current.localIpAddress;
        byte[] bytes = localIpAddress.getBytes();
        byte[] bytes2 = ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username.getBytes();
        String language = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = "en";
        }
        byte[] bytes3 = language.getBytes();
        Timber.d("buildPacketForSignUp", new Object[0]);
        bArr[0] = 0;
        bArr[1] = b;
        if (SIPProvider.getSettings().signupNumbers.size() > 0) {
            signupNumbersPresent = true;
            autoSignUpMode = true;
        }
        if (!signupNumbersPresent) {
            bArr[4] = 0;
            bArr[5] = 1;
            bArr[6] = 0;
            bArr[7] = (byte) bytes2.length;
            length = 8;
            for (int i2 = 0; i2 < bytes2.length; i2++) {
                bArr[length] = bytes2[i2];
                length++;
            }
        } else {
            length = 4;
        }
        int i3 = length + 1;
        bArr[length] = 0;
        int i4 = i3 + 1;
        bArr[i3] = 4;
        int i5 = i4 + 1;
        bArr[i4] = 0;
        int i6 = i5 + 1;
        bArr[i5] = (byte) bytes.length;
        int length2 = bytes.length;
        int i7 = i6;
        int i8 = 0;
        while (i8 < length2) {
            bArr[i7] = bytes[i8];
            i8++;
            i7++;
        }
        // Mode 1 comes from sendPacket kind 103 or from signupMode during the type 213 flow; mode
        // 0 and the initial 100 both skip this attribute.
        if (i == 1) {
            byte[] bytes4 = "1".getBytes();
            int i9 = i7 + 1;
            bArr[i7] = 0;
            int i10 = i9 + 1;
            bArr[i9] = 10;
            int i11 = i10 + 1;
            bArr[i10] = 0;
            int i12 = i11 + 1;
            bArr[i11] = (byte) bytes4.length;
            for (int i13 = 0; i13 < bytes4.length; i13++) {
                bArr[i12] = bytes4[i13];
                i12++;
            }
            i7 = i12;
        }
        // A null and an empty nonce both skip attribute 5 here.
        if (this.passwordNonce != null && !this.passwordNonce.isEmpty()) {
            int i14 = i7 + 1;
            bArr[i7] = 0;
            int i15 = i14 + 1;
            bArr[i14] = 5;
            int i16 = i15 + 1;
            bArr[i15] = 0;
            int i17 = i16 + 1;
            bArr[i16] = (byte) this.passwordNonce.length;
            for (int i18 = 0; i18 < this.passwordNonce.length; i18++) {
                bArr[i17] = this.passwordNonce.getCharacterAt(i18);
                i17++;
            }
            i7 = i17;
        }
        int i19 = i7 + 1;
        bArr[i7] = 0;
        int i20 = i19 + 1;
        bArr[i19] = -51;
        int i21 = i20 + 1;
        bArr[i20] = 0;
        int i22 = i21 + 1;
        bArr[i21] = (byte) bytes3.length;
        int length3 = bytes3.length;
        int i23 = i22;
        int i24 = 0;
        while (i24 < length3) {
            bArr[i23] = bytes3[i24];
            i24++;
            i23++;
        }
        int i25 = i23 + 1;
        bArr[i23] = 0;
        int i26 = i25 + 1;
        bArr[i25] = -53;
        String str = Build.MANUFACTURER;
        int i27 = i26 + 1;
        bArr[i26] = 0;
        int i28 = i27 + 1;
        bArr[i27] = (byte) str.getBytes().length;
        int i29 = 0;
        while (i29 < str.getBytes().length) {
            bArr[i28] = str.getBytes()[i29];
            i29++;
            i28++;
        }
        int i30 = i28 + 1;
        bArr[i28] = 0;
        int i31 = i30 + 1;
        bArr[i30] = -52;
        String str2 = Build.MODEL;
        int i32 = i31 + 1;
        bArr[i31] = 0;
        int i33 = i32 + 1;
        bArr[i32] = (byte) str2.getBytes().length;
        int i34 = 0;
        while (i34 < str2.getBytes().length) {
            bArr[i33] = str2.getBytes()[i34];
            i34++;
            i33++;
        }
        if (autoSignUpMode) {
            bArr[i33] = 0;
            bArr[i33 + 1] = 7;
            bArr[i33 + 2] = 0;
            bArr[i33 + 3] = 1;
            int i35 = i33 + 5;
            bArr[i33 + 4] = 1;
            i33 = i35;
        }
        int i36 = i33 + 1;
        bArr[i33] = 0;
        int i37 = i36 + 1;
        bArr[i36] = 11;
        int i38 = i37 + 1;
        bArr[i37] = 0;
        int i39 = i38 + 1;
        bArr[i38] = 2;
        int i40 = i39 + 1;
        bArr[i39] = 56;
        int i41 = i40 + 1;
        bArr[i40] = 0;
        int i42 = i41 + 1;
        bArr[i41] = 0;
        int i43 = i42 + 1;
        bArr[i42] = 9;
        // clientInfo is read straight from the provider and re-read on each loop pass, after its
        // length has already been written, so it must not change while the packet is built.
        ByteArray byteArray = this.sipProvider.clientInfo;
        int i44 = i43 + 1;
        bArr[i43] = (byte) ((byteArray.length >> 8) & 255);
        int i45 = i44 + 1;
        bArr[i44] = (byte) (byteArray.length & 255);
        int i46 = i45;
        int i47 = 0;
        while (true) {
            ByteArray byteArray2 = this.sipProvider.clientInfo;
            if (i47 >= byteArray2.length) {
                break;
            }
            bArr[i46] = byteArray2.getCharacterAt(i47);
            i47++;
            i46++;
        }
        ByteArray byteArray3 = TextUtils.isEmpty(SIPProvider.current.customVersion) ? new ByteArray(SIPProvider.getVersion()) : new ByteArray(SIPProvider.current.customVersion);
        int i48 = i46 + 1;
        bArr[i46] = -112;
        int i49 = i48 + 1;
        bArr[i48] = 17;
        int i50 = i49 + 1;
        bArr[i49] = (byte) ((byteArray3.length >> 8) & 255);
        int i51 = i50 + 1;
        bArr[i50] = (byte) (byteArray3.length & 255);
        int i52 = i51;
        for (int i53 = 0; i53 < byteArray3.length; i53++) {
            bArr[i52] = byteArray3.getCharacterAt(i53);
            i52++;
        }
        // A packet ending at offset 90 stores 86 and returns 90.
        int i54 = i52 - 4;
        bArr[2] = (byte) ((i54 >> 8) & 255);
        bArr[3] = (byte) (i54 & 255);
        return i52;
    }

    /**
     * Builds the voice-call request, type bytes 0 and 2, holding only attribute 1 with the
     * username. The length is set before writing as username length plus 4, which counts the
     * attribute header but not the packet header, matching the builders that subtract 4. Only byte
     * 3 holds it, so the value wraps once the username passes 251 bytes. For "abc" it stores 7 and
     * returns 11.
     */
    public final int buildVoiceCallPacket(byte[] bArr) {
        byte[] bytes = ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username.getBytes();
        Timber.d("buildPacketForVoiceCall", new Object[0]);
        bArr[0] = 0;
        bArr[1] = 2;
        bArr[2] = 0;
        bArr[3] = (byte) (bytes.length + 4);
        bArr[4] = 0;
        bArr[5] = 1;
        bArr[6] = 0;
        bArr[7] = (byte) bytes.length;
        int i = 8;
        for (int i2 = 0; i2 < bytes.length; i2++) {
            bArr[i] = bytes[i2];
            i++;
        }
        return i;
    }

    /**
     * Turns a successful sign-up reply into the three strings given to onCredentialsReceived. The
     * two callers pass, in order: the attribute 40 or attribute 1 value, the nonce, the attribute
     * 8 value, the attribute 15 value and the attribute 31 value. byteArray3 is unmasked in place
     * and then read as the third string.
     */
    public final void notifySignUpResult(ByteArray byteArray, ByteArray byteArray2, ByteArray byteArray3, ByteArray byteArray4, ByteArray byteArray5) {
        byte[] v;
        // With an empty first argument the account username stands in as the second mask, and
        // later as the fallback first string.
        if (byteArray.isEmpty()) {
            v = ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username.getBytes();
        } else {
            v = byteArray.arr;
        }
        // Unmask the encrypted password: XOR with the nonce, then with the number.
        for (int i = 0; i < byteArray3.length; i++) {
            byte[] arr = byteArray3.arr;
            arr[i] &= 255;
            arr[i] ^= byteArray2.arr[i % byteArray2.length];
        }
        // Both masks repeat cyclically: with a 4-byte nonce and a 3-byte number, password byte 6
        // is combined with nonce byte 2 and number byte 0. For example a masked byte 0x53 XOR
        // nonce byte 0x12 gives 0x41, and XOR number byte 0x31 then gives 0x70.
        for (int i2 = 0; i2 < byteArray3.length; i2++) {
            byte[] arr = byteArray3.arr;
            arr[i2] &= 255;
            arr[i2] ^= v[i2 % v.length];
        }
        // The first string starts as the attribute 15 value; the second starts as the number and
        // is replaced by the attribute 31 value when that is non-empty.
        String arrayOfByteArraysToString = byteArray4.toString();
        String arrayOfByteArraysToString2 = byteArray.toString();
        if (!byteArray5.isEmpty()) {
            arrayOfByteArraysToString2 = byteArray5.toString();
        }
        // When both are empty, both are reset to the first argument's text; only the first empty
        // takes the mask bytes v as text; only the second empty copies the first. Number "123",
        // empty attribute 15 and attribute 31 "700" yield "123" and "700".
        if (TextUtils.isEmpty(arrayOfByteArraysToString) && TextUtils.isEmpty(arrayOfByteArraysToString2)) {
            arrayOfByteArraysToString = byteArray.toString();
            arrayOfByteArraysToString2 = byteArray.toString();
        } else if (TextUtils.isEmpty(arrayOfByteArraysToString) && !TextUtils.isEmpty(arrayOfByteArraysToString2)) {
            arrayOfByteArraysToString = new String(v);
        } else if (!TextUtils.isEmpty(arrayOfByteArraysToString) && TextUtils.isEmpty(arrayOfByteArraysToString2)) {
            arrayOfByteArraysToString2 = arrayOfByteArraysToString;
        }
        // Every block listener receives the same three strings.
        Iterator<BlockListener> it = this.sipProvider.blockListeners.iterator();
        while (it.hasNext()) {
            it.next().onCredentialsReceived(arrayOfByteArraysToString, arrayOfByteArraysToString2, byteArray3.toString());
        }
    }

    /**
     * Parses a type 4 sign-up reply. Values are gathered first and acted on after the loop, except
     * attributes 151, 152 and 224, whose listeners fire as soon as they are read. Status 1 is
     * success: credentials are passed on when attribute 8 was present, onSignUpSuccess fires, and
     * a non-empty attribute 150 is shown through showWelcomeMessage with attribute 154 as the
     * first argument. Any other status, or none, reports onSignUpFailed with the attribute 25 text
     * or an empty string.
     */
    public final void processAutoSignUpResponse(byte[] bArr) {
        ByteArray byteArray = new ByteArray(100);
        ByteArray byteArray2 = new ByteArray(100);
        ByteArray byteArray3 = new ByteArray(100);
        ByteArray byteArray4 = new ByteArray(100);
        ByteArray byteArray5 = new ByteArray(100);
        // The parse limit is the smaller of the declared length and the buffer size, with the
        // declared length treated as an end offset that includes the header. Declared 20 in a
        // 1000-byte buffer: an attribute at offset 4 with length 10 ends at 18, the next header
        // would need offsets 18 to 21, and the loop stops.
        int i3 = Math.min(((bArr[2] & 255) << 8) | (bArr[3] & 255), bArr.length);
        ByteArray byteArray6 = new ByteArray(500);
        ByteArray byteArray7 = new ByteArray(500);
        ByteArray byteArray8 = new ByteArray(500);
        int i4 = 4;
        int i = -1;
        while (i4 + 4 <= i3) {
            int i7 = ((bArr[i4] & 255) << 8) | (bArr[i4 + 1] & 255);
            int i9 = ((bArr[i4 + 2] & 255) << 8) | (bArr[i4 + 3] & 255);
            int i10 = i4 + 4;
            // A value that would run past the limit ends parsing; attributes read before it still
            // count.
            if (i10 + i9 > i3) {
                break;
            }
            Timber.d("processAutoSignUp: Attribute Type: " + i7 + " Attribute Length: " + i9, new Object[0]);
            // Status is two big-endian bytes, so 0 and 1 give 1; i stays -1 when no status
            // arrives, which the code below treats as failure.
            if (i7 == 3 && i9 >= 2) {
                i = ((bArr[i10] & 255) << 8) | (bArr[i10 + 1] & 255);
                i10 += 2;
                Timber.d("processAutoSignUp: got STATUS: " + i, new Object[0]);
            } else if (i7 == 150 && i9 > 0) {
                byteArray7.append(bArr, i10, i9);
                i10 += i9;
                Timber.d("processAutoSignUp: got WELCOME_MESSAGE: " + byteArray7, new Object[0]);
            } else if (i7 == 154 && i9 > 0) {
                byteArray8.append(bArr, i10, i9);
                i10 += i9;
                Timber.d("processAutoSignUp: got NOTIFICATION_USER_NAME: " + byteArray8, new Object[0]);
            } else if (i7 == 25 && i9 > 0) {
                byteArray6.append(bArr, i10, i9);
                i10 += i9;
                Timber.d("processAutoSignUp: got ERROR_DESCRIPTION: " + byteArray6, new Object[0]);
            } else if (i7 == 151 && i9 >= 2) {
                // A value of 1 turns availability on for every presence listener; any other value
                // turns it off.
                int i11 = ((bArr[i10] & 255) << 8) | (bArr[i10 + 1] & 255);
                i10 += 2;
                Iterator<PresenceListener> it = this.sipProvider.presenceListeners.iterator();
                while (it.hasNext()) {
                    it.next().setAvailable(i11 == 1);
                }
                Timber.d("processAutoSignUp: got IM_ENABLE: " + i11, new Object[0]);
            } else if (i7 == 152 && i9 >= 2) {
                // Same rule as above, applied to setRegistered.
                int i13 = ((bArr[i10] & 255) << 8) | (bArr[i10 + 1] & 255);
                i10 += 2;
                Iterator<PresenceListener> it2 = this.sipProvider.presenceListeners.iterator();
                while (it2.hasNext()) {
                    it2.next().setRegistered(i13 == 1);
                }
                Timber.d("processAutoSignUp: got FILE_TRANSFER_ENABLE: " + i13, new Object[0]);
            } else if (i7 == 5 && i9 > 0) {
                // The new nonce replaces the shared one, so every later builder uses it.
                this.passwordNonce.reset();
                this.passwordNonce.append(bArr, i10, i9);
                i10 += i9;
                Timber.d("processAutoSignUp: got PASSWORD_NONCE: " + this.passwordNonce, new Object[0]);
            } else if (i7 == 1 && i9 > 0) {
                byteArray2.reset();
                byteArray2.append(bArr, i10, i9);
                i10 += i9;
                Timber.d("processAutoSignUp: got PHONE_NUMBER: " + byteArray2, new Object[0]);
            } else if (i7 == 15 && i9 > 0) {
                byteArray5.reset();
                byteArray5.append(bArr, i10, i9);
                i10 += i9;
                Timber.d("processAutoSignUp: got SIP_USER_NAME: " + byteArray5, new Object[0]);
            } else if (i7 == 31 && i9 > 0) {
                byteArray4.reset();
                byteArray4.append(bArr, i10, i9);
                i10 += i9;
                Timber.d("processAutoSignUp: got CALLER_ID_VALUE: " + byteArray4, new Object[0]);
            } else if (i7 == 8 && i9 > 0) {
                byteArray.reset();
                byteArray.append(bArr, i10, i9);
                i10 += i9;
                Timber.d("processAutoSignUp: got ENCRYPTED_PASSWORD", new Object[0]);
            } else if (i7 == 20 && i9 > 0) {
                // Attributes 20, 26, 21 and 22 are only logged, and only when debugLog is on.
                ByteArray byteArray9 = new ByteArray(bArr, i10, i9);
                i10 += i9;
                if (SIPProvider.debugLog) {
                    Timber.d("processAutoSignUp: got NAME: " + byteArray9, new Object[0]);
                }
            } else if (i7 == 26 && i9 > 0) {
                ByteArray byteArray10 = new ByteArray(bArr, i10, i9);
                i10 += i9;
                if (SIPProvider.debugLog) {
                    Timber.d("processAutoSignUp: got OFFICER_ID: " + byteArray10, new Object[0]);
                }
            } else if (i7 == 21 && i9 > 0) {
                ByteArray byteArray11 = new ByteArray(bArr, i10, i9);
                i10 += i9;
                if (SIPProvider.debugLog) {
                    Timber.d("processAutoSignUp: got DESIGNATION: " + byteArray11, new Object[0]);
                }
            } else if (i7 == 22 && i9 > 0) {
                ByteArray byteArray12 = new ByteArray(bArr, i10, i9);
                i10 += i9;
                if (SIPProvider.debugLog) {
                    Timber.d("processAutoSignUp: got OFFICE_NAME: " + byteArray12, new Object[0]);
                }
            } else if (i7 == 40) {
                // Attribute 40 is accepted even with length 0, which leaves byteArray3 empty.
                ByteArray byteArray13 = new ByteArray(bArr, i10, i9);
                i10 += i9;
                byteArray3.copy(byteArray13);
                Timber.v("processAutoSignUp: got ACTUAL_PIN: " + byteArray3 + " false", new Object[0]);
            } else if (i7 == 224 && i9 >= 2) {
                int i15 = ((bArr[i10] & 255) << 8) | (bArr[i10 + 1] & 255);
                i10 += 2;
                Iterator<BlockListener> it3 = this.sipProvider.blockListeners.iterator();
                while (it3.hasNext()) {
                    it3.next().onClientSignUpStatus(i15);
                }
                Timber.v("processAutoSignUp: got CLIENT_SIGNUP_STATUS: " + i15, new Object[0]);
            } else {
                // Unknown types, and known types whose length fails their minimum, are skipped by
                // their declared length.
                i10 += i9;
            }
            i4 = i10;
        }
        if (i == 1) {
            if (!byteArray.isEmpty()) {
                // With signup numbers configured the attribute 40 value serves as the number,
                // otherwise the attribute 1 value.
                notifySignUpResult(new ByteArray().copy(SIPProvider.getSettings().signupNumbers.size() > 0 ? byteArray3 : byteArray2), new ByteArray().copy(this.passwordNonce), new ByteArray().copy(byteArray), new ByteArray().copy(byteArray5), new ByteArray().copy(byteArray4));
            }
            Iterator<BlockListener> it4 = this.sipProvider.blockListeners.iterator();
            while (it4.hasNext()) {
                it4.next().onSignUpSuccess();
            }
            // The welcome message is shown only when attribute 150 was non-empty; attribute 154
            // may still be empty.
            if (!byteArray7.isEmpty()) {
                Iterator<DisplayListener> it5 = this.sipProvider.displayListeners.iterator();
                while (it5.hasNext()) {
                    it5.next().showWelcomeMessage(byteArray8.toString(), byteArray7.toString());
                }
            }
        } else if (!byteArray6.isEmpty()) {
            Iterator<BlockListener> it6 = this.sipProvider.blockListeners.iterator();
            while (it6.hasNext()) {
                it6.next().onSignUpFailed(byteArray6.toString());
            }
        } else {
            Iterator<BlockListener> it7 = this.sipProvider.blockListeners.iterator();
            while (it7.hasNext()) {
                it7.next().onSignUpFailed("");
            }
        }
    }

    /**
     * Entry point for a received reply, where i is the received byte count and nothing happens for
     * 0 or less. Bytes 0 and 1 give the message type and bytes 2 and 3 the declared length; the
     * type picks one branch below, several of which hand the whole buffer to another component.
     * Each branch that parses bounds itself by the smaller of the declared length and the buffer
     * size.
     */
    public void handleSignUpResponse(byte[] bArr, int i) {
        Timber.i("Response processAutoSignUp: " + new String(bArr), new Object[0]);
        if (i > 0) {
            int i5 = ((bArr[0] & 255) << 8) | (bArr[1] & 255);
            int i6 = ((bArr[2] & 255) << 8) | (bArr[3] & 255);
            Timber.i("processAutoSignUp: messageType: " + i5 + " MessageLength: " + i6, new Object[0]);
            // Type 213 carries the nonce for the nonce sign-up flow. After the attributes are
            // read, a sign-up packet is sent whatever they held: the email form when the restored
            // username is a valid email, otherwise the plain form with the saved signupMode.
            if (i5 == 213 && i6 > 0) {
                int i7 = Math.min(((bArr[2] & 255) << 8) | (bArr[3] & 255), bArr.length);
                new ByteArray();
                int i8 = 4;
                while (i8 + 4 <= i7) {
                    int i11 = ((bArr[i8] & 255) << 8) | (bArr[i8 + 1] & 255);
                    int i4 = ((bArr[i8 + 2] & 255) << 8) | (bArr[i8 + 3] & 255);
                    int i12 = i8 + 4;
                    if (i12 + i4 > i7) {
                        break;
                    }
                    Timber.i("parseSignupNonceRespponse: attributeType: " + i11 + " attributeLength: " + i4, new Object[0]);
                    if (i11 == 5 && i4 > 0) {
                        // Listeners hear onPasswordNonceReceived before the new nonce is stored,
                        // so reading passwordNonce inside that callback still gives the previous
                        // value.
                        Iterator<BlockListener> it = this.sipProvider.blockListeners.iterator();
                        while (it.hasNext()) {
                            it.next().onPasswordNonceReceived();
                        }
                        this.passwordNonce.reset();
                        this.passwordNonce.append(bArr, i12, i4);
                        i8 = i12 + i4;
                        if (SIPProvider.debugLog) {
                            Timber.d("parseSignupNonceRespponse: got PASSWORD_NONCE: " + this.passwordNonce, new Object[0]);
                        }
                    } else if (i11 == 3 && i4 >= 2) {
                        int i14 = ((bArr[i12] & 255) << 8) | (bArr[i12 + 1] & 255);
                        i8 = i12 + 2;
                        if (SIPProvider.debugLog) {
                            Timber.d("parseSignupNonceRespponse: got SIGN_UP_STATUS: " + i14, new Object[0]);
                        }
                    } else if (i11 == 25 && i4 > 0) {
                        ByteArray byteArray2 = new ByteArray(bArr, i12, i4);
                        i8 = i12 + i4;
                        if (SIPProvider.debugLog) {
                            Timber.d("parseSignupNonceRespponse: got ERROR_DESCRIPTION: " + byteArray2, new Object[0]);
                        }
                    } else {
                        i8 = i12 + i4;
                        if (SIPProvider.debugLog) {
                            Timber.d("parseSignupNonceRespponse: got UNKNOWN_ATTRIBUTE", new Object[0]);
                        }
                    }
                }
                try {
                    // Fresh 1000-byte buffer; the builders write without bounds checks, so an
                    // oversized packet throws and ends in the catch below as a failed sign-up.
                    byte[] bArr2 = new byte[1000];
                    int i2;
                    if (NetUtils.isValidEmail(NetUtils.restoreEmailAt(((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username))) {
                        i2 = buildEmailSignUpPacket(bArr2);
                    } else {
                        i2 = buildSignUpPacket((byte) 1, bArr2, this.signupMode);
                    }
                    // Reads back the type code just written, for the log only.
                    int i15 = ((bArr2[0] & 255) << 8) | (bArr2[1] & 255);
                    ErrorLogger errorLogger = this.logger;
                    errorLogger.logInfo("sendSignupPacket type code = " + i15);
                    Timber.i("Sending signup packet to : " + this.sipProvider.serverAddress + " Data length: " + i2, new Object[0]);
                    // With no server address known, nothing is sent and no listener is told.
                    if (this.sipProvider.serverAddress != null) {
                        Timber.i("Sending signup packet : " + new String(bArr2, 0, i2), new Object[0]);
                        DatagramPacket datagramPacket = new DatagramPacket(bArr2, i2);
                        datagramPacket.setSocketAddress(this.sipProvider.serverAddress);
                        this.sipProvider.sendDatagram(datagramPacket);
                    }
                } catch (Exception e) {
                    // Any exception while building or sending reports onSignUpFailed with an empty
                    // reason.
                    Timber.e(e, "Signup request sending -");
                    Iterator<BlockListener> itFail = this.sipProvider.blockListeners.iterator();
                    while (itFail.hasNext()) {
                        itFail.next().onSignUpFailed("");
                    }
                }
            } else if (i5 == 4 && i6 > 0) {
                // Type 4 needs a positive declared length; a zero length falls through to the
                // later checks and ends as unrecognised.
                processAutoSignUpResponse(bArr);
            } else if (i5 == 5) {
                // Type 5 is parsed like type 4 but decided differently: a non-empty attribute 25
                // reports failure and wins over everything; otherwise a non-empty attribute 8
                // passes the credentials on, reports success and calls onSignUpCompleted; with
                // neither, no listener hears anything. Status is only logged.
                int i17 = Math.min(((bArr[2] & 255) << 8) | (bArr[3] & 255), bArr.length);
                ByteArray byteArray3 = new ByteArray(100);
                ByteArray byteArray4 = new ByteArray(100);
                ByteArray byteArray5 = new ByteArray(100);
                ByteArray byteArray6 = new ByteArray(100);
                ByteArray byteArray7 = new ByteArray(100);
                ByteArray byteArray8 = new ByteArray(500);
                // Created on the first attribute 219, 220 or 221 of this reply; 219 sets label
                // from the text, while 221 sets minId and 220 sets maxId from the text read
                // through toIntegerWhenValueIsInteger.
                SessionData sessionData = null;
                int i18 = 4;
                while (i18 + 4 <= i17) {
                    int i20 = ((bArr[i18] & 255) << 8) | (bArr[i18 + 1] & 255);
                    int i22 = ((bArr[i18 + 2] & 255) << 8) | (bArr[i18 + 3] & 255);
                    int i23 = i18 + 4;
                    if (i23 + i22 > i17) {
                        break;
                    }
                    if (SIPProvider.debugLog) {
                        Timber.i("type: " + i20 + " lenght: " + i22, new Object[0]);
                    }
                    if (i20 == 3 && i22 >= 2) {
                        Timber.d("processAutoSignUp: got SIGN_UP_STATUS: " + (((bArr[i23] & 255) << 8) | (bArr[i23 + 1] & 255)), new Object[0]);
                        i18 = i23 + 2;
                    } else if (i20 == 5 && i22 > 0) {
                        Timber.d("processAutoSignUp: got PASSWORD_NONCE", new Object[0]);
                        Iterator<BlockListener> it2 = this.sipProvider.blockListeners.iterator();
                        while (it2.hasNext()) {
                            it2.next().onPasswordNonceReceived();
                        }
                        this.passwordNonce.reset();
                        this.passwordNonce.append(bArr, i23, i22);
                        i18 = i23 + i22;
                    } else if (i20 == 8 && i22 > 0) {
                        Timber.d("processAutoSignUp: got ENCRYPTED_PASSWORD", new Object[0]);
                        byteArray6.reset();
                        byteArray6.append(bArr, i23, i22);
                        i18 = i23 + i22;
                    } else if (i20 == 1 && i22 > 0) {
                        Timber.d("processAutoSignUp: got PHONE_NUMBER", new Object[0]);
                        byteArray4.reset();
                        byteArray4.append(bArr, i23, i22);
                        i18 = i23 + i22;
                    } else if (i20 == 31 && i22 > 0) {
                        byteArray7.reset();
                        byteArray7.append(bArr, i23, i22);
                        i18 = i23 + i22;
                        Timber.d("processAutoSignUp: got CALLER_ID_VALUE: " + byteArray7, new Object[0]);
                    } else if (i20 == 15 && i22 > 0) {
                        byteArray5.reset();
                        byteArray5.append(bArr, i23, i22);
                        i18 = i23 + i22;
                        Timber.d("processAutoSignUp: got SIP_USER_NAME: " + byteArray5, new Object[0]);
                    } else if (i20 == 25 && i22 > 0) {
                        byteArray8.reset();
                        byteArray8.append(bArr, i23, i22);
                        i18 = i23 + i22;
                        Timber.d("processAutoSignUp: got ERROR_DESCRIPTION: " + byteArray8, new Object[0]);
                    } else if (i20 == 219) {
                        if (sessionData == null) {
                            sessionData = new SessionData();
                        }
                        ByteArray byteArray9 = new ByteArray(80);
                        byteArray9.reset();
                        byteArray9.append(bArr, i23, i22);
                        i18 = i23 + i22;
                        sessionData.label = byteArray9.toString();
                        Timber.i("parseSignUpACKResponse: PREFIX_OF_OTP_CALL_NUMBER = " + sessionData.label, new Object[0]);
                    } else if (i20 == 221) {
                        if (sessionData == null) {
                            sessionData = new SessionData();
                        }
                        ByteArray byteArray10 = new ByteArray(80);
                        byteArray10.reset();
                        byteArray10.append(bArr, i23, i22);
                        i18 = i23 + i22;
                        sessionData.minId = byteArray10.toIntegerWhenValueIsInteger();
                        Timber.i("parseSignUpACKResponse: OTP_LENGTH = " + sessionData.minId, new Object[0]);
                    } else if (i20 == 220) {
                        if (sessionData == null) {
                            sessionData = new SessionData();
                        }
                        ByteArray byteArray11 = new ByteArray(80);
                        byteArray11.reset();
                        byteArray11.append(bArr, i23, i22);
                        i18 = i23 + i22;
                        sessionData.maxId = byteArray11.toIntegerWhenValueIsInteger();
                        Timber.i("parseSignUpACKResponse: OTP_INDEX = " + sessionData.maxId, new Object[0]);
                    } else if (i20 == 20 && i22 > 0) {
                        // Attributes 20, 21 and 22 are only logged, and only with debugLog on.
                        ByteArray byteArray12 = new ByteArray(bArr, i23, i22);
                        i18 = i23 + i22;
                        if (SIPProvider.debugLog) {
                            Timber.d("parseSignupRequestStatusRespponse: got NAME: " + byteArray12, new Object[0]);
                        }
                    } else if (i20 == 21 && i22 > 0) {
                        ByteArray byteArray13 = new ByteArray(bArr, i23, i22);
                        i18 = i23 + i22;
                        if (SIPProvider.debugLog) {
                            Timber.d("parseSignupRequestStatusRespponse: got DESIGNATION: " + byteArray13, new Object[0]);
                        }
                    } else if (i20 == 22 && i22 > 0) {
                        ByteArray byteArray14 = new ByteArray(bArr, i23, i22);
                        i18 = i23 + i22;
                        if (SIPProvider.debugLog) {
                            Timber.d("parseSignupRequestStatusRespponse: got OFFICE_NAME: " + byteArray14, new Object[0]);
                        }
                    } else if (i20 == 40) {
                        ByteArray byteArray15 = new ByteArray(bArr, i23, i22);
                        i18 = i23 + i22;
                        byteArray3.copy(byteArray15);
                        Timber.v("processAutoSignUp: got ACTUAL_PIN: " + byteArray3 + " false", new Object[0]);
                    } else if (i20 == 224 && i22 >= 2) {
                        int i31 = ((bArr[i23] & 255) << 8) | (bArr[i23 + 1] & 255);
                        i18 = i23 + 2;
                        Iterator<BlockListener> it3 = this.sipProvider.blockListeners.iterator();
                        while (it3.hasNext()) {
                            it3.next().onClientSignUpStatus(i31);
                        }
                        Timber.v("processAutoSignUp: got CLIENT_SIGNUP_STATUS: " + i31, new Object[0]);
                    } else {
                        i18 = i23 + i22;
                    }
                }
                if (!byteArray8.isEmpty()) {
                    Iterator<BlockListener> it4 = this.sipProvider.blockListeners.iterator();
                    while (it4.hasNext()) {
                        it4.next().onSignUpFailed(byteArray8.toString());
                    }
                } else if (!byteArray6.isEmpty()) {
                    // Same number choice as in the type 4 handler: the attribute 40 value with
                    // signup numbers configured, else the attribute 1 value.
                    notifySignUpResult(new ByteArray().copy(SIPProvider.getSettings().signupNumbers.size() > 0 ? byteArray3 : byteArray4), new ByteArray().copy(this.passwordNonce), new ByteArray().copy(byteArray6), new ByteArray().copy(byteArray5), new ByteArray().copy(byteArray7));
                    Iterator<BlockListener> it5 = this.sipProvider.blockListeners.iterator();
                    while (it5.hasNext()) {
                        it5.next().onSignUpSuccess();
                    }
                    this.sipProvider.onSignUpCompleted();
                }
            } else if (i5 == 6) {
                if (SIPProvider.debugLog) {
                    Timber.d("processAutoSignUp: got ACK_MESSAGE_TYPE_PASSWORD_BY_CALL", new Object[0]);
                }
            } else if (i5 == 211) {
                // Type 211 answers the PIN sign-up. The nonce is cleared first so only one carried
                // by this reply counts, and status starts at -1. A nonce with any status other
                // than 1 rebuilds and resends the PIN packet with the saved username and flag, now
                // adding nonce and digest; status 1 reports success even when a nonce came along;
                // anything else reports failure. Status 2 plus a nonce resends, while no status
                // and no nonce reports false.
                new ByteArray(500);
                this.passwordNonce.reset();
                int i32 = Math.min(((bArr[2] & 255) << 8) | (bArr[3] & 255), bArr.length);
                int i33 = 4;
                int i34 = -1;
                while (i33 + 4 <= i32) {
                    int i37 = ((bArr[i33] & 255) << 8) | (bArr[i33 + 1] & 255);
                    int i39 = ((bArr[i33 + 2] & 255) << 8) | (bArr[i33 + 3] & 255);
                    int i40 = i33 + 4;
                    if (i40 + i39 > i32) {
                        break;
                    }
                    if (SIPProvider.debugLog) {
                        Timber.i("type: " + i37 + " lenght: " + i39, new Object[0]);
                    }
                    if (i37 == 3 && i39 >= 2) {
                        i34 = ((bArr[i40] & 255) << 8) | (bArr[i40 + 1] & 255);
                        i33 = i40 + 2;
                        Timber.d("processAutoSignUp: got STATUS: " + i34, new Object[0]);
                    } else {
                        if (i37 == 5 && i39 > 0) {
                            this.passwordNonce.reset();
                            this.passwordNonce.append(bArr, i40, i39);
                            Timber.d("processAutoSignUp: got PASSWORD_NONCE: " + this.passwordNonce, new Object[0]);
                        }
                        i33 = i40 + i39;
                    }
                }
                if (!this.passwordNonce.isEmpty() && i34 != 1) {
                    String str3 = this.signUpUsername;
                    boolean z = this.signUpOtpFlag;
                    try {
                        byte[] bArr3 = new byte[1000];
                        int buildPinSignUpPacket = buildPinSignUpPacket(bArr3, str3, z);
                        int i41 = ((bArr3[0] & 255) << 8) | (bArr3[1] & 255);
                        ErrorLogger errorLogger2 = this.logger;
                        errorLogger2.logInfo("sendSignupPacket type code = " + i41);
                        Timber.i("Sending signup packet to : " + this.sipProvider.serverAddress + " Data length: " + buildPinSignUpPacket, new Object[0]);
                        if (this.sipProvider.serverAddress != null) {
                            Timber.i("Sending signup packet : " + new String(bArr3, 0, buildPinSignUpPacket), new Object[0]);
                            DatagramPacket datagramPacket2 = new DatagramPacket(bArr3, buildPinSignUpPacket);
                            datagramPacket2.setSocketAddress(this.sipProvider.serverAddress);
                            this.sipProvider.sendDatagram(datagramPacket2);
                        }
                    } catch (Exception e2) {
                        // A failure here is printed only; no listener hears of it.
                        System.out.println("error to send signup packet:" + e2);
                    }
                } else if (i34 == 1) {
                    Iterator<BlockListener> it6 = this.sipProvider.blockListeners.iterator();
                    while (it6.hasNext()) {
                        it6.next().onPinSignUpResult(true, this.signUpUsername);
                    }
                } else {
                    Iterator<BlockListener> it7 = this.sipProvider.blockListeners.iterator();
                    while (it7.hasNext()) {
                        it7.next().onPinSignUpResult(false, this.signUpUsername);
                    }
                }
            } else if (i5 == 50) {
                new ByteArray(500);
                // Type 50: status starts at 1, so a reply without a status attribute triggers
                // nothing. A nonce together with a status other than 1 sends the password check
                // through sendPacket(104) with the account password; in every other case nothing
                // is sent or reported.
                this.passwordNonce.reset();
                int i42 = Math.min(((bArr[2] & 255) << 8) | (bArr[3] & 255), bArr.length);
                int i16 = 1;
                int i43 = 4;
                while (i43 + 4 <= i42) {
                    int i46 = ((bArr[i43] & 255) << 8) | (bArr[i43 + 1] & 255);
                    int i48 = ((bArr[i43 + 2] & 255) << 8) | (bArr[i43 + 3] & 255);
                    int i49 = i43 + 4;
                    if (i49 + i48 > i42) {
                        break;
                    }
                    if (SIPProvider.debugLog) {
                        Timber.i("type: " + i46 + " lenght: " + i48, new Object[0]);
                    }
                    if (i46 == 3 && i48 >= 2) {
                        i16 = ((bArr[i49] & 255) << 8) | (bArr[i49 + 1] & 255);
                        i43 = i49 + 2;
                        Timber.d("processAutoSignUp: got STATUS: " + i16, new Object[0]);
                    } else {
                        if (i46 == 5 && i48 > 0) {
                            this.passwordNonce.reset();
                            this.passwordNonce.append(bArr, i49, i48);
                            Timber.d("processAutoSignUp: got PASSWORD_NONCE: " + this.passwordNonce, new Object[0]);
                        }
                        i43 = i49 + i48;
                    }
                }
                if (!this.passwordNonce.isEmpty() && i16 != 1) {
                    sendPacket(104, ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().password);
                }
            } else if (i5 == 28) {
                Timber.w("RESPONSE_TYPE_ACK", new Object[0]);
            } else if (i5 == 34) {
                // Types 34 and 36 feed the directory search; 38 and 44 go to the block and unblock
                // handlers, and 40 and 42 both go to the block list handler.
                handleSearchContactResponse(bArr);
            } else if (i5 == 36) {
                handleMissingContactResponse(bArr);
            } else if (i5 == 38) {
                BlockListManager.getInstance().handleBlockResponse(bArr);
            } else if (i5 == 44) {
                BlockListManager.getInstance().handleUnblockResponse(bArr);
            } else if (i5 == 40) {
                BlockListManager.getInstance().handleBlockListResponse(bArr);
            } else if (i5 == 42) {
                BlockListManager.getInstance().handleBlockListResponse(bArr);
            } else if (i5 == 46) {
                // PhoneVerificationHelper.instance is created on first use by either type 46 or
                // 48, and both types go to the same method.
                if (PhoneVerificationHelper.instance == null) {
                    PhoneVerificationHelper.instance = new PhoneVerificationHelper();
                }
                PhoneVerificationHelper.instance.processPhoneVerificationResponse(bArr);
            } else if (i5 == 48) {
                if (PhoneVerificationHelper.instance == null) {
                    PhoneVerificationHelper.instance = new PhoneVerificationHelper();
                }
                PhoneVerificationHelper.instance.processPhoneVerificationResponse(bArr);
            } else if (i5 == 97) {
                // Types 97 and 99 both go to the same incoming packet parser, and type 111 to
                // PacketRouter.
                IncomingPacketParser.getInstance().parsePacket(bArr);
            } else if (i5 == 99) {
                IncomingPacketParser.getInstance().parsePacket(bArr);
            } else if (i5 == 111) {
                PacketRouter.handlePacket(bArr);
            } else if (i5 == 113) {
                this.logger.logInfo("got SET_PRIVACY_STATUS callback");
                // The stored request kind decides which privacy handler reads the reply: 0 the
                // picture handler, 1 the status handler, and any other value, including the
                // default -1, runs both.
                int intOrDefault = AccountPrefs.getIntOrDefault("KEY_SENDING_CHANGE_REQUEST_FOR", -1);
                ErrorLogger errorLogger3 = this.logger;
                errorLogger3.logInfo("requestType = " + intOrDefault);
                if (intOrDefault == 0) {
                    AppUtils.processProfilePicturePrivacy(bArr);
                } else if (intOrDefault == 1) {
                    AppUtils.processStatusPrivacy(bArr);
                } else {
                    AppUtils.processProfilePicturePrivacy(bArr);
                    AppUtils.processStatusPrivacy(bArr);
                }
            } else {
                // Unrecognised types are only logged.
                Timber.i("processAutoSignUp: messageType: " + i5 + " not recognized", new Object[0]);
            }
        }
    }

    /**
     * Handles a reply to a missing-packet request; it does nothing until a search reply with
     * attribute 23 has set includeHidden. The sequence comes from attribute 33 here rather than
     * 24, and contacts are collected as in handleSearchContactResponse, except that the literal
     * text "null" in name or number drops the contact and a blank number is accepted.
     */
    public void handleMissingContactResponse(byte[] bArr) {
        if (!this.searchContactUtil.includeHidden) {
            return;
        }
        int i = Math.min(((bArr[2] & 255) << 8) | (bArr[3] & 255), bArr.length);
        // A reply without a sequence attribute counts as packet 1.
        int i2 = 1;
        int i3 = 4;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        while (i3 + 4 <= i) {
            int i5 = ((bArr[i3] & 255) << 8) | (bArr[i3 + 1] & 255);
            int i7 = ((bArr[i3 + 2] & 255) << 8) | (bArr[i3 + 3] & 255);
            int i8 = i3 + 4;
            Timber.v("attributeType: " + i5 + " attributeLength: " + i7, new Object[0]);
            if (i8 + i7 > i) {
                break;
            }
            if (i5 == 33 && i7 >= 2) {
                i2 = ((bArr[i8] & 255) << 8) | (bArr[i8 + 1] & 255);
                i8 = i8 + 2;
                synchronized (this.searchContactUtil.lock) {
                    // startIndex only moves forward, under the shared lock, to the highest
                    // sequence seen.
                    if (this.searchContactUtil.startIndex < i2) {
                        this.searchContactUtil.startIndex = i2;
                    }
                }
                Timber.v("Missing PACKET SEQ: " + i2, new Object[0]);
            } else if (i5 == 1) {
                ByteArray byteArray = new ByteArray(bArr, i8, i7);
                i8 += i7;
                str6 = byteArray.toString();
                Timber.v("Missing PHONE_NUMBER: " + str6 + " " + (str6 == null), new Object[0]);
            } else if (i5 == 20) {
                str4 = new ByteArray(bArr, i8, i7).toString().trim();
                i8 += i7;
                Timber.v("Missing NAME: " + str4 + " " + (str4 == null), new Object[0]);
            } else if (i5 == 21) {
                ByteArray byteArray2 = new ByteArray(bArr, i8, i7);
                i8 += i7;
                str5 = byteArray2.toString().trim();
                Timber.v("Missing DESIGNATION: " + str5 + " " + (str5 == null), new Object[0]);
            } else if (i5 == 22) {
                ByteArray byteArray3 = new ByteArray(bArr, i8, i7);
                i8 += i7;
                str3 = byteArray3.toString();
                Timber.v("Missing OFFICE_NAME: " + str3 + " " + (str3 == null), new Object[0]);
            } else if (i5 == 40) {
                ByteArray byteArray4 = new ByteArray(bArr, i8, i7);
                i8 += i7;
                str2 = byteArray4.toString();
                actualPins.add(str2);
                Timber.v("Missing ACTUAL_PIN: " + str2 + " " + (str2 == null), new Object[0]);
            } else {
                i8 += i7;
            }
            i3 = i8;
            // A contact is emitted as soon as both number and name are known, taking whatever
            // designation, office and PIN arrived before that point; fields arriving later carry
            // over into the next contact. The order name, number, designation gives a first
            // contact without designation and hands that designation to the next one.
            if (str6 != null && str4 != null) {
                ContactEntry contactEntry = new ContactEntry("", str6, str4, str5, str3, str2, "", "");
                // Duplicates are judged by contacts.contains, which uses ContactEntry's equals; a
                // dropped contact still clears the collected fields below.
                if (!this.searchContactUtil.contacts.contains(contactEntry) && !str4.equals("null") && !str6.equals("null")) {
                    Timber.v("Creating missing search contactEntry", new Object[0]);
                    this.searchContactUtil.contacts.add(contactEntry);
                }
                // Start collecting the next contact.
                str2 = null;
                str3 = null;
                str4 = null;
                str5 = null;
                str6 = null;
            }
        }
        // Completion bookkeeping under the shared lock. With searchMode 0 the results go straight
        // to the hook and the waiter stops. Otherwise a sequence within 1 to selected.length seen
        // for the first time is marked, the list sorted and resultCount raised; reaching
        // searchMode stops the waiter and delivers the results, else the waiter is kept running. A
        // repeated or out-of-range sequence changes no counter, though its contacts were already
        // added.
        synchronized (this.searchContactUtil.lock) {
            if (this.searchContactUtil.searchMode == 0) {
                ((DirectorySearchContactSelectionFragment.ContactSearchAdapterOwner) DirectorySearchModule.getInstance().hook).onSearchResults(this.searchContactUtil.contacts);
                SearchResponseWaiter searchResponseWaiter = this.responseWaiter;
                searchResponseWaiter.running = false;
                // The interrupt wakes the waiter from its sleep so it rechecks running at once
                // rather than after the full five seconds.
                this.responseThread.interrupt();
            } else if (i2 > 0 && i2 <= this.searchContactUtil.selected.length && !this.searchContactUtil.selected[i2 - 1]) {
                this.searchContactUtil.selected[i2 - 1] = true;
                Collections.sort(this.searchContactUtil.contacts, this.contactNameComparator);
                this.searchContactUtil.resultCount++;
                if (this.searchContactUtil.resultCount == this.searchContactUtil.searchMode) {
                    this.responseWaiter.running = false;
                    ((DirectorySearchContactSelectionFragment.ContactSearchAdapterOwner) DirectorySearchModule.getInstance().hook).onSearchResults(this.searchContactUtil.contacts);
                } else {
                    this.responseWaiter.running = true;
                }
                this.responseThread.interrupt();
            }
        }
        // requireNonNull throws if the hook is missing, before the fragment's static searchResults
        // list is re-sorted by name.
        Objects.requireNonNull((DirectorySearchContactSelectionFragment.ContactSearchAdapterOwner) DirectorySearchModule.getInstance().hook);
        Collections.sort(DirectorySearchContactSelectionFragment.searchResults, this.contactNameComparator);
    }

    /**
     * Handles a directory search reply; with directory search disabled it only logs the reason. A
     * reply carrying a nonce is not parsed further: the nonce is stored and the search resent with
     * pendingKey. Otherwise attributes 23 and 24 give the total packet count and this packet's
     * sequence, and contacts are built from attributes 1, 20, 21, 22 and 40 as they arrive.
     */
    public void handleSearchContactResponse(byte[] bArr) {
        String str = null;
        if (!DirectorySearchModule.getInstance().enabled) {
            Timber.e("processSearchContactResponse: " + DirectorySearchModule.getInstance().disabledReason, new Object[0]);
            return;
        }
        int i = Math.min(((bArr[2] & 255) << 8) | (bArr[3] & 255), bArr.length);
        int i2 = 1;
        int i3 = 4;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        while (i3 + 4 <= i) {
            int i5 = ((bArr[i3] & 255) << 8) | (bArr[i3 + 1] & 255);
            int i7 = ((bArr[i3 + 2] & 255) << 8) | (bArr[i3 + 3] & 255);
            int i8 = i3 + 4;
            Timber.v("attributeType: " + i5 + " attributeLength: " + i7, new Object[0]);
            if (i8 + i7 > i) {
                break;
            }
            if (i5 == 5 && i7 > 0) {
                this.passwordNonce.reset();
                this.passwordNonce.append(bArr, i8, i7);
                Timber.v("PASSWORD_NONCE: " + this.passwordNonce, new Object[0]);
                byte[] bArr2 = new byte[1000];
                // The return below skips the rest of this packet, including any contacts placed
                // after the nonce.
                DatagramPacket datagramPacket = new DatagramPacket(bArr2, buildSearchContactRequest(bArr2, this.pendingKey));
                datagramPacket.setSocketAddress(this.sipProvider.serverAddress);
                this.sipProvider.sendDatagram(datagramPacket);
                return;
            } else if (i5 == 23 && i7 >= 2) {
                int i9 = ((bArr[i8] & 255) << 8) | (bArr[i8 + 1] & 255);
                i8 += 2;
                // Only the first reply carrying a total fixes searchMode and allocates selected;
                // later totals are logged but ignored while includeHidden stays true.
                if (!this.searchContactUtil.includeHidden) {
                    this.searchContactUtil.searchMode = i9;
                    this.searchContactUtil.includeHidden = true;
                    if (this.searchContactUtil.selected == null) {
                        this.searchContactUtil.selected = new boolean[i9];
                    }
                }
                Timber.v("TOTAL PACKET COUNT: " + i9, new Object[0]);
            } else if (i5 == 24 && i7 >= 2) {
                i2 = ((bArr[i8] & 255) << 8) | (bArr[i8 + 1] & 255);
                i8 += 2;
                synchronized (this.searchContactUtil.lock) {
                    if (this.searchContactUtil.startIndex < i2) {
                        this.searchContactUtil.startIndex = i2;
                    }
                }
                Timber.v("CURRENT PACKET SEQ: " + i2, new Object[0]);
            } else if (i5 == 1) {
                ByteArray byteArray = new ByteArray(bArr, i8, i7);
                i8 += i7;
                str5 = byteArray.toString();
                Timber.v("PHONE_NUMBER: " + str5 + " " + (str5 == null), new Object[0]);
            } else if (i5 == 20) {
                str2 = new ByteArray(bArr, i8, i7).toString().trim();
                i8 += i7;
                Timber.v("NAME: " + str2 + " " + (str2 == null), new Object[0]);
            } else if (i5 == 21) {
                ByteArray byteArray2 = new ByteArray(bArr, i8, i7);
                i8 += i7;
                str4 = byteArray2.toString().trim();
                Timber.v("DESIGNATION: " + str4 + " " + (str4 == null), new Object[0]);
            } else if (i5 == 22) {
                ByteArray byteArray3 = new ByteArray(bArr, i8, i7);
                i8 += i7;
                str3 = byteArray3.toString();
                Timber.v("OFFICE_NAME: " + str3 + " " + (str3 == null), new Object[0]);
            } else if (i5 == 40) {
                ByteArray byteArray4 = new ByteArray(bArr, i8, i7);
                i8 += i7;
                str = byteArray4.toString();
                actualPins.add(str);
                Timber.v("ACTUAL_PIN: " + str + " " + (str == null), new Object[0]);
            } else {
                i8 += i7;
            }
            i3 = i8;
            // Here the number must be non-blank after trimming, while the name may be empty since
            // only null is checked.
            if (str5 != null && str2 != null && str5.trim().length() != 0) {
                ContactEntry contactEntry = new ContactEntry("", str5, str2, str4, str3, str, "", "");
                if (!this.searchContactUtil.contacts.contains(contactEntry)) {
                    Timber.v("Creating search contactEntry", new Object[0]);
                    this.searchContactUtil.contacts.add(contactEntry);
                }
                // Start collecting the next contact.
                str = null;
                str2 = null;
                str3 = null;
                str4 = null;
                str5 = null;
            }
        }
        // Example with a total of 3: sequences 1 and 3 arrive, resultCount is 2 and the waiter
        // keeps running; when 2 arrives resultCount reaches 3, the waiter stops and the sorted
        // list goes to the hook. A second copy of sequence 3 is ignored because selected[2] is
        // already true.
        synchronized (this.searchContactUtil.lock) {
            if (this.searchContactUtil.searchMode == 0) {
                if (SIPProvider.debugLog) {
                    Timber.d("Creating contact from search result gcm", new Object[0]);
                }
                ((DirectorySearchContactSelectionFragment.ContactSearchAdapterOwner) DirectorySearchModule.getInstance().hook).onSearchResults(this.searchContactUtil.contacts);
                this.responseWaiter.running = false;
                this.responseThread.interrupt();
            } else if (i2 > 0 && i2 <= this.searchContactUtil.selected.length && !this.searchContactUtil.selected[i2 - 1]) {
                this.searchContactUtil.selected[i2 - 1] = true;
                Collections.sort(this.searchContactUtil.contacts, this.contactNameComparator);
                this.searchContactUtil.resultCount++;
                if (this.searchContactUtil.resultCount == this.searchContactUtil.searchMode) {
                    this.responseWaiter.running = false;
                    ((DirectorySearchContactSelectionFragment.ContactSearchAdapterOwner) DirectorySearchModule.getInstance().hook).onSearchResults(this.searchContactUtil.contacts);
                } else {
                    this.responseWaiter.running = true;
                }
                this.responseThread.interrupt();
            }
        }
        Objects.requireNonNull((DirectorySearchContactSelectionFragment.ContactSearchAdapterOwner) DirectorySearchModule.getInstance().hook);
        Collections.sort(DirectorySearchContactSelectionFragment.searchResults, this.contactNameComparator);
    }

    /**
     * Sends one missing-packet request for sequence i; any failure, such as setSocketAddress
     * rejecting a null address, is logged and swallowed, so the waiter moves on to the next
     * sequence.
     */
    public void requestMissingPacket(String str, int i) {
        try {
            Timber.v("sending missing makeRequest for " + i + " Total packet " + this.searchContactUtil.searchMode, new Object[0]);
            byte[] bArr = new byte[1000];
            DatagramPacket datagramPacket = new DatagramPacket(bArr, buildMissingPacketRequest(bArr, str, i));
            datagramPacket.setSocketAddress(this.sipProvider.serverAddress);
            this.sipProvider.sendDatagram(datagramPacket);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Builds and sends one request by kind: 100 the sign-up, 101
     * buildRegistrationVerificationPacket with str, 102 the voice-call packet, 103 the sign-up
     * with attribute 10, 104 buildPasswordVerifyPacket with str. For 100 and 103 the provider's
     * nonceSignUp flag sends the nonce request instead, and signupMode records which was asked so
     * the type 213 reply can finish it. Any other kind leaves the length at 0, so the datagram is
     * empty. Exceptions are printed, not reported to listeners.
     */
    public void sendPacket(int i, String str) {
        try {
            byte[] bArr = new byte[1000];
            int i3 = 0;
            if (i == 100) {
                this.signupMode = 0;
                if (SIPProvider.current.nonceSignUp) {
                    i3 = buildNonceSignUpPacket(bArr);
                } else if (NetUtils.isValidEmail(NetUtils.restoreEmailAt(((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username))) {
                    i3 = buildEmailSignUpPacket(bArr);
                } else {
                    i3 = buildSignUpPacket((byte) 1, bArr, 0);
                }
            } else if (i == 101) {
                i3 = buildRegistrationVerificationPacket(bArr, str);
            } else if (i == 102) {
                i3 = buildVoiceCallPacket(bArr);
            } else if (i == 103) {
                this.signupMode = 1;
                if (SIPProvider.current.nonceSignUp) {
                    i3 = buildNonceSignUpPacket(bArr);
                } else {
                    i3 = buildSignUpPacket((byte) 1, bArr, 1);
                }
            } else if (i == 104) {
                i3 = buildPasswordVerifyPacket(bArr, str);
            }
            Timber.i("Sending signup packet to : " + this.sipProvider.serverAddress + " Data length: " + i3, new Object[0]);
            // A null server address skips the send without notice.
            if (this.sipProvider.serverAddress != null) {
                Timber.i("Sending signup packet : " + new String(bArr, 0, i3), new Object[0]);
                DatagramPacket datagramPacket = new DatagramPacket(bArr, i3);
                datagramPacket.setSocketAddress(this.sipProvider.serverAddress);
                this.sipProvider.sendDatagram(datagramPacket);
            }
        } catch (Exception e) {
            System.out.println("error to send signup packet:" + e);
        }
    }

    /**
     * Background retry loop for one directory search, run on responseThread. It continues while
     * running is true, its id is still the newest and attempts is below five. Before any reply
     * gives a total it resends the whole search each round, giving up when the network is down;
     * once selected exists it only asks for the sequences not yet received.
     */
    public class SearchResponseWaiter implements Runnable {
        public boolean running;
        public long requestId;

        /**
         * Registering the id here makes any older waiter stop at its next check.
         */
        public SearchResponseWaiter(long id) {
            this.running = true;
            this.requestId = id;
            currentRequestId = id;
        }

        @Override
        public void run() {
            // Setting running true at start overrides a false written before the thread began, so
            // a search finished before run started does not stop this loop.
            this.running = true;
            boolean waiting = true;
            int attempts = 0;
            // Each round starts with a five-second sleep; an interrupt from a search handler ends
            // it early and the exception is ignored. With no interrupts and no replies the loop
            // lasts about 25 seconds.
            while (waiting && attempts < 5 && this.running) {
                try {
                    Thread.sleep(5000L);
                } catch (Exception e) {
                }
                try {
                    // A newer search has replaced this one, so the loop ends without sending
                    // anything.
                    if (this.requestId != currentRequestId) {
                        waiting = false;
                        continue;
                    }
                    // selected is allocated by the first search reply carrying a total, so
                    // non-null means the server has answered at least once.
                    if (searchContactUtil.selected != null) {
                        Timber.v("Got response", new Object[0]);
                        SearchContactUtil util = searchContactUtil;
                        Objects.requireNonNull(util);
                        // With searchMode 5 and selected {true, false, true, false, false}, the
                        // scan from the top records sequences 5, 4 and 2.
                        ArrayList<Integer> missing = new ArrayList<>();
                        boolean laterReceived = false;
                        // A packet is missing when it has not arrived yet.
                        for (int i = util.searchMode - 1; i >= 0; i--) {
                            boolean[] selected = util.selected;
                            if (selected[i]) {
                                laterReceived = true;
                            }
                            if (!selected[i]) {
                                missing.add(Integer.valueOf(i + 1));
                            }
                        }
                        // attempts grows only in rounds that requested something; a round with
                        // nothing missing leaves it unchanged, so the loop then ends only through
                        // running or a newer id.
                        if (missing.size() > 0) {
                            Timber.v("Got some missing packets : " + missing.size(), new Object[0]);
                            for (Integer integer : missing) {
                                int intValue = integer;
                                try {
                                    // The 20 ms pause spaces out the individual missing-packet
                                    // requests.
                                    Thread.sleep(20L);
                                } catch (Exception e) {
                                }
                                requestMissingPacket(searchKeyword, intValue);
                                Timber.v("sending missing packet request for : " + intValue, new Object[0]);
                            }
                            attempts++;
                        }
                        // continue skips the full-search resend below, so once a total is known
                        // only missing sequences are requested.
                        continue;
                    }
                    Timber.v("Did not got response yet", new Object[0]);
                    attempts++;
                    // Without a network connection the waiter gives up instead of resending.
                    if (!NetUtils.isNetworkConnected(sipProvider.context)) {
                        waiting = false;
                        continue;
                    }
                    Timber.v("Sending Search contact request again", new Object[0]);
                } catch (Exception e) {
                    Timber.e(e);
                    // An exception in the checks above skips this round's resend.
                    continue;
                }
                try {
                    byte[] bArr = new byte[1000];
                    // The resent search uses the current searchKeyword and whatever nonce is held
                    // at this moment.
                    DatagramPacket datagramPacket = new DatagramPacket(bArr, buildSearchContactRequest(bArr, searchKeyword));
                    datagramPacket.setSocketAddress(sipProvider.serverAddress);
                    sipProvider.sendDatagram(datagramPacket);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            if (this.running && this.requestId == currentRequestId) {
                Objects.requireNonNull(SignUpPacketProcessor.this);
            }
        }
    }
}
