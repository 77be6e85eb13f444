/*
 * Parses a binary verification reply in which bytes 2 and 3 hold a big-endian length that the code
 * uses as the end offset. Attributes start at offset 4, and each carries a 2-byte type, a 2-byte
 * length and that many value bytes. Attributes of other types are skipped by their length.
 */
package h.c0.e.v0.verification;

import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.util.ErrorLogger;

public class PhoneVerificationHelper {
    /**
     * Not assigned here; it stays null until other code sets it.
     */
    public static PhoneVerificationHelper instance;

    public ErrorLogger logger = new ErrorLogger("PhoneVerify");

    public PhoneVerificationHelper() {
        logger.logInfo("PhoneEmailVerificationHelper");
    }

    public void processPhoneVerificationResponse(byte[] data) {
        logger.logInfo("processPhoneVerificationResponse");
        // With fewer than four bytes there is no length field to read.
        if (data == null || data.length < 4) {
            return;
        }
        int pos = 4;
        int len = (data[2] & 0xff) << 8 | (data[3] & 0xff);
        // Clamping keeps every read inside the array even when the stated length is too large.
        if (len > data.length) {
            len = data.length;
        }

        // Four bytes must remain for a type and length header. With len 16, a header at 4 to 7
        // whose length is 4 puts the next header at 12 to 15; if that one has length 0, the loop
        // ends at pos 16.
        while (pos + 4 <= len) {
            // Masking with 0xff turns each signed byte into 0 to 255 before shifting.
            int attributeType = (data[pos++] & 0xff) << 8 | (data[pos++] & 0xff);
            int attributeLength = (data[pos++] & 0xff) << 8 | (data[pos++] & 0xff);
            timber.log.Timber.Forest.v("attributeType: " + attributeType + " attributeLength: " + attributeLength);
            // A value that would run past len stops parsing instead of being read beyond that
            // point.
            if (attributeLength > len - pos) {
                break;
            }

            // password nonce attribute
            if (attributeType == 5 && attributeLength > 0) {
                ByteArray temp = new ByteArray(data, pos, attributeLength);
                timber.log.Timber.Forest.v("PASSWORD_NONCE: " + temp);
                temp.toString();
                // the attribute value is not consumed; this path always fails
                throw new NullPointerException();
            } else if (attributeType == 3 && attributeLength > 0) {
                // password expiry attribute
                byte passwordTermsFlag = data[pos];
                byte passwordExpiryFlag = data[pos + 1];
                // the attribute value is not consumed; this path always fails
                throw new NullPointerException();
            }
            // skip to the next attribute
            pos += attributeLength;
        }
    }
}
