/*
 * Immutable value pair of a retry limit and an initial delay, with equality, hashing and text
 * built from both fields.
 */
package app.tiles;

public final class RetryConfig {
    public final int maxRetries;
    public final long initialDelay;

    /**
     * The constructor takes initialDelay first and maxRetries second, the reverse of the field and
     * toString order, so positional calls must follow this order.
     */
    public RetryConfig(long initialDelay, int maxRetries) {
        this.maxRetries = maxRetries;
        this.initialDelay = initialDelay;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RetryConfig)) {
            return false;
        }
        RetryConfig retryConfig = (RetryConfig) other;
        if (this.maxRetries != retryConfig.maxRetries) {
            return false;
        }
        return this.initialDelay == retryConfig.initialDelay;
    }

    @Override
    public final int hashCode() {
        int result = this.maxRetries;
        // Example: maxRetries 3 and initialDelay 1000 give 3 * 31 + 1000 = 1093, since
        // Long.hashCode of a small non-negative value equals the value.
        return (result * 31) + Long.hashCode(this.initialDelay);
    }

    @Override
    public final String toString() {
        return "RetryConfig(maxRetries=" + this.maxRetries + ", initialDelay=" + this.initialDelay + ')';
    }
}
