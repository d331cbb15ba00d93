/*
 * Clock implementation that returns the JVM's monotonic System.nanoTime() value.
 */
package com.google.android.exoplayer2.sensor;

public class SystemClock implements Clock{
    @Override
    public long nanoTime() {
        return System.nanoTime();
    }
}
