package app.common;

/**
 * Controls how items can be selected.
 */
public enum SelectionMode {
	/**
	 * Reordering these constants changes their ordinal() values.
	 */
	NONE,     // No selection allowed.
	SINGLE,   // Only one item can be selected at a time.
	MULTIPLE  // Multiple items can be selected independently.
}
