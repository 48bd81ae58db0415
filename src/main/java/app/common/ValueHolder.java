/*
 * Mutable box for a coroutine Job; clear() drops the reference.
 */
package app.common;

import kotlinx.coroutines.Job;

/**
 * Holds a job reference.
 */
public final class ValueHolder {
	public Job value;

	public ValueHolder(Job value) {
		this.value = value;
	}

	public void clear() {
		value = null;
	}
}
