/*
 * Runs the card-payment exchange with a server over a pair of data streams, using the packet
 * format PacketCodec defines. run() polls the input, reads one packet at a time into inBuffer and
 * hands it to handlePacket. handlePacket first copies known fields into instance state (status,
 * nonce, transaction id, response) and then acts on the packet id: 3083 is answered with packet
 * 269 carrying the card and billing details, 522 sends packet 267, and 523 either reports the
 * result or sends 267 again. The static card and billing fields are shared by every instance and
 * must be set before a 3083 packet arrives. Outcomes reach the UI only as
 * "credit_card_intent_filter" local broadcasts whose "payment_result" extra is 0, 1 or 2.
 */
package app.recharge.card;

import android.content.Intent;

import app.dialer.ui.DialerConstants;
import app.util.text.TextHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class CardPaymentClient implements Runnable {
    /**
     * Both buffers are 1024 bytes. inBuffer is reused for every received packet and outBuffer for
     * every sent one. PacketCodec.writeString does no bounds check, so an outgoing packet longer
     * than 1024 bytes throws ArrayIndexOutOfBoundsException.
     */
    public byte[] inBuffer = null;
    public byte[] outBuffer = null;
    public DataInputStream input;
    public DataOutputStream output;
    public String nonce = null;
    /**
     * statusId starts as "0" and is only overwritten by a field 791. A 523 packet without that
     * field therefore reports 0, unless an earlier packet changed the value.
     */
    public String statusId = "0";
    /**
     * accountId, nonce and transactionId stay null until they are set. writeString calls
     * data.length() on each value, so a packet cannot be built while a value it writes is still
     * null.
     */
    public String transactionId = null;
    public String paymentResponse = null;
    public String accountId = null;
    public String accountKey = null;
    /**
     * These are read when a 3083 packet is handled. apiLoginId, cardNumber, expirationDate and cvv
     * are always written. The eight billing fields from firstName to email are written only when
     * they are non-null.
     */
    public static String apiLoginId;
    public static String cardNumber;
    public static String expirationDate;
    public static String cvv;
    public static String firstName;
    public static String lastName;
    public static String street;
    public static String city;
    public static String state;
    public static String zip;
    public static String countryCode;
    public static String email;

    public CardPaymentClient(DataInputStream inputStream, DataOutputStream outputStream) {
        input = inputStream;
        output = outputStream;
        inBuffer = new byte[1024];
        outBuffer = new byte[1024];
    }

    /**
     * Builds packet 267 in outBuffer from the account id, a RequestSigner signature over the
     * account id, key and nonce, the nonce and the transaction id. Each writeString returns the
     * running total length, so the final idx is the whole packet size to write. Only the write is
     * guarded: a write failure broadcasts payment_result 2 and returns, while a failure while
     * building the packet propagates to the caller.
     */
    public void sendPaymentRequest() {
        int defaultIndex = DialerConstants.DEFAULT_INDEX;
        int sid = 267;
        int idx = PacketCodec.writeHeader(outBuffer, sid);
        idx = PacketCodec.writeString(1536, accountId, outBuffer);
        idx = PacketCodec.writeString(1543, RequestSigner.sign(accountId, accountKey, nonce), outBuffer);
        idx = PacketCodec.writeString(1544, nonce, outBuffer);
        idx = PacketCodec.writeString(801, transactionId, outBuffer);

        try {
            output.write(outBuffer, 0, idx);
            output.flush();
        } catch (Exception e) {
            e.toString();
            System.out.println(TextHelper.newBuilderWithString("cardd ").append(e.toString()).toString());
            Intent intent = new Intent("credit_card_intent_filter");
            intent.putExtra("payment_result", 2);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app.dialer.ui.AppContextHolder.getInstance().context).sendBroadcast(intent);
        }
    }

    /**
     * The declared length at offset 2 is capped at the buffer size. Fields are then read from
     * offset 4 as id, length and bytes until fewer than four bytes remain or a value would run
     * past the end. Example: id 3083, length 10, then field 1544 with length 2 and bytes "ab". idx
     * goes from 4 to 8; since 2 ≤ 10 − 8, nonce becomes "ab", idx becomes 10 and the loop stops.
     * Unrecognised field ids are skipped.
     */
    public void handlePacket(byte[] inputBuffer) {
        int defaultIndex = DialerConstants.DEFAULT_INDEX;
        int pktID = PacketCodec.readShort(inputBuffer, 0);
        int pktLen = Math.min(PacketCodec.readShort(inputBuffer, 2), inputBuffer.length);
        int idx = 4;

        while (idx + 4 <= pktLen) {
            int field = PacketCodec.readShort(inputBuffer, idx);
            int len = PacketCodec.readShort(inputBuffer, idx + 2);
            idx += 4;
            if (len > pktLen - idx) {
                break;
            }
            // The bytes are decoded with the platform default charset.
            String value = new String(inputBuffer, idx, len);
            idx += len;

            switch (field) {
                case 791:
                    statusId = value;
                    TextHelper.printlnBuilder(TextHelper.newBuilderWithString("cardd"), statusId, System.out);
                    break;
                case 1544:
                    nonce = value;
                    TextHelper.printlnBuilder(TextHelper.newBuilderWithString("cardd"), nonce, System.out);
                    break;
                case 801:
                    transactionId = value;
                    TextHelper.printlnBuilder(TextHelper.newBuilderWithString("cardd"), transactionId, System.out);
                    break;
                case 1564:
                    paymentResponse = value;
                    TextHelper.printlnBuilder(TextHelper.newBuilderWithString("cardd"), paymentResponse, System.out);
                    break;
            }
        }

        // The reply is packet 269. It uses the nonce parsed just above, the static card details,
        // the fixed currency "USD" and a constant field 803 at the end.
        if (pktID == 3083) {
            int index = DialerConstants.DEFAULT_INDEX;
            TextHelper.printlnBuilder(TextHelper.newBuilderWithString("carddReceived nonce from server : "), nonce, System.out);
            // These lines log only whether each billing field is set, never its value.
            TextHelper.printlnBuilder(TextHelper.newBuilderWithString("CreditCardAPI firstname set = "), String.valueOf(firstName != null), System.out);
            TextHelper.printlnBuilder(TextHelper.newBuilderWithString("CreditCardAPI lastname set = "), String.valueOf(lastName != null), System.out);
            TextHelper.printlnBuilder(TextHelper.newBuilderWithString("CreditCardAPI street set = "), String.valueOf(street != null), System.out);
            TextHelper.printlnBuilder(TextHelper.newBuilderWithString("CreditCardAPI city set = "), String.valueOf(city != null), System.out);
            TextHelper.printlnBuilder(TextHelper.newBuilderWithString("CreditCardAPI state set = "), String.valueOf(state != null), System.out);
            TextHelper.printlnBuilder(TextHelper.newBuilderWithString("CreditCardAPI zip set = "), String.valueOf(zip != null), System.out);
            TextHelper.printlnBuilder(TextHelper.newBuilderWithString("CreditCardAPI countrycode set = "), String.valueOf(countryCode != null), System.out);
            TextHelper.printlnBuilder(TextHelper.newBuilderWithString("CreditCardAPI email set = "), String.valueOf(email != null), System.out);
            idx = PacketCodec.writeHeader(outBuffer, 269);
            idx = PacketCodec.writeString(1536, accountId, outBuffer);
            idx = PacketCodec.writeString(1543, RequestSigner.sign(accountId, accountKey, nonce), outBuffer);
            idx = PacketCodec.writeString(1544, nonce, outBuffer);
            idx = PacketCodec.writeString(775, cardNumber, outBuffer);
            idx = PacketCodec.writeString(1552, "USD", outBuffer);
            idx = PacketCodec.writeString(785, expirationDate, outBuffer);
            idx = PacketCodec.writeString(772, cvv, outBuffer);
            idx = PacketCodec.writeString(1545, apiLoginId, outBuffer);

            if (firstName != null) {
                idx = PacketCodec.writeString(0x1001, firstName, outBuffer);
            }
            if (lastName != null) {
                idx = PacketCodec.writeString(0x1002, lastName, outBuffer);
            }
            if (street != null) {
                idx = PacketCodec.writeString(0x1003, street, outBuffer);
            }
            if (city != null) {
                idx = PacketCodec.writeString(0x1004, city, outBuffer);
            }
            if (state != null) {
                idx = PacketCodec.writeString(0x1005, state, outBuffer);
            }
            if (zip != null) {
                idx = PacketCodec.writeString(0x1006, zip, outBuffer);
            }
            if (countryCode != null) {
                idx = PacketCodec.writeString(0x1007, countryCode, outBuffer);
            }
            if (email != null) {
                idx = PacketCodec.writeString(805, email, outBuffer);
            }

            idx = PacketCodec.writeString(803, "abc", outBuffer);

            try {
                output.write(outBuffer, 0, idx);
                output.flush();
            } catch (Exception ex) {
                System.out.println(TextHelper.newBuilderWithString("cardd").append(ex.toString()).toString());
                // throw null raises a NullPointerException. When handlePacket is called from
                // run(), that exception is caught there, which broadcasts payment_result 2 and
                // ends the loop.
                throw null;
            }
        } else if (pktID == 522) {
            // Resends packet 267 with the current nonce and transaction id.
            sendPaymentRequest();
        } else if (pktID == 523) {
            TextHelper.printlnBuilder(TextHelper.newBuilderWithString("cardd Status ID  : "), statusId, System.out);
            TextHelper.printlnBuilder(TextHelper.newBuilderWithString("cardd Payment response : "), paymentResponse, System.out);
            TextHelper.printlnBuilder(TextHelper.newBuilderWithString("transactionID "), transactionId, System.out);

            if (statusId.equals("1")) {
                Intent intent = new Intent("credit_card_intent_filter");
                intent.putExtra("payment_result", 1);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app.dialer.ui.AppContextHolder.getInstance().context).sendBroadcast(intent);
                System.out.println("cardd PayWithCardSuccess");
            } else if (statusId.equals("0")) {
                Intent intent = new Intent("credit_card_intent_filter");
                intent.putExtra("payment_result", 0);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app.dialer.ui.AppContextHolder.getInstance().context).sendBroadcast(intent);
                System.out.println("cardd PayWithCardFAILED");
            } else {
                sendPaymentRequest();
            }
        }
    }

    /**
     * Polls every 100 ms until a 4-byte header is available, then reads the rest of the packet.
     * The body length is the declared length, capped at 1024, minus 4: a declared 10 reads 6 more
     * bytes, and a declared 4 or less reads no body. The loop ends only through an exception,
     * which is logged, broadcast as payment_result 2 and returned from, so calling run() blocks
     * its thread until then.
     */
    @Override
    public void run() {
        while (true) {
            try {
                while (true) {
                    int remaining = input.available();
                    if (remaining >= 4) {
                        if (input == null) {
                            System.out.println("CreditCardAPIInput stream null");
                        }
                        input.readFully(inBuffer, 0, 4);
                        int bodyLen = Math.min(PacketCodec.readShort(inBuffer, 2), inBuffer.length) - 4;
                        if (bodyLen > 0) {
                            input.readFully(inBuffer, 4, bodyLen);
                        }
                        handlePacket(inBuffer);
                    } else {
                        Thread.sleep(100L);
                    }
                }
            } catch (Exception e) {
                System.out.println(TextHelper.newBuilderWithString("CreditCardAPI").append(e.toString()).toString());
                Intent intent = new Intent("credit_card_intent_filter");
                intent.putExtra("payment_result", 2);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app.dialer.ui.AppContextHolder.getInstance().context).sendBroadcast(intent);
                return;
            }
        }
    }
}
