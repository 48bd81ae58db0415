/*
 * A single shared instance with a constant flag set to true.
 */
package coroutines;

public final class Defaults {

	public static final Defaults INSTANCE = new Defaults();

	public static final boolean ENABLED = true;

	private Defaults() {
	}
}
