/*
 * Keeps the account's contact block list in step with a server over UDP: it blocks and unblocks
 * single numbers and downloads the whole list in pages. Each packet is a 2-byte type, a 2-byte
 * big-endian total length and a run of type-length-value fields. Each exchange has two stages: a
 * first request carries only the username, the server answers with a nonce, and the matching
 * handle method replies with the nonce plus a digest of nonce, username and password, plus the
 * number for block and unblock. The receiver starts tasks on new threads; retry and poll threads
 * resend on a 2-second timer, and the handle methods stop them by interrupting them or by
 * recording a status. The handle methods and those threads talk only through the mutable public
 * fields.
 */
package app.session.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.dialer.task.AddBlockContactTask;
import app.dialer.task.CreateBlockContactsTask;
import app.dialer.task.DeleteUnlistedBlockContactsTask;
import app.dialer.task.BlockContactTask;
import app.util.HexDigest;
import app.util.NetUtils;

import java.net.DatagramPacket;
import java.util.ArrayList;

import timber.log.Timber;

public class BlockListManager {

    /**
     * Created lazily by getInstance; every caller of getInstance then works with the same fields
     * below.
     */
    public static BlockListManager instance;
    /**
     * Download state for the current list fetch. BlockListRequestTask replaces it,
     * handleBlockListResponse fills it, and the poller and requestMissingBlockPacket read it, so a
     * new fetch discards the progress of the previous one.
     */
    public SessionState state;
    /**
     * Never assigned in this class; it must be set before any write method, handler or task runs,
     * or those calls throw NullPointerException.
     */
    public SIPProvider sipProvider;
    /**
     * The block in progress: text holds the number and index holds the server status once one
     * arrives. BlockTask replaces it, so only one block is tracked at a time.
     */
    public MessageRef blockRequest;
    /**
     * The unblock in progress, with the number in tag and the status in index; UnblockTask
     * replaces it.
     */
    public MessageHeader unblockRequest;
    /**
     * Runs PendingBlockPoller; handleBlockListResponse interrupts it each time a new page arrives.
     */
    public Thread pollThread;
    /**
     * Interrupted by handleUnblockResponse on success, which ends UnblockRetryTask through its
     * InterruptedException path.
     */
    public Thread unblockThread;
    /**
     * Interrupted by handleBlockResponse on success, which ends BlockRetryTask early.
     */
    public Thread blockThread;
    public PendingBlockPoller pollTask;
    public BlockRetryTask blockRetryTask;
    public UnblockRetryTask unblockRetryTask;
    /** DialerService registers it with LocalBroadcastManager for the three actions below. */
    public BroadcastReceiver receiver;

