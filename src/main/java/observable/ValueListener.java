/*
 * A callback interface with one method that receives an ellipsoid.
 */
package observable;

import geo.Ellipsoid;

public interface ValueListener {

	void onChanged(Ellipsoid ellipsoid);
}
