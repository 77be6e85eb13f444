/*
 * Holds a dotted major.minor.patch version and compares it with another version string. The
 * constructor is strict and reads the three dot-separated parts with parseInt. compareWith is
 * lenient and skips any non-digit text between numbers, so "v2.10.1" compares as 2, 10, 1.
 */
package app.dialer.ui;

public class AppVersion {
    public int major, minor, patch;

    /**
     * Parts that are missing or fail to parse stay 0, and one failure stops the rest: "2.5" →
     * 2.5.0, "2.x.3" → 2.0.0.
     */
    public AppVersion(String input) {

        String version[] = input.split("\\.");
        major = minor = patch = 0;

        try {
            major = Integer.parseInt(version[0]);
            minor = Integer.parseInt(version[1]);
            patch = Integer.parseInt(version[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positive if this version is newer, negative if older, 0 if equal, and the first differing
     * part decides. Example: 2.5.0 against "2.10.1" gives 5 − 10 = −5. Parts missing from input
     * count as 0.
     */
    public int compareWith(String input) {
        int index;

        index = 0;
        while (index < input.length() && (input.charAt(index) < '0' || input.charAt(index) > '9')) {
            index++;
        }
        int remoteMajor = 0;
        while (index < input.length() && input.charAt(index) >= '0' && input.charAt(index) <= '9') {
            remoteMajor = remoteMajor * 10 + (int) input.charAt(index) - '0';
            index++;
        }
        if (major != remoteMajor) {
            return major - remoteMajor;
        }

        while (index < input.length() && (input.charAt(index) < '0' || input.charAt(index) > '9')) {
            index++;
        }
        int remoteMinor = 0;
        while (index < input.length() && input.charAt(index) >= '0' && input.charAt(index) <= '9') {
            remoteMinor = remoteMinor * 10 + (int) input.charAt(index) - '0';
            index++;
        }
        if (minor != remoteMinor) {
            return minor - remoteMinor;
        }

        while (index < input.length() && (input.charAt(index) < '0' || input.charAt(index) > '9')) {
            index++;
        }
        int remotePatch = 0;
        while (index < input.length() && input.charAt(index) >= '0' && input.charAt(index) <= '9') {
            remotePatch = remotePatch * 10 + (int) input.charAt(index) - '0';
            index++;
        }

        return patch - remotePatch;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
