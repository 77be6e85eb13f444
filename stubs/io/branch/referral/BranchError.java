/*
 * Holds a Branch callback's error message and code.
 */
package io.branch.referral;

/** Stand-in for the Branch SDK's error (io.branch.sdk.android:library, not served). */
public class BranchError {
    public static final int ERR_BRANCH_NO_CONNECTIVITY = -113;

    private final String message;
    private final int errorCode;

    public BranchError(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message + " (" + errorCode + ")";
    }
}
