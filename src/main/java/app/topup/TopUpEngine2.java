/*
 * Runs one shared TCP session with a top-up server. connect opens the socket from the static host
 * and port and starts a reader thread, which loops reading framed messages and handing them to
 * processMessage. Each message type selects a parser that walks type-length fields, stores the
 * result in a public field (country list, operator catalog, amount response, status or status
 * list) and broadcasts an intent so screens can read it. A login challenge is answered on the same
 * socket with a checksum of the challenge, user name and secret key. Unknown types and a finished
 * top-up end the session with a logout and disconnect.
 */
package app.topup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.util.text.TextHelper;
import util.testing.StackTraceLogger;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

public class TopUpEngine2 {

    /**
     * Created lazily by getInstance; callers that go through getInstance share its socket and
     * parsed data.
     */
    public static TopUpEngine2 instance = null;

    /**
     * Static credentials used when building checksums for requests, logout and the login
     * challenge; they start empty.
     */
    public static String userName = "";
    public static String secretKey = "";

    public Socket socket = null;
    public Context context = null;
    public CountryListResponse countryList = null;
    public TopUpCatalog operatorList = null;
    public AmountResponse amountResponse = null;
    public TopUpStatus topUpStatus = null;
    public String password = null;
    public ArrayList<TopUpStatus> statusList = null;
    /**
     * Static dialog shared across screens. Request tasks replace it with a newly shown one, and
     * message handling dismisses whatever dialog it currently holds.
     */
    public static ProgressDialog progressDialog;

    /**
     * Only the first call creates the engine and the initial dialog. Every call replaces context,
     * so broadcasts go through the most recent caller's application context.
     */
    public static TopUpEngine2 getInstance(Context context) {
        if (instance == null) {
            instance = new TopUpEngine2();
            progressDialog = new ProgressDialog(context);
        }
        instance.context = context;
        return instance;
    }

    public static String host = "";
    public static int port = 0;
    /**
     * Cleared by disconnect and by errors so the reader loop stops; connect sets it again before
     * starting a new reader.
     */
    public boolean running = true;

    /**
     * Returns early when there is no socket or it is already closed, so it may be called more than
     * once; a second call only logs a warning.
     */
    public void disconnect() {
        if (socket == null || socket.isClosed()) {
            Log.w("TopUpEngine", "Connection already closed.. Nothing to do..");
            return;
        }
        Log.i("TopUpEngine", "Clossing Connection " + host + " on " + port + "...");
        try {
            running = false;
            // Closing the socket makes a reader blocked in read throw, which ends its loop; an
            // interrupt alone does not unblock a socket read.
            readerThread.interrupt();
            socket.close();
            socket = null;
            Log.v("TopUpEngine", "Connection Closed");
        } catch (Exception e) {
            Log.e("TopUpEngine", "Connection not Closed");
            e.printStackTrace();
        }
    }

    /**
     * Blocking network call; the request tasks run it from doInBackground because Android forbids
     * network I/O on the main thread. On IOException the socket field keeps its old value and no
     * reader starts, so callers check isConnected afterwards.
     */
    public void connect() {
        try {
            if (isConnected()) {
                Log.w("TopUpEngine", "Already connected.. Doing nothing..");
                return;
            }
            Log.i("TopUpEngine", "Connecting to " + host + " on " + port + "...");
            socket = new Socket(host, port);
            running = true;
            readerThread = new ReaderThread();
            readerThread.start();
            Log.v("TopUpEngine", "Connected");
        } catch (IOException e) {
            Log.e("TopUpEngine", "Not Connected");
            e.printStackTrace();
        }
    }

    /**
     * True only for a live socket whose input and output are both open. After disconnect the
     * socket is null, which fails the check.
     */
    public boolean isConnected() {
        if (instance != null && socket != null && !socket.isClosed() && socket.isConnected() && !socket.isInputShutdown() && !socket.isOutputShutdown()) {
            return true;
        }
        return false;
    }

