/*
 * Referral history entry built from a mutable builder, ordered newest first. The constructor
 * copies type, amount, contact name, timestamp, number and channel; note and hasNote keep null and
 * false unless set afterwards.
 */
package app.referral;

public class ReferralHistoryItem implements Comparable {

    public static final class ReferralHistoryItemBuilder {

        public int referralType;
        public double amount;
        public String contactName;
        public long timestamp;
        public String number;
        public int channel;
        public int note;
        public int status;

        public ReferralHistoryItemBuilder() {
        }
    }

    public int referralType;
    public double amount;
    public String contactName;
    public long timestamp;
    public String note;
    public int channel;
    public String number;
    public boolean hasNote;

    public ReferralHistoryItem(ReferralHistoryItemBuilder builder) {
        this.referralType = builder.referralType;
        this.amount = builder.amount;
        this.contactName = builder.contactName;
        this.timestamp = builder.timestamp;
        this.number = builder.number;
        this.channel = builder.channel;
    }

    @Override
    public int compareTo(Object o) {
        // Sorts by descending timestamp: comparing 200 with 100 returns -1, so 200 comes first;
        // comparing with an object of any other type throws ClassCastException.
        ReferralHistoryItem item = (ReferralHistoryItem) o;
        if (timestamp > item.timestamp)
            return -1;
        else if (timestamp == item.timestamp)
            return 0;
        else return 1;
    }

}
