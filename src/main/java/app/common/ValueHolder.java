package app.common;

import async.Job2;

/**
 * Holds a job reference.
 */
public final class ValueHolder {
	public Job2 value;
}
