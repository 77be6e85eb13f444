/*
 * Plain data record with a name, an enabled flag and a date range. Building it through
 * CallerIdRecordBuilder copies those four values and stamps timestamp, while the no-argument
 * constructor leaves every field at its Java default.
 */
package app.callerid;

import java.util.Date;

public class CallerIdRecord {
    public boolean enabled;
    public Date endDate;
    public String name;
    public Date startDate;
    public long timestamp;

    public CallerIdRecord() {
    }

    public CallerIdRecord(CallerIdRecordBuilder builder) {
        this.timestamp = System.currentTimeMillis();
        this.name = builder.name;
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        this.enabled = builder.enabled;
    }

    public static final class CallerIdRecordBuilder {
        public boolean enabled;
        public Date endDate;
        public String name;
        public Date startDate;
    }
}
