/*
 * Binder-side base class for CancelToken. It answers transaction code 2 by calling cancel, and
 * asInterface converts a binder into a CancelToken.
 */
package app.gms;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CancelTokenStub extends com.google.android.gms.internal.play_billing.g_2 implements CancelToken {
    public CancelTokenStub() {
        super("com.google.android.gms.common.internal.ICancelToken", 2);
    }

    @Override // com.google.android.gms.internal.play_billing.g_2
    public final boolean n(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i != 2) {
            return false;
        }
        cancel();
        return true;
    }

    public static CancelToken asInterface(IBinder iBinder) {
        // A null binder gives a null token.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
        // A token in the same process is returned directly, with no proxy. Otherwise the binder is
        // wrapped in a BinderProxy under the ICancelToken descriptor.
        if (queryLocalInterface instanceof CancelToken) {
            return (CancelToken) queryLocalInterface;
        }
        return new BinderProxy(iBinder, "com.google.android.gms.common.internal.ICancelToken", 1);
    }
}
