/*
 * On a, it takes the x3.m_2 held in map.t, writes null into its parcel via p_2.d and sends it with
 * code 42. A RemoteException is rethrown wrapped in C5.a_2.
 */
package app.map3;

import X4.m_2;
import android.os.Parcel;
import android.os.RemoteException;
import t3.p_2;

public final class ParcelCallbackStub implements w3.i_2 {
  @Override
  public void a(m_2 map) {
    x3.m_2 delegate = (x3.m_2) map.t;
    try {
      Parcel parcel = delegate.k();
      p_2.d(parcel, null);
      delegate.n(parcel, 42);
    } catch (RemoteException e) {
      throw new C5.a_2(e, 0);
    }
  }
}
