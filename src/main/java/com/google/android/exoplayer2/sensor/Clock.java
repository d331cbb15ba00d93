/*
 * Abstraction for reading a monotonic time in nanoseconds, so callers can swap in another clock.
 */
package com.google.android.exoplayer2.sensor;

public interface Clock {
    long nanoTime();
}
