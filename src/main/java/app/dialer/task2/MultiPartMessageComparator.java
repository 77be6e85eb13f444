package app.dialer.task2;

import com.elvalio.itelmobiledialer.signalling.message.Message;

import java.util.Comparator;

/**
 * Orders messages by timestamp and, for equal timestamps where both
 * messages are multi-part, by the part number before the "/".
 */
public class MultiPartMessageComparator implements Comparator {

    public int compare(Object paramObject1, Object paramObject2) {
        int j;
        int k;
        Message message1 = (Message) paramObject1;
        Message message2 = (Message) paramObject2;
        long l1 = message1.timeStamp;
        long l2 = message2.timeStamp;
        if (l1 < l2) {
            j = -1;
            return j;
        }
        if (l1 > l2) {
            j = 1;
            return j;
        }
        j = 0;
        // When the timestamps are equal and either message is not multi-part, the result is 0.
        if (message1.isMultiPart()) {
            j = 0;
            if (message2.isMultiPart()) {
                // Reads the number before the "/", so "2/5" gives 2. A non-numeric prefix throws
                // NumberFormatException.
                k = Integer.parseInt(message1.multiPartNumber.split("/")[0]);
                int m = Integer.parseInt(message2.multiPartNumber.split("/")[0]);
                if (k < m) {
                    j = -1;
                    return j;
                }
                // equal part numbers compare as equal
                j = k > m ? 1 : 0;
            }
        }
        return j;
    }
}
