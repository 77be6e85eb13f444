/*
 * Parses a failure response packet into tagged fields, schedules a retry for the failed request
 * through RetryRepo and updates its delivery status in SMSRepo. Each field is a two-byte ID, a
 * two-byte big-endian length and that many value bytes. Only the destination and the request ID
 * are kept; other fields are logged or ignored. A request ID containing a comma marks a group
 * send, and its retry entry is keyed to the group ID from SMSRepo instead of the destination. The
 * stored retry count rises by one per failure until it reaches 5, when the entry is dropped and
 * the status is set to 0.
 */
package app.sms.queue;

import android.util.Log;

import com.elvalio.itelmobiledialer.appDatabase.repo.RetryRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SMSRepo;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.util.text.TextHelper;

public final class SmsFailureResponseTask implements Runnable {
    public final ByteArray packet;

    public SmsFailureResponseTask(ByteArray packet) {
        this.packet = packet;
    }

    @Override
    public final void run() {
        String processSMSFailedResponse_REQUEST_ID = "";
        String processSMSFailedResponse_DESTINATION_ID = "";
        boolean groupSuccess = false;
        // Parsing starts at index 2 and continues while a full four-byte field header fits; a
        // value longer than the remaining bytes stops the loop, and the fields read before it are
        // kept.
        for (int i = 2; i + 4 <= this.packet.length; ) {
            int packetID = ((this.packet.charAt(i++) & 0xFF) << 8 | (this.packet.charAt(i++) & 0xFF));
            int fieldLength = ((this.packet.charAt(i++) & 0xFF) << 8 | (this.packet.charAt(i++) & 0xFF));
            if (fieldLength > this.packet.length - i) {
                break;
            }
            // The value is read straight from the backing array at offset + i and decoded with the
            // platform default charset.
            String fieldValue = new String(this.packet.arr, (this.packet.offset + i), fieldLength);

            i += fieldLength;
            switch (packetID) {
                // Read as two bytes, 258 is 0x0102 and 263 is 0x0107, the same tag pairs (1,2) and
                // (1,7) that SendThread writes for the destination and the transaction ID.
                case 1027:
                    break;
                case 258:
                    processSMSFailedResponse_DESTINATION_ID = fieldValue;
                    TextHelper.logDebugPair("processSMSFailedResponse DESTINATION_ID: ", fieldValue, "SMSProvider");
                    break;
                case 263:
                    processSMSFailedResponse_REQUEST_ID = fieldValue;
                    TextHelper.logDebugPair("processSMSFailedResponse REQUEST_ID: ", fieldValue, "SMSProvider");
                    break;
                case 1050:
                    TextHelper.logDebugPair("processSMSFailedResponse MESSAGE_ID: ", fieldValue, "SMSProvider");
                    break;
                case 1111:
                    TextHelper.logDebugPair("processSMSFailedResponse FAILURE_REASON: ", fieldValue, "SMSProvider");
                    break;
            }
        }
        String groupId = null;
        if (processSMSFailedResponse_REQUEST_ID.contains(",")) {
            groupSuccess = true;
            groupId = SMSRepo.get().getGroupIDByRequestId(processSMSFailedResponse_REQUEST_ID);
        }
        if (RetryRepo.get().checkRetryExists(processSMSFailedResponse_REQUEST_ID)) {
            int retryCount = RetryRepo.get().getRetryCountByCallerId(processSMSFailedResponse_REQUEST_ID);
            // Trace: the first failure stores count 0; while the entry survives, each later
            // failure reads n and writes n + 1, so the seventh failure reads 5 and ends the
            // retries.
            if (retryCount >= 5) {
                RetryRepo.get().deleteRetryByCallerId(processSMSFailedResponse_REQUEST_ID);
                SMSRepo.get().updateSMSDeliveryStatusByRequestId(processSMSFailedResponse_REQUEST_ID, 0);
            } else {
                RetryRepo.get().deleteRetryByCallerId(processSMSFailedResponse_REQUEST_ID);
                if (groupSuccess)
                    RetryRepo.get().createRetryEntry(processSMSFailedResponse_REQUEST_ID, 300, groupId, true, (retryCount + 1));
                else
                    RetryRepo.get().createRetryEntry(processSMSFailedResponse_REQUEST_ID, 300, processSMSFailedResponse_DESTINATION_ID, false, (retryCount + 1));
            }

        } else {
            if (groupSuccess)
                RetryRepo.get().createRetryEntry(processSMSFailedResponse_REQUEST_ID, 300, groupId, true, 0);
            else
                RetryRepo.get().createRetryEntry(processSMSFailedResponse_REQUEST_ID, 300, processSMSFailedResponse_DESTINATION_ID, false, 0);
            SMSRepo.get().updateSMSDeliveryStatusByRequestId(processSMSFailedResponse_REQUEST_ID, 100);
        }
        // The destination is appended only when one was parsed, for example " to 5551234".
        String toNumberResult = "SMS Could not be sent";
        if (processSMSFailedResponse_DESTINATION_ID.length() > 0)
            toNumberResult = TextHelper.concatThreeStrings(toNumberResult, " to ", processSMSFailedResponse_DESTINATION_ID);
        Log.e(" toNumberres", toNumberResult + " requestood: " + processSMSFailedResponse_REQUEST_ID);
        if (SIPProvider.debugEnabled) {
            TextHelper.logDebugBoolean(TextHelper.newBuilderFromFiveStrings("SMS Response: request_id: ", processSMSFailedResponse_REQUEST_ID, " destination: ", processSMSFailedResponse_DESTINATION_ID, " status: "), false, "SMSProvider");
        }
    }
}
