/*
 * Contract for something that can be started and stopped and that forwards sensor events to
 * registered listeners.
 */
package com.google.android.exoplayer2.sensor;

import android.hardware.SensorEventListener;

public interface SensorEventProvider {

    void start();

    void stop();

    void registerListener(SensorEventListener listener);

    void unregisterListener(SensorEventListener listener);
}
