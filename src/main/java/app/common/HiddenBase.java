package app.common;

/**
 * Base type for the entries listed in {@link AutoStartIntents}.
 */
public abstract class HiddenBase {

	/**
	 * The int argument is ignored; this delegates to the protected constructor.
	 */
	public HiddenBase(int i) {
		this();
	}

	protected HiddenBase() {
	}

}