    public BlockListManager() {
        // Maps each of the three actions to a task and ignores any other action. The number extras
        // are passed on unchecked; a null number fails later, in String.getBytes inside the
        // handlers.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String intentAction = intent.getAction();
                if ("CONTACT_BLOCK_ACTION".equals(intentAction)) {
                    String contactNumber = intent.getStringExtra("BLOCK_CONTACT_NUMBER_EXTRA");
                    // Each action gets its own new thread, so building and sending datagrams does
                    // not run on the thread that delivers the broadcast.
                    new Thread(new BlockTask(contactNumber)).start();
                } else if ("CONTACT_UNBLOCK_ACTION".equals(intentAction)) {
                    String contactNumber1 = intent.getStringExtra("UNBLOCK_CONTACT_NUMBER_EXTRA");
                    new Thread(new UnblockTask(contactNumber1)).start();
                } else if ("GET_BLOCK_CONTACT_LIST_ACTION".equals(intentAction)) {
                    // Starts a full list download; it also resets state before the first request
                    // goes out.
                    new Thread(new BlockListRequestTask()).start();
                }
            }
        };
    }

    /**
     * Creates the instance on the first call and returns the stored one afterwards. This is the
     * only place the constructor is called in this class.
     */
    public static BlockListManager getInstance() {
        if (instance == null) {
            instance = new BlockListManager();
        }
        return instance;
    }

    /**
     * Writes the first-stage list request: type 0x27, then one field of type 0x01 holding the
     * username. Example: for the username "abc" this writes 4 header bytes, 2 type bytes, 2 length
     * bytes and 3 value bytes, so it returns 11 and writes 0x00, 0x0B into bytes 2-3. The buffer
     * must hold the whole packet, or the write throws ArrayIndexOutOfBoundsException.
     */
    public int writeBlockListRequest(byte[] outBuff) {
        int outIndex = 0;
        outBuff[outIndex++] = 0x00;
        outBuff[outIndex++] = 0x27;//BLOCK_LIST_REQUEST
        // Bytes 2-3 are skipped for now and filled with the total length once it is known.
        outIndex++;
        outIndex++;

        outBuff[outIndex++] = 0x00;
        outBuff[outIndex++] = 0x01;

        // Only the low byte of the value length is written, after a fixed 0x00, so each value must
        // be under 256 bytes to be framed correctly.
        byte[] tempBytes = sipProvider.getUsername().getBytes();
        outBuff[outIndex++] = 0x00;
        outBuff[outIndex++] = (byte) tempBytes.length;

        for (int i = 0; i < tempBytes.length; i++) {
            outBuff[outIndex++] = tempBytes[i];
        }

        // The length covers the whole packet, header included, and is written big-endian.
        outBuff[2] = (byte) ((outIndex >> 8) & 0xFF);
        outBuff[3] = (byte) (outIndex & 0xFF);

        return outIndex;
    }

    /**
     * Same layout as writeBlockListRequest but with type 0x25. BlockTask and BlockRetryTask send
     * it as the first stage of a block, and it carries no contact number.
     */
    public int writeFetchBlockPacket(byte[] outBuff) {
        int outIndex = 0;
        outBuff[outIndex++] = 0x00;
        outBuff[outIndex++] = 0x25;//BLOCK_REQUEST
        outIndex++;
        outIndex++;

        outBuff[outIndex++] = 0x00;
        outBuff[outIndex++] = 0x01;

        byte[] tempBytes = sipProvider.getUsername().getBytes();
        outBuff[outIndex++] = 0x00;
        outBuff[outIndex++] = (byte) tempBytes.length;

        for (int i = 0; i < tempBytes.length; i++) {
            outBuff[outIndex++] = tempBytes[i];
        }

        outBuff[2] = (byte) ((outIndex >> 8) & 0xFF);
        outBuff[3] = (byte) (outIndex & 0xFF);

        return outIndex;
    }

    /**
     * Builds the request for one missing page of the list. It uses the list-request type 0x27 and
     * carries the username, the given string in a PASSWORD_NONCE field, a digest of that string
     * with the username and password, and a 2-byte SEQ field. Returns the packet length, which is
     * also stored in bytes 2-3.
     */
    public int writeBlockContact(byte[] packet, String number, int index) {
        int outIndex = 0;
        packet[outIndex++] = 0x00;
        packet[outIndex++] = 0x27;//BLOCK_LIST_REQUEST
        outIndex++;
        outIndex++;

        packet[outIndex++] = 0x00;
        packet[outIndex++] = 0x01;

        byte[] tempBytes = sipProvider.getUsername().getBytes();
        packet[outIndex++] = 0x00;
        packet[outIndex++] = (byte) tempBytes.length;

        for (int i = 0; i < tempBytes.length; i++) {
            packet[outIndex++] = tempBytes[i];
        }

        packet[outIndex++] = 0x00;
        packet[outIndex++] = 0x05;//PASSWORD_NONCE

        // requestMissingBlockPacket passes state.id here, the nonce saved from the server's list
        // reply, and not a phone number.
        tempBytes = number.getBytes();
        packet[outIndex++] = 0x00;
        packet[outIndex++] = (byte) tempBytes.length;

        for (int i = 0; i < tempBytes.length; i++) {
            packet[outIndex++] = tempBytes[i];
        }

        packet[outIndex++] = 0x00;
        packet[outIndex++] = 0x02;//DIGEST

        // The digest input is the concatenation of number, username and password in that order.
        // The server's check depends on that order, so it must not change.
        ByteArray digestRes = new ByteArray(100);
        ByteArray tempArray = new ByteArray(100);
        tempArray.append(number)
                .append(sipProvider.getUsername())
                .append(sipProvider.getPassword());
        HexDigest.digestInto(digestRes, tempArray);
        tempBytes = digestRes.getBytes();
        packet[outIndex++] = 0x00;
        packet[outIndex++] = (byte) tempBytes.length;

        for (int i = 0; i < tempBytes.length; i++) {
            packet[outIndex++] = tempBytes[i];
        }

        packet[outIndex++] = 0x00;
        packet[outIndex++] = 0x21;//SEQ

        packet[outIndex++] = 0x00;
        packet[outIndex++] = 0x02;

        // The sequence number is written low byte first, unlike the big-endian header and TLV
        // fields. For example, index 258 (0x0102) is written as 0x02, 0x01. Only the low 16 bits
        // are sent.
        packet[outIndex++] = (byte) (index & 0xFF);
        packet[outIndex++] = (byte) ((index >> 8) & 0xFF);

        packet[2] = (byte) ((outIndex >> 8) & 0xFF);
        packet[3] = (byte) (outIndex & 0xFF);

        return outIndex;
    }

    /**
     * Same layout as writeBlockListRequest with type 0x2B; it is the first stage of an unblock and
     * carries no contact number.
     */
    public int writeUnblockListRequest(byte[] outBuff) {
        int outIndex = 0;
        outBuff[outIndex++] = 0x00;
        outBuff[outIndex++] = 0x2B;//UNBLOCK_REQUEST
        outIndex++;
        outIndex++;

        outBuff[outIndex++] = 0x00;
        outBuff[outIndex++] = 0x01;

        byte[] tempBytes = sipProvider.getUsername().getBytes();
        outBuff[outIndex++] = 0x00;
        outBuff[outIndex++] = (byte) tempBytes.length;

        for (int i = 0; i < tempBytes.length; i++) {
            outBuff[outIndex++] = tempBytes[i];
        }

        outBuff[2] = (byte) ((outIndex >> 8) & 0xFF);
        outBuff[3] = (byte) (outIndex & 0xFF);

        return outIndex;
    }

    /**
     * Parses a block reply and acts on it. A nonce with no status means the server wants the
     * authenticated second stage, which is sent at once. A status of 0 or 1 with no nonce means
     * success. A reply that has both, or a status other than 0 or 1, only records the status.
     * Replies shorter than 4 bytes are ignored.
     */
    public void handleBlockResponse(byte[] data) {
        if (data.length < 4) {
            return;
        }
        // The length declared in the header is capped at the real array size, so a header claiming
        // 500 bytes in a 40-byte datagram is parsed as 40 bytes.
        int length = Math.min(((data[2] & 0xff) << 8) | (data[3] & 0xff), data.length);

        int index = 4;
        int type;
        int tlvLength;
        String passwordNonce = null;
        int requestStatus = -1;
        // A field header needs 4 bytes; a shorter tail is left unread.
        while (index + 4 <= length) {
            // Type
            type = (data[index] & 0xff) << 8;
            index++;
            type |= data[index] & 0xff;
            index++;

            // Length
            tlvLength = (data[index] & 0xff) << 8;
            index++;
            tlvLength |= data[index] & 0xff;
            index++;

            // A field whose value would run past the end stops parsing; fields already read are
            // kept.
            if (index + tlvLength > length) {
                break;
            }

            if (type == 0x05 && tlvLength > 0) {
                ByteArray nonce = new ByteArray(data, index, tlvLength);
                index = index + tlvLength;

                Timber.v("PASSWORD_NONCE: " + nonce);
                passwordNonce = nonce.toString();
            } else if (type == 0x03 && tlvLength >= 2) {
                // The status is two big-endian bytes; any longer status value is read only from
                // its first two bytes.
                requestStatus = (data[index] & 0xff) << 8;
                index++;
                requestStatus |= data[index] & 0xff;

                // Once index no longer equals -1, BlockRetryTask stops resending at its next
                // wake-up.
                this.blockRequest.index = requestStatus;//save status

                Timber.v("Block STATUS: " + requestStatus);
                index++;
            } else {
                index = index + tlvLength;
            }
        }

        // This is the second stage, and it is built inline with the BLOCK_CONTACT field appended
        // after the digest, which no write method provides.
        if (passwordNonce != null && requestStatus == -1) {
            byte[] blockPacket = new byte[1000];
            int requestIndex = 0;
            // The number comes from the shared blockRequest, so the reply is tied to whichever
            // block BlockTask started last.
            String listItem = this.blockRequest.text;
            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = 0x25;//BLOCK_REQUEST
            requestIndex++;
            requestIndex++;

            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = 0x01;


            byte[] tempBytes = sipProvider.getUsername().getBytes();
            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = (byte) tempBytes.length;

            for (int i = 0; i < tempBytes.length; i++) {
                blockPacket[requestIndex++] = tempBytes[i];
            }

            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = 0x05;//PASSWORD_NONCE

            tempBytes = passwordNonce.getBytes();
            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = (byte) tempBytes.length;

            for (int i = 0; i < tempBytes.length; i++) {
                blockPacket[requestIndex++] = tempBytes[i];
            }

            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = 0x02;//DIGEST

            ByteArray digestRes = new ByteArray(100);
            ByteArray array = new ByteArray(100);
            // Here the digest starts with the server's nonce in place of a number; the order is
            // nonce, username, password.
            array.append(passwordNonce)
                    .append(sipProvider.getUsername())
                    .append(sipProvider.getPassword());
            HexDigest.digestInto(digestRes, array);
            tempBytes = digestRes.getBytes();
            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = (byte) tempBytes.length;

            for (int i = 0; i < tempBytes.length; i++) {
                blockPacket[requestIndex++] = tempBytes[i];
            }

            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = 0x20;//BLOCK_CONTACT

            tempBytes = listItem.getBytes();
            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = (byte) tempBytes.length;

            for (int i = 0; i < tempBytes.length; i++) {
                blockPacket[requestIndex++] = tempBytes[i];
            }

            // length
            blockPacket[2] = (byte) ((requestIndex >> 8) & 0xFF);
            blockPacket[3] = (byte) (requestIndex & 0xFF);

            // Only the first requestIndex bytes of the 1000-byte buffer are sent.
            DatagramPacket packet = new DatagramPacket(blockPacket, requestIndex);
            packet.setSocketAddress(sipProvider.serverAddress);

            sipProvider.sendPacket(packet);

        } else if (passwordNonce == null) {

            if (requestStatus == 1 || requestStatus == 0) {
                // The local add is skipped when the number is already recorded as blocked, so a
                // repeated success reply does not insert it twice.
                if (!((DialerService.DialerGroupHandler) SIPProvider.current.databaseHook).isBlockedContact(blockRequest.text)) {
                    Executor.ex(new AddBlockContactTask(blockRequest.text));
                }
                // Stops the retry thread at once instead of waiting up to 2 seconds for it to
                // notice the status.
                blockThread.interrupt();
            }
        }
    }

    /**
     * Parses one list reply. A reply with a nonce is the server's challenge, answered with the
     * authenticated list request. A reply without one is a page of numbers: its sequence is
     * recorded and its new numbers are stored. Fields of types 0x05, 0x18, 0x20 and 0x17 are read;
     * others are skipped by their length.
     */
    public void handleBlockListResponse(byte[] data) {
        ArrayList<String> blockedNumbers = new ArrayList<>();

        // Extract each values
        if (data.length < 4) {
            return;
        }
        int length = Math.min(((data[2] & 0xff) << 8) | (data[3] & 0xff), data.length);
        int currPacketSeq = 0;
        int currentPacketPos = -1;
        int index = 4;
        int type;
        int tlvLength;
        String passwordNonce = null;
        while (index + 4 <= length) {
            // Type
            type = (data[index] & 0xff) << 8;
            index++;
            type |= data[index] & 0xff;
            index++;

            // Length
            tlvLength = (data[index] & 0xff) << 8;
            index++;
            tlvLength |= data[index] & 0xff;
            index++;

            if (index + tlvLength > length) {
                break;
            }

            if (type == 0x05 && tlvLength > 0) {
                ByteArray nonce = new ByteArray(data, index, tlvLength);
                index = index + tlvLength;

                Timber.v("PASSWORD_NONCE: " + nonce);
                passwordNonce = nonce.toString();
                // Saved so requestMissingBlockPacket can sign page requests with the same nonce
                // later.
                this.state.id = passwordNonce;
            } else if (type == 0x18 && tlvLength >= 2) {
                currPacketSeq = (data[index] & 0xff) << 8;
                index++;
                currPacketSeq |= data[index] & 0xff;

                // state.count keeps the highest sequence number seen so far, whatever the arrival
                // order.
                if (currPacketSeq > this.state.count) {
                    this.state.count = currPacketSeq;
                }

                Timber.v("CURRENT_PACKET_SEQ: " + currPacketSeq);
                index++;
            } else if (type == 0x20 && tlvLength > 0) {
                ByteArray number = new ByteArray(data, index, tlvLength);
                index = index + tlvLength;

                String tempStr = number.toString().trim();
                // Only numbers for which state.keys.add returns true go into this reply's list, so
                // a number repeated across pages or resends is passed on once.
                if (this.state.keys.add(tempStr)) {
                    blockedNumbers.add(tempStr);
                }

                Timber.v("BLOCK_CONTACT: " + tempStr);
            } else if (type == 0x17 && tlvLength >= 2) {
                // The 0x17 value is the packet count. It reaches state.size only when it
                // arrives in a reply that also carries a nonce.
                currentPacketPos = (data[index] & 0xff) << 8;
                index++;
                currentPacketPos |= data[index] & 0xff;

                index++;
            } else {
                index = index + tlvLength;
            }
        }


        // This branch only sends the authenticated request; any numbers in the same reply stay in
        // state.keys but are not handed to CreateBlockContactsTask.
        if (passwordNonce != null) {

            // -1 means no 0x17 field arrived, and state.size keeps its earlier value.
            if (currentPacketPos != -1) {
                this.state.size = currentPacketPos;
            }
            // Prepare and send the second block list request
            byte[] blockListRequest = new byte[1000];
            int requestIndex = 0;
            blockListRequest[requestIndex++] = 0x00;
            blockListRequest[requestIndex++] = 0x27;//BLOCK_LIST_REQUEST
            requestIndex++;
            requestIndex++;

            blockListRequest[requestIndex++] = 0x00;
            blockListRequest[requestIndex++] = 0x01;

            byte[] tempBytes = sipProvider.getUsername().getBytes();
            blockListRequest[requestIndex++] = 0x00;
            blockListRequest[requestIndex++] = (byte) tempBytes.length;

            for (int i = 0; i < tempBytes.length; i++) {
                blockListRequest[requestIndex++] = tempBytes[i];
            }

            blockListRequest[requestIndex++] = 0x00;
            blockListRequest[requestIndex++] = 0x05;//PASSWORD_NONCE

            tempBytes = passwordNonce.getBytes();
            blockListRequest[requestIndex++] = 0x00;
            blockListRequest[requestIndex++] = (byte) tempBytes.length;

            for (int i = 0; i < tempBytes.length; i++) {
                blockListRequest[requestIndex++] = tempBytes[i];
            }

            blockListRequest[requestIndex++] = 0x00;
            blockListRequest[requestIndex++] = 0x02;//DIGEST

            ByteArray digestRes = new ByteArray(100);
            ByteArray tempArray = new ByteArray(100);
            tempArray.append(passwordNonce)
                    .append(sipProvider.getUsername())
                    .append(sipProvider.getPassword());
            HexDigest.digestInto(digestRes, tempArray);
            tempBytes = digestRes.getBytes();
            blockListRequest[requestIndex++] = 0x00;
            blockListRequest[requestIndex++] = (byte) tempBytes.length;

            for (int i = 0; i < tempBytes.length; i++) {
                blockListRequest[requestIndex++] = tempBytes[i];
            }

            // length
            blockListRequest[2] = (byte) ((requestIndex >> 8) & 0xFF);
            blockListRequest[3] = (byte) (requestIndex & 0xFF);

            DatagramPacket packet = new DatagramPacket(blockListRequest, requestIndex);
            packet.setSocketAddress(sipProvider.serverAddress);

            sipProvider.sendPacket(packet);

        } else {

            // Marks that at least one page has arrived, which moves the poller from resending the
            // first request to asking for missing pages.
            if (!this.state.complete) {
                this.state.complete = true;
            }

            // A page with no 0x18 field is recorded as sequence 0. A sequence already in
            // seqNumbers is a duplicate: the poller is not reset and no contacts are created.
            if (this.state.seqNumbers.add(currPacketSeq)) {

                // The interrupt restarts the poller's retry count, so each new page buys another
                // five polling rounds.
                this.pollThread.interrupt();
                Executor.ex(new CreateBlockContactsTask(blockedNumbers));

            }

        }

    }

    /**
     * Does for an unblock what handleBlockResponse does for a block, using unblockRequest and the
     * 0x2B type. The framing, length cap and status handling work the same way.
     */
    public void handleUnblockResponse(byte[] data) {
        if (data.length < 4) {
            return;
        }
        int length = Math.min(((data[2] & 0xff) << 8) | (data[3] & 0xff), data.length);

        int index = 4;
        int type;
        int tlvLength;
        String passwordNonce = null;
        int requestStatus = -1;
        while (index + 4 <= length) {
            // Type
            type = (data[index] & 0xff) << 8;
            index++;
            type |= data[index] & 0xff;
            index++;

            // Length
            tlvLength = (data[index] & 0xff) << 8;
            index++;
            tlvLength |= data[index] & 0xff;
            index++;

            if (index + tlvLength > length) {
                break;
            }

            if (type == 0x05 && tlvLength > 0) {
                ByteArray nonce = new ByteArray(data, index, tlvLength);
                index = index + tlvLength;

                Timber.v("PASSWORD_NONCE: " + nonce);
                passwordNonce = nonce.toString();
            } else if (type == 0x03 && tlvLength >= 2) {
                requestStatus = (data[index] & 0xff) << 8;
                index++;
                requestStatus |= data[index] & 0xff;

                // Setting index ends UnblockRetryTask's resends at its next wake-up.
                this.unblockRequest.index = requestStatus;//save status

                Timber.v("Unblock STATUS: " + requestStatus);
                index++;
            } else {
                index = index + tlvLength;
            }
        }

        // Second stage of the unblock: nonce, digest and the number in a BLOCK_CONTACT-tagged
        // field, under type 0x2B.
        if (passwordNonce != null && requestStatus == -1) {
            byte[] blockPacket = new byte[1000];
            int requestIndex = 0;
            // Taken from the shared unblockRequest, so it is the number of the latest UnblockTask.
            String listItem = this.unblockRequest.tag;
            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = 0x2B;//UNBLOCK_REQUEST
            requestIndex++;
            requestIndex++;

            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = 0x01;


            byte[] tempBytes = sipProvider.getUsername().getBytes();
            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = (byte) tempBytes.length;

            for (int i = 0; i < tempBytes.length; i++) {
                blockPacket[requestIndex++] = tempBytes[i];
            }

            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = 0x05;//PASSWORD_NONCE

            tempBytes = passwordNonce.getBytes();
            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = (byte) tempBytes.length;

            for (int i = 0; i < tempBytes.length; i++) {
                blockPacket[requestIndex++] = tempBytes[i];
            }

            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = 0x02;//DIGEST

            ByteArray digestRes = new ByteArray(100);
            ByteArray array = new ByteArray(100);
            array.append(passwordNonce)
                    .append(sipProvider.getUsername())
                    .append(sipProvider.getPassword());
            HexDigest.digestInto(digestRes, array);
            tempBytes = digestRes.getBytes();
            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = (byte) tempBytes.length;

            for (int i = 0; i < tempBytes.length; i++) {
                blockPacket[requestIndex++] = tempBytes[i];
            }

            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = 0x20;//BLOCK_CONTACT

            tempBytes = listItem.getBytes();
            blockPacket[requestIndex++] = 0x00;
            blockPacket[requestIndex++] = (byte) tempBytes.length;

            for (int i = 0; i < tempBytes.length; i++) {
                blockPacket[requestIndex++] = tempBytes[i];
            }

            // length
            blockPacket[2] = (byte) ((requestIndex >> 8) & 0xFF);
            blockPacket[3] = (byte) (requestIndex & 0xFF);

            DatagramPacket packet = new DatagramPacket(blockPacket, requestIndex);
            packet.setSocketAddress(sipProvider.serverAddress);

            sipProvider.sendPacket(packet);

        } else if (passwordNonce == null) {

            if (requestStatus == 1 || requestStatus == 0) {

                // The local task runs only when the number is still recorded as blocked, so a
                // repeated success reply does not run it again.
                if (((DialerService.DialerGroupHandler) SIPProvider.current.databaseHook).isBlockedContact(unblockRequest.tag)) {
                    Executor.ex(new BlockContactTask(unblockRequest.tag));
                }
                // Ends the retry thread at once; without it the thread would exit only after its
                // next 2-second sleep.
                unblockThread.interrupt();
            }
        }
    }

    /**
     * Asks the server again for one page, signed with the saved nonce in state.id. Any failure,
     * such as a null state.id or sipProvider, is logged and not rethrown, so the poller goes on
     * with the next sequence.
     */
    public void requestMissingBlockPacket(int packetSeq) {
        try {
            Timber.v("sendMissingBlockListRequest");

            byte[] outBuff = new byte[1000];
            // writeBlockContact returns the packet length, and only that many bytes are put in the
            // datagram.
            int i = this.writeBlockContact(outBuff, this.state.id, packetSeq);
            DatagramPacket reqUDPPacket = new DatagramPacket(outBuff, i);
            reqUDPPacket.setSocketAddress(sipProvider.serverAddress);
            sipProvider.sendPacket(reqUDPPacket);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Starts an unblock for one number: it resets the shared request, sends the first stage and
     * starts a retry thread. The handlers finish the exchange when the server replies.
     */
    public class UnblockTask implements Runnable {

        public String contactNumber;

        public UnblockTask(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        @Override
        public void run() {
            try {


                // A new MessageHeader replaces any unblock still in progress; the old retry thread
                // then checks the new object.
                unblockRequest = new MessageHeader();
                unblockRequest.tag = this.contactNumber;

                Timber.v("unblock");

                byte[] outBuff = new byte[1000];
                int i = writeUnblockListRequest(outBuff);
                DatagramPacket reqUDPPacket = new DatagramPacket(outBuff, i);
                reqUDPPacket.setSocketAddress(sipProvider.serverAddress);
                sipProvider.sendPacket(reqUDPPacket);

                //wait for message
                unblockRetryTask = new UnblockRetryTask();
                // The new thread replaces the field, so handleUnblockResponse interrupts only the
                // most recent retry thread.
                unblockThread = new Thread(unblockRetryTask);
                unblockThread.start();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Starts a block for one number in the same way as UnblockTask, using blockRequest,
     * writeFetchBlockPacket and BlockRetryTask.
     */
    public class BlockTask implements Runnable {

        public String contactNumber;

        public BlockTask(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        @Override
        public void run() {
            try {

                //reset
                blockRequest = new MessageRef();
                // handleBlockResponse reads this number when it builds the second stage and when
                // it adds the contact locally.
                blockRequest.text = this.contactNumber;

                Timber.v("block");

                byte[] outBuff = new byte[1000];
                int i = writeFetchBlockPacket(outBuff);
                DatagramPacket reqUDPPacket = new DatagramPacket(outBuff, i);
                reqUDPPacket.setSocketAddress(sipProvider.serverAddress);
                sipProvider.sendPacket(reqUDPPacket);

                //wait for message
                blockRetryTask = new BlockRetryTask();
                blockThread = new Thread(blockRetryTask);
                blockThread.start();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /** Asks the switch once for the contact's presence. */
    public class PresenceRequestTask implements Runnable {

        public String contactNumber;

        public PresenceRequestTask(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        @Override
        public void run() {
            try {
                // Errors from the request are logged, and nothing is retried.
                sipProvider.requestPresence(contactNumber);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Starts a full list download. It resets state to a new SessionState, sends the first request
     * and starts PendingBlockPoller, which resends and then cleans up. Errors are logged and no
     * poller is started.
     */
    public class BlockListRequestTask implements Runnable {
        @Override
        public void run() {
            try {
                Timber.v("sendBlockListRequest");

                //reset
                state = new SessionState();

                // After state is reset, any earlier fetch's pages count against the new state only
                // if they arrive after this point.
                byte[] outBuff = new byte[1000];
                int i = writeBlockListRequest(outBuff);
                DatagramPacket reqUDPPacket = new DatagramPacket(outBuff, i);
                reqUDPPacket.setSocketAddress(sipProvider.serverAddress);
                sipProvider.sendPacket(reqUDPPacket);

                //on wait
                pollTask = new PendingBlockPoller();
                pollThread = new Thread(pollTask);
                pollThread.start();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Resends the first-stage unblock request every 2 seconds while unblockRequest.index equals
     * -1. After five resends, about 10 seconds, it stops.
     */
    public class UnblockRetryTask implements Runnable {
        @Override
        public void run() {
            boolean read = true;
            int retry = 0;
            // read goes false on a recorded status or an interrupt; retry caps the resends at
            // five.
            while (read && retry < 5) {
                try {
                    Thread.sleep(2000);

                    // The field is read again on every pass, so a newer UnblockTask's request is
                    // the one checked.
                    if (unblockRequest.index == -1) {
                        retry++;

                        byte[] outBuff = new byte[1000];
                        int i = writeUnblockListRequest(outBuff);
                        DatagramPacket reqUDPPacket = new DatagramPacket(outBuff, i);
                        reqUDPPacket.setSocketAddress(sipProvider.serverAddress);
                        sipProvider.sendPacket(reqUDPPacket);

                    } else {
                        read = false;
                    }
                } catch (InterruptedException e) {
                    // The interrupt from handleUnblockResponse lands here and ends the loop
                    // quietly.
                    Timber.e(e);
                    read = false;
                }
            }
        }
    }

    /**
     * Same loop as UnblockRetryTask but for blockRequest, resending writeFetchBlockPacket up to
     * five times.
     */
    public class BlockRetryTask implements Runnable {
        @Override
        public void run() {
            boolean read = true;
            int retry = 0;
            while (read && retry < 5) {
                try {
                    Thread.sleep(2000);
                    if (blockRequest.index == -1) {
                        retry++;

                        byte[] outBuff = new byte[1000];
                        int i = writeFetchBlockPacket(outBuff);
                        DatagramPacket reqUDPPacket = new DatagramPacket(outBuff, i);
                        reqUDPPacket.setSocketAddress(sipProvider.serverAddress);
                        sipProvider.sendPacket(reqUDPPacket);

                    } else {
                        read = false;
                    }
                } catch (InterruptedException e) {
                    Timber.e(e);
                    read = false;
                }
            }
        }
    }

    /**
     * Drives the list download to an end. Before any page arrives it resends the first request;
     * after that it asks for missing sequences, and it stops when nothing is missing and the count
     * of pages seen equals state.size. Each outer pass allows five 2-second rounds. Finally it
     * waits 10 seconds and passes state.keys to the delete task.
     */
    public class PendingBlockPoller implements Runnable {
        @Override
        public void run() {

            boolean isRunning = true;

            outer:
            while (isRunning) {
                // The outer loop repeats only through continue outer; the break at its end keeps
                // it from running a second time on its own.
                isRunning = true;
                int retry = 0;
                while (isRunning && retry < 5) {

                    try {
                        Thread.sleep(2000L);

                        // complete is set by the first reply without a nonce, so the poller
                        // switches from resending to gap filling only after real page data has
                        // arrived.
                        if (state.complete) {
                            // The poller uses whatever getMissingSequences returns, and every
                            // round re-requests all of those sequences.
                            ArrayList<Integer> missingSequences = state.getMissingSequences();
                            if (missingSequences.size() > 0) {
                                for (int i : missingSequences) {
                                    //short busy wait between requests
                                    long before = System.currentTimeMillis();
                                    // A busy wait of about 20 ms between requests, so the
                                    // missing-page requests are not sent all at once.
                                    while (System.currentTimeMillis() - before <= 20) {
                                        //do nothing
                                    }

                                    //request for missing
                                    requestMissingBlockPacket(i);
                                }
                            } else if (state.seqNumbers.size() == state.size) {
                                // Example: with state.size 3, nothing missing and three distinct
                                // sequences recorded, polling ends early and goes to the final
                                // wait.
                                isRunning = false;
                            }
                            retry++;
                        } else {
                            retry++;
                            // Without a network the poller gives up at once instead of spending
                            // its retries.
                            if (NetUtils.isNetworkConnected(sipProvider.context)) {
                                // BlockListRequest
                                byte[] outBuff = new byte[1000];
                                int i = writeBlockListRequest(outBuff);
                                DatagramPacket reqUDPPacket = new DatagramPacket(outBuff, i);
                                reqUDPPacket.setSocketAddress(sipProvider.serverAddress);
                                sipProvider.sendPacket(reqUDPPacket);
                            } else {
                                // It then skips straight to the final wait and delete step, using
                                // whatever numbers have arrived.
                                isRunning = false;
                            }
                        }

                    } catch (InterruptedException e) {
                        // An interrupt from handleBlockListResponse lands during the sleep; if it
                        // comes while the thread is busy, the flag stays set and the next sleep
                        // throws at once. Either way retry starts again from zero.
                        Timber.e(e);
                        //a new packet arrived: restart polling
                        continue outer;
                    } catch (Exception e) {
                        // Other failures are logged, and the round still counts toward the five.
                        Timber.e(e);
                    }
                }

                try {
                    // The final wait gives late pages time to arrive; an interrupt here only cuts
                    // the wait short and does not restart polling.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    Timber.e(e);
                }

                // The delete task gets whatever state.keys holds after the wait, which
                // may be fewer numbers than the server listed.
                Executor.ex(new DeleteUnlistedBlockContactsTask(state.keys));

                // Leaves the outer loop after one cleanup, so the delete task is queued once per
                // poller.
                break;
            }
        }
    }


}
