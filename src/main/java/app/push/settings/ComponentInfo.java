package app.push.settings;

/**
 * A phone maker's settings screen that must allow the dialer to run in the background (auto start,
 * protected apps, battery saver): VendorSettings holds one per supported brand.
 */
public class ComponentInfo {
    public String brand;
    public String message;
    public String title;
    public String packageName;
    public String activityName;
    /**
     * The battery-saver screen, where the maker has one besides the auto-start screen.
     */
    public String powerPackage;
    public String powerActivity;
    public boolean isXiaomi;
    /**
     * Set with powerPackage and powerActivity: the battery-saver screen can be opened.
     */
    public boolean hasBatteryOptimization;
}