    /**
     * Reads one frame: a 2-byte type, a 2-byte unsigned size, then size payload bytes. It returns
     * all three joined so processMessage can parse from offset 0. Example: size 10 yields a
     * 14-byte array with the payload starting at offset 4.
     */
    public byte[] readMessage() throws IOException {
        byte[] typeBytes = new byte[2];
        socket.getInputStream().read(typeBytes, 0, 2);
        TextHelper.logDebugWithInt("ReadData: Type : ", PacketWriter.readUnsignedShort(typeBytes, 0), "TopUpEngine");
        byte[] sizeBytes = new byte[2];
        socket.getInputStream().read(sizeBytes, 0, 2);
        int size = PacketWriter.readUnsignedShort(sizeBytes, 0);
        byte[] dataBytes = new byte[size];
        int read = 0;
        // A single read may return fewer bytes than requested, so it repeats until size bytes have
        // arrived.
        while (read < size)
            read += socket.getInputStream().read(dataBytes, read, size - read);

        byte[] out = new byte[4 + size];
        System.arraycopy(typeBytes, 0, out, 0, 2);
        System.arraycopy(sizeBytes, 0, out, 2, 2);
        System.arraycopy(dataBytes, 0, out, 4, size);
        Log.d("TopUpEngine", "ReadData: Returnig : " + new String(out));
        return out;
    }

    public ReaderThread readerThread = null;

    /**
     * Loops for the life of one connection and runs processMessage on this thread, so parsing and
     * broadcasts happen off the UI thread.
     */
    public class ReaderThread extends Thread {
        @Override
        public void run() {
            while (running && isConnected()) {
                try {
                    Log.d("TopUpEngine", "waiting");
                    byte[] readBuffer = instance.readMessage();
                    processMessage(readBuffer);
                } catch (Exception e) {
                    e.printStackTrace();
                    running = false;
                    if (isConnected()) {
                        TopUpEngine.sendLogoutRequest(socket, userName, TopUpEngine.md5Checksum(password + userName + secretKey));
                    }
                    disconnect();
                    break;
                }
            }
        }

    }

