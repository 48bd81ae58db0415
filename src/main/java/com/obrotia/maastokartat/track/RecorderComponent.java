package com.obrotia.maastokartat.track;

/**
 * Component looked up by {@link TrackReceiverBase} when injecting its receiver.
 */
public interface RecorderComponent {
}
