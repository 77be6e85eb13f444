/*
 * Mutable settings row whose fields start with non-null defaults. The builder constructor
 * overwrites every field except _id with the builder's values, which CallerIdWriter fills from
 * message details before inserting the result.
 */
package app.callerid;

import app.messagehistory.Timestamps;

import java.util.Date;

public class CallerIdSettings {
    /**
     * The row id of its multipartmessages row (MultiPartMessageDaoImpl).
     */
    public int _id;
    public String displayName = "defaultCallerId";
    public boolean enabled = false;
    public String fallbackName = "defaultCallerId";
    public String label = "";
    public int level = 1;
    public String number;
    public String prefix = "";
    public boolean silent = false;
    public String suffix = "";
    /**
     * Reads the static Timestamps.now field when each instance is created.
     */
    public Date updatedAt = Timestamps.now;
    public int type = 1;

    public CallerIdSettings() {
    }

    /**
     * Builder fields left unset carry Java defaults and still replace the defaults above: a
     * builder with no label gives label null rather than "", and level 0 rather than 1.
     */
    public CallerIdSettings(CallerIdSettingsBuilder builder) {
        this.displayName = builder.displayName;
        this.fallbackName = builder.fallbackName;
        this.prefix = builder.prefix;
        this.number = builder.number;
        this.suffix = builder.suffix;
        this.updatedAt = builder.updatedAt;
        this.type = builder.type;
        this.enabled = builder.enabled;
        this.level = builder.level;
        this.silent = builder.silent;
        this.label = builder.label;
    }

    public static final class CallerIdSettingsBuilder {
        public String displayName;
        public boolean enabled;
        public String fallbackName;
        public String label;
        public int level;
        public String number;
        public String prefix;
        public boolean silent;
        public String suffix;
        public Date updatedAt;
        public int type;
    }
}