    /**
     * Dispatches on the 2-byte type at offset 0. Each parser then reads the 2-byte size at offset
     * 2 and walks fields from offset 4, stopping once pos reaches that size value. Each field is a
     * 2-byte field type, a 2-byte length and length bytes, and pos advances by 4 plus the length.
     * Example: a 775 field of length 7 holds a 2-byte id followed by a 5-byte name, and moves pos
     * on by 11.
     */
    public void processMessage(byte[] buffer) {
        int pos = 0;
        int type = PacketWriter.readUnsignedShort(buffer, pos);
        pos += 2;
        Intent intent = new Intent();
        Log.i("TopUpEngine", TextHelper.newBuilderWithString("Message Type: ").append(Integer.toHexString(type)).toString());
        switch (type) {
            // Listed first but, as in any Java switch, runs only when no case matches. An
            // unexpected message type logs out, disconnects and hides the dialog.
            default:
                Log.w("TopUpEngine", TextHelper.newBuilderWithString("Text Response : ").append(Integer.toHexString(type)).toString());
                running = false;
                if (isConnected()) {
                    TopUpEngine.sendLogoutRequest(socket, userName, TopUpEngine.md5Checksum(password + userName + secretKey));
                }
                disconnect();
                TopUpEngine2.progressDialog.dismiss();
                break;
            // Login rejection: hides the dialog and broadcasts a failure intent; the connection is
            // not closed here.
            case 514:
                progressDialog.dismiss();
                Log.i("TopUpEngine", "Login Failed");
                StackTraceLogger.dumpStackTrace();
                intent.setAction("com.elvalio.itelmobiledialer.topup.LOGIN_FAILED");
                context.getApplicationContext().sendBroadcast(intent);
                Log.i("TopUpEngine", "Login Failed broadcast Message Sent");
                break;
            // Country list: 775 fields carry a 2-byte id followed by the name, and a 770 field
            // carries the password that the request tasks build their checksums from.
            case 522:
                Log.v("TopUpEngine", "processTopupCountryListResponse");
                CountryListResponse countryList = new CountryListResponse();
                int dataLength = PacketWriter.readUnsignedShort(buffer, pos);
                pos += 2;
                while (pos < dataLength) {
                    int dataType = PacketWriter.readUnsignedShort(buffer, pos);
                    pos += 2;
                    int len = PacketWriter.readUnsignedShort(buffer, pos);
                    pos += 2;
                    switch (dataType) {
                        case 775:
                            int id = PacketWriter.readUnsignedShort(buffer, pos);
                            String name = new String(TopUpEngine.copyRange(buffer, pos + 2, len - 2));
                            Log.i("TopUpEngine", "Country id : " + id + " <-> Country Name : " + name);
                            countryList.countries.add(new OptionItem(id, name));
                            break;
                        case 770:
                            countryList.password = new String(TopUpEngine.copyRange(buffer, pos, len));
                            TextHelper.logInfoBuilder(TextHelper.newBuilderWithString("Password : "), countryList.password, "TopUpEngine");
                            break;
                        default:
                            break;
                    }
                    pos += len;
                }
                // The list is published only after the whole message is parsed, and the broadcast
                // follows, so receivers see the complete list.
                this.countryList = countryList;
                password = countryList.password;

                intent.setAction("com.elvalio.itelmobiledialer.topup.TOP_UP_COUNTRY_LIST");
                context.getApplicationContext().sendBroadcast(intent);

                break;

            // Operator catalog: options and groups grow in step, so options.get(i) and
            // groups.get(i) describe the same operator; the listeners rely on that shared index.
            case 523:
                Log.v("TopUpEngine", "processTopupOperatorListResponse");
                TopUpCatalog operatorList = new TopUpCatalog();
                ArrayList<OptionItem> topUpList = new ArrayList<OptionItem>();

                int dataLength2 = PacketWriter.readUnsignedShort(buffer, pos);
                pos += 2;
                while (pos < dataLength2) {
                    int dataType = PacketWriter.readUnsignedShort(buffer, pos);
                    pos += 2;
                    int len = PacketWriter.readUnsignedShort(buffer, pos);
                    pos += 2;
                    switch (dataType) {
                        case 772: //Operator Name
                            // Starts a fresh group for each operator; the 787 items that follow
                            // are appended to it until the next 772 starts another. Items arriving
                            // before any 772 go into the initial list, which is never stored.
                            topUpList = new ArrayList<>();
                            int id = PacketWriter.readUnsignedShort(buffer, pos);
                            String name = new String(TopUpEngine.copyRange(buffer, pos + 2, len - 2));
                            TextHelper.logVerbosePair("Operator Name : ", name, "TopUpEngine");
                            operatorList.options.add(new OptionItem(id, name));
                            operatorList.groups.add(topUpList);
                            break;
                        case 776: //Currency
                            operatorList.title = new String(TopUpEngine.copyRange(buffer, pos, len));
                            TextHelper.logVerboseBuilder(TextHelper.newBuilderWithString("Currency : "), operatorList.title, "TopUpEngine");
                            break;
                        case 787: //TopUp Name
                            // id and name reuse the locals declared under case 772, which share
                            // the inner switch's scope; they are assigned here before use.
                            id = PacketWriter.readUnsignedShort(buffer, pos);
                            name = new String(TopUpEngine.copyRange(buffer, pos + 2, len - 2));
                            Log.v("TopUpEngine", "TopUp Name : " + name);
                            topUpList.add(new OptionItem(id, name));
                            break;
                        default:
                            break;
                    }
                    pos += len;
                }

                this.operatorList = operatorList;

                intent.setAction("com.elvalio.itelmobiledialer.topup.TOP_UP_OPERATOR_LIST");
                context.getApplicationContext().sendBroadcast(intent);
                break;
            // Login challenge from the server: the 770 field holds the challenge value, which is
            // kept in password for later logout checksums.
            case 271:
                Log.v("TopUpEngine", "processLoginChallengeRequest");
                String password = "";
                int dataLengh = PacketWriter.readUnsignedShort(buffer, pos);
                pos += 2;
                while (pos < dataLengh) {
                    int dataType = PacketWriter.readUnsignedShort(buffer, pos);
                    pos += 2;
                    int len = PacketWriter.readUnsignedShort(buffer, pos);
                    pos += 2;
                    switch (dataType) {
                        case 770:
                            password = new String(TopUpEngine.copyRange(buffer, pos, len));
                            TextHelper.logVerbosePair("Password : ", password, "TopUpEngine");
                            break;
                        default:
                            break;
                    }
                    pos += len;
                }
                this.password = password;
                TextHelper.logInfoBuilder(TextHelper.newBuilderWithString("Login challenge password: "), password, "TopUpEngine");
                // answer the challenge with the checksum of challenge, user name and secret
                String challengeResponse = TopUpEngine.md5Checksum(this.password + userName + secretKey);
                Log.v("TopUpEngine", "sendLoginChallengeResponse ");
                // Reply type 527 carries the checksum as field 770. A failed write is only logged,
                // and the reader keeps waiting.
                PacketWriter packet = new PacketWriter(527);
                packet.writeHeader();
                packet.putString(770, challengeResponse);
                try {
                    socket.getOutputStream().write(PacketWriter.copyPacket(packet.buffer));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("TopUpEngine", "while writing socket closed!!");
                }
                break;
            // Amount quote: each known field is copied as a string, and fields that never arrive
            // keep whatever AmountResponse starts with.
            case 524:
                Log.v("TopUpEngine", "processTopupAmountResponse");

                AmountResponse amountResponse = new AmountResponse();
                int dataLength5 = PacketWriter.readUnsignedShort(buffer, pos);
                pos += 2;
                while (pos < dataLength5) {
                    int dataType = PacketWriter.readUnsignedShort(buffer, pos);
                    pos += 2;
                    int len = PacketWriter.readUnsignedShort(buffer, pos);
                    pos += 2;
                    switch (dataType) {
                        case 778: //org cost
                            amountResponse.orgCost = new String(TopUpEngine.copyRange(buffer, pos, len));
                            TextHelper.logVerboseBuilder(TextHelper.newBuilderWithString("Org cost : "), amountResponse.orgCost, "TopUpEngine");
                            break;
                        case 795: //status message
                            amountResponse.statusMessage = new String(TopUpEngine.copyRange(buffer, pos, len));
                            TextHelper.logVerboseBuilder(TextHelper.newBuilderWithString("Status Message : "), amountResponse.statusMessage, "TopUpEngine");
                            break;
                        case 774: //top up amount
                            amountResponse.topUpAmount = new String(TopUpEngine.copyRange(buffer, pos, len));
                            TextHelper.logVerboseBuilder(TextHelper.newBuilderWithString("Top up Amount : "), amountResponse.topUpAmount, "TopUpEngine");
                            break;
                        case 800: //Balance status
                            amountResponse.balanceStatus = new String(TopUpEngine.copyRange(buffer, pos, len));
                            TextHelper.logVerboseBuilder(TextHelper.newBuilderWithString("Balance Status : "), amountResponse.balanceStatus, "TopUpEngine");
                            break;
                        case 804: //currency
                            amountResponse.systemCurrency = new String(TopUpEngine.copyRange(buffer, pos, len));
                            TextHelper.logVerboseBuilder(TextHelper.newBuilderWithString("System Currency : "), amountResponse.systemCurrency, "TopUpEngine");
                            break;
                        default:
                            break;
                    }
                    pos += len;
                }
                this.amountResponse = amountResponse;
                intent.setAction("com.elvalio.itelmobiledialer.topup.TOP_UP_AMOUNT");
                context.getApplicationContext().sendBroadcast(intent);
                break;
            // Top-up result: after broadcasting, the session is closed with a logout and
            // disconnect, so the next request has to connect again.
            case 525:
                Log.v("TopUpEngine", "processDialerTopupResponse");
                TopUpStatus topUpStatus = new TopUpStatus();
                int dataLength6 = PacketWriter.readUnsignedShort(buffer, pos);
                pos += 2;
                while (pos < dataLength6) {
                    int dataType = PacketWriter.readUnsignedShort(buffer, pos);
                    pos += 2;
                    int len = PacketWriter.readUnsignedShort(buffer, pos);
                    pos += 2;
                    switch (dataType) {
                        case 784: //top up id
                            topUpStatus.topUpId = new String(TopUpEngine.copyRange(buffer, pos, len));
                            TextHelper.logVerboseBuilder(TextHelper.newBuilderWithString("Top up ID : "), topUpStatus.topUpId, "TopUpEngine");
                            break;
                        case 795: //staus message
                            topUpStatus.statusMessage = new String(TopUpEngine.copyRange(buffer, pos, len));
                            TextHelper.logVerboseBuilder(TextHelper.newBuilderWithString("Status Message : "), topUpStatus.statusMessage, "TopUpEngine");
                            break;
                        case 791: //status id
                            topUpStatus.statusId = new String(TopUpEngine.copyRange(buffer, pos, len));
                            TextHelper.logVerboseBuilder(TextHelper.newBuilderWithString("Status id : "), topUpStatus.statusId, "TopUpEngine");
                            break;
                        case 798: //status type
                            topUpStatus.statusType = new String(TopUpEngine.copyRange(buffer, pos, len));
                            TextHelper.logVerboseBuilder(TextHelper.newBuilderWithString("Status Type : "), topUpStatus.statusType, "TopUpEngine");
                            break;
                        default:
                            break;
                    }
                    pos += len;
                }
                this.topUpStatus = topUpStatus;
                intent.setAction("com.elvalio.itelmobiledialer.topup.TOP_UP");
                context.getApplicationContext().sendBroadcast(intent);

                // this.password is needed here because the local password declared under case 271
                // is in scope for the later cases of this switch.
                if (isConnected()) {
                    TopUpEngine.sendLogoutRequest(socket, userName, TopUpEngine.md5Checksum(this.password + userName + secretKey));
                }
                disconnect();
                break;
            // Status list: each 784 field starts a new record, and a record is appended only when
            // its 795 message arrives. A record without a 795 is dropped, and a second 795 adds
            // the same record again.
            case 526:
                Log.v("TopUpEngine", "processCheckTopupStatusResponse");
                ArrayList<TopUpStatus> statusList = new ArrayList<TopUpStatus>();
                // Reuses the topUpStatus local declared under case 525, which is in scope here;
                // the fresh object receives any fields that arrive before the first 784.
                topUpStatus = new TopUpStatus();
                int dataLength7 = PacketWriter.readUnsignedShort(buffer, pos);
                pos += 2;
                while (pos < dataLength7) {
                    int dataType = PacketWriter.readUnsignedShort(buffer, pos);
                    pos += 2;
                    int len = PacketWriter.readUnsignedShort(buffer, pos);
                    pos += 2;
                    switch (dataType) {
                        case 784: //top up id
                            topUpStatus = new TopUpStatus();
                            topUpStatus.topUpId = new String(TopUpEngine.copyRange(buffer, pos, len));
                            TextHelper.logVerboseBuilder(TextHelper.newBuilderWithString("Top up ID : "), topUpStatus.topUpId, "TopUpEngine");
                            break;
                        case 791: //status id
                            topUpStatus.statusId = new String(TopUpEngine.copyRange(buffer, pos, len));
                            TextHelper.logVerboseBuilder(TextHelper.newBuilderWithString("Status id : "), topUpStatus.statusId, "TopUpEngine");
                            break;
                        case 798: //status type
                            topUpStatus.statusType = new String(TopUpEngine.copyRange(buffer, pos, len));
                            TextHelper.logVerboseBuilder(TextHelper.newBuilderWithString("Status Type : "), topUpStatus.statusType, "TopUpEngine");
                            break;
                        case 795: //staus message
                            topUpStatus.statusMessage = new String(TopUpEngine.copyRange(buffer, pos, len));
                            Log.v("TopUpEngine", TextHelper.newBuilderWithString("Status Message : ").append(topUpStatus.statusMessage).toString());
                            statusList.add(topUpStatus);
                            break;
                        default:
                            break;
                    }
                    pos += len;
                }
                this.statusList = statusList;
                intent.setAction("com.elvalio.itelmobiledialer.topup.TOP_UP_CHECK_STATUS");
                context.getApplicationContext().sendBroadcast(intent);
                break;
        }
    }

}
