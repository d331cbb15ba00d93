/*
 * Feeds a rotation-vector reading through Robolectric's shadow sensor manager and checks the
 * head-view matrix the meter derives from it. The sensor is registered before the meter is built
 * and started, so that starting finds it. The test then checks that the matrix is identity before
 * any event, that it follows one event, and that stopping removes the meter's sensor listener.
 */
package com.google.android.exoplayer2.hid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class DefaultFovDirectionMeterTest {

    @Test
    public void followsRotationVectorWhileStarted() {
        Context context = RuntimeEnvironment.getApplication();
        // The shadow lets the test add sensors and push events to whatever listeners are
        // registered.
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor rotationVector = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        sensors.addSensor(rotationVector);
        DefaultFovDirectionMeter meter = new DefaultFovDirectionMeter(context);
        meter.start();
        float[] expected = new float[16];
        Matrix.setIdentityM(expected, 0);
        // A zero tolerance: before any event arrives the matrix must be exactly identity.
        assertArrayEquals(expected, meter.getRotationMatrix(), 0);

        // Phone upright, screen towards the user, back facing east: the device-to-east/north/up
        // rotation is Rz(-90°) * Rx(90°), quaternion (0.5, -0.5, -0.5, 0.5).
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(rotationVector).setValues(new float[]{0.5f, -0.5f, -0.5f, 0.5f}).build());
        // Looking east is the head turned right by 90°, whose head view rotates +90° about up.
        Matrix.setRotateM(expected, 0, 90, 0, 1, 0);
        // Going from quaternion to matrix takes float arithmetic, hence the 1e-5 tolerance.
        assertArrayEquals(expected, meter.getRotationMatrix(), 1e-5f);

        // start registered a listener, and stop must leave none behind.
        assertFalse(sensors.getListeners().isEmpty());
        meter.stop();
        assertTrue(sensors.getListeners().isEmpty());
    }
}
