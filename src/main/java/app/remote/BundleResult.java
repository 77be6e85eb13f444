/*
 * Wraps one Android Bundle; the reference is final, its contents aren't.
 */
package app.remote;

import android.os.Bundle;

public class BundleResult {
    public final Bundle bundle;

    public BundleResult(Bundle bundle) {
        this.bundle = bundle;
    }

}
