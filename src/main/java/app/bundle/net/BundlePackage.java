/*
 * Mutable record of one package in which every field is a String, so amounts, dates and durations
 * stay text. It can be filled through the no-argument constructor followed by
 * SubscriptionFetcher.readPackages, which sets fields by name through reflection, or through the
 * two constructors. The longer constructor delegates to the shorter one and then adds packageType
 * and clientCurrencyValue.
 */
package app.bundle.net;

/**
 * One purchasable or subscribed package as the billing server lists it. The fields are filled from
 * the server's JSON keys of the same names or copied field by field by the purchase screens.
 */
public class BundlePackage {
    /**
     * The fields are public so that readPackages can find them with Class.getFields and set them
     * from JSON keys of the same name. Renaming one changes which key fills it. A new public field
     * that is not a String would make field.set throw IllegalArgumentException, which readPackages
     * does not catch.
     */
    public String packageId;
    public String packageName;
    public String description;
    public String packageValue;
    public String activationDate;
    public String deactivationDate;
    public String autoRenew;
    public String allowance;
    public String duration;
    public String category;
    public String validityPeriod;
    /**
     * The constructors copy validityPeriod into this field, while JSON sets it only through its
     * own "validity" key.
     */
    public String validity;
    public String packageType;
    public String groupId;
    public String groupName;
    public String currencySymbol;
    public String clientCurrencyValue;
    /**
     * No constructor sets this field or the three after it, so they stay null unless JSON or a
     * caller assigns them.
     */
    public String thumbnail;
    public String subtitle;
    public String unusedMin;
    public String unusedBalance;

    /**
     * Leaves every field null, and readPackages then sets only those whose names appear in the
     * package object.
     */
    public BundlePackage() {
    }

    public BundlePackage(String packageId, String packageName, String description, String packageValue,
                         String activationDate, String deactivationDate, String autoRenew, String allowance,
                         String duration, String category, String validityPeriod, String groupId,
                         String groupName, String currencySymbol) {
        this.packageId = packageId;
        this.packageName = packageName;
        this.description = description;
        this.packageValue = packageValue;
        this.activationDate = activationDate;
        this.deactivationDate = deactivationDate;
        this.autoRenew = autoRenew;
        this.allowance = allowance;
        this.duration = duration;
        this.category = category;
        this.validityPeriod = validityPeriod;
        // The constructors fill validity and validityPeriod with the same value, so code that
        // reads either field sees it.
        this.validity = validityPeriod;
        this.groupId = groupId;
        this.groupName = groupName;
        this.currencySymbol = currencySymbol;
    }

    public BundlePackage(String packageId, String packageName, String description, String packageValue,
                         String activationDate, String deactivationDate, String autoRenew, String allowance,
                         String duration, String category, String validityPeriod, String packageType,
                         String groupId, String groupName, String currencySymbol, String clientCurrencyValue) {
        // Sets all the shared fields, including the validity copy, before the two extras.
        // thumbnail, subtitle, unusedMin and unusedBalance stay null.
        this(packageId, packageName, description, packageValue, activationDate, deactivationDate, autoRenew,
                allowance, duration, category, validityPeriod, groupId, groupName, currencySymbol);
        this.packageType = packageType;
        this.clientCurrencyValue = clientCurrencyValue;
    }
}
