package com.google.android.exoplayer2.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;

/**
 * Follows the head's orientation from rotation-vector events, as a head view in the world whose
 * +Y is up and -Z is north, with the device's own axes as the head's.
 */
public class HeadTracker implements SensorEventListener {
    /**
     * Column-major: takes world coordinates (x east, y up, z south) to the sensor's east, north,
     * up.
     */
    private static final float[] SENSOR_WORLD_FROM_WORLD = new float[]{
        1.f, 0.f, 0.f, 0.f,
        0.f, 0.f, 1.f, 0.f,
        0.f, -1.f, 0.f, 0.f,
        0.f, 0.f, 0.f, 1.f,
    };

    private final SensorEventProvider sensorEventProvider;
    private final float[] deviceToSensorWorld = new float[16];
    private final float[] headView = new float[16];
    private boolean tracking = false;

    public static HeadTracker createFromContext(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return new HeadTracker(new DeviceSensorEventProvider(sensorManager));
    }

    public HeadTracker(SensorEventProvider sensorEventProvider) {
        this.sensorEventProvider = sensorEventProvider;
        Matrix.setIdentityM(headView, 0);
    }

    public void startTracking() {
        if (tracking) {
            return;
        }
        sensorEventProvider.start();
        sensorEventProvider.registerListener(this);
        tracking = true;
    }

    public void stopTracking() {
        if (!tracking) {
            return;
        }
        sensorEventProvider.unregisterListener(this);
        sensorEventProvider.stop();
        tracking = false;
    }

    /**
     * Writes the latest head view, 16 floats, to m from offset; identity before the first event.
     */
    public synchronized void getLastHeadView(float[] m, int offset) {
        System.arraycopy(headView, 0, m, offset, 16);
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }
        // Row-major device to east/north/up; read column-major it is the inverse, from the
        // sensor's world to the device.
        SensorManager.getRotationMatrixFromVector(deviceToSensorWorld, event.values);
        Matrix.multiplyMM(headView, 0, deviceToSensorWorld, 0, SENSOR_WORLD_FROM_WORLD, 0);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
