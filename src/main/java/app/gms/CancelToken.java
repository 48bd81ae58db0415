/*
 * Defines a binder interface with a single remote cancel operation.
 */
package app.gms;

import android.os.IInterface;
import android.os.RemoteException;

public interface CancelToken extends IInterface {
    void cancel() throws RemoteException;
}
