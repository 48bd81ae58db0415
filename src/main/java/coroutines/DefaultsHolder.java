/*
 * Exposes the shared Defaults instance as a constant to implementers.
 */
package coroutines;

public interface DefaultsHolder {
	Defaults DEFAULTS = Defaults.INSTANCE;
}
