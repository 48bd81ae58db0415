/*
 * Holds no state; the int constructor ignores its argument and delegates to the private one.
 */
package app.common;

public final class ConstantsHolder {

	public ConstantsHolder(int i) {
		this();
	}

	private ConstantsHolder() {
	}
}
