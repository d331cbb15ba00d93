package com.google.android.exoplayer2.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

/**
 * Passes the device's rotation-vector events from SensorManager on to the registered listeners
 * while started. Events arrive on the main looper.
 */
public class DeviceSensorEventProvider implements SensorEventProvider, SensorEventListener {
    private final SensorManager sensorManager;
    private final ArrayList<SensorEventListener> listeners = new ArrayList<>();

    public DeviceSensorEventProvider(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    @Override
    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // A device without the sensor sends nothing, so the head view stays as it was.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public synchronized void registerListener(SensorEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void unregisterListener(SensorEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onSensorChanged(event);
        }
    }

    @Override
    public synchronized void onAccuracyChanged(Sensor sensor, int accuracy) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onAccuracyChanged(sensor, accuracy);
        }
    }
}
