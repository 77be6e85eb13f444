/*
 * Subclasses fetch a BundleResult, possibly failing with Android's RemoteException.
 */
package app.remote;

import android.os.RemoteException;

public abstract class RemoteBundleSource {
    public abstract BundleResult fetchBundle() throws RemoteException;
}
