/*
 * Drives the meter by hand with head-view matrices and playback positions, and records each
 * best-facet report it sends. The tests cover facet choice gated by turn speed and sampling
 * interval, the back facet reached from either side, a broken pose, angle and quaternion
 * extraction, and the playback position from which a chosen facet's stream and rotation apply.
 * look() always updates the rotation before the position, because the position update is what
 * triggers the choice.
 */
package com.google.android.exoplayer2.hid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.Arrays;

import com.youku.vr.player.YKExo2MediaPlayer;
import com.youku.vr.player.YKMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityFovDirectionMeterTest {
    /**
     * JUnit builds a new test instance for each test, so every test starts with a fresh meter and
     * an empty report list.
     */
    private final UnityFovDirectionMeter meter = new UnityFovDirectionMeter();
    private final ArrayList<String> reports = new ArrayList<>();

    /** Head turned yawDegrees to the left (negative: right), seen at positionUs. */
    private void look(float yawDegrees, long positionUs) {
        float[] headView = new float[16];
        // The head view is the inverse of the head's orientation, so a head turned yaw to the left
        // gives a view rotated by minus yaw about the up axis.
        Matrix.setRotateM(headView, 0, -yawDegrees, 0, 1, 0);
        meter.updateRotationMatrix(headView);
        meter.updateFovInfo(positionUs, 0);
    }

    @Test
    public void reportsFacetOnlyForSlowTurns() {
        meter.setVideoModel("pyramid10-top");
        meter.addEventListener(new FOVDirectionMeter.EventListener() {
            @Override
            public void onBestFovChanged(ArrayList<Integer> fovids, long positionUs, long elapseTimeUs) {
                // Each report is kept as its id list followed by the position, so one equality
                // check covers both.
                reports.add(fovids + "@" + positionUs);
            }
        });
        look(0, 0);                 // baseline only
        look(0, 200000);
        assertEquals(Arrays.asList("[201]@200000"), reports);        // pyramid10-front
        assertEquals(Arrays.asList(201), meter.getBestFov());
        look(-90, 3200000);         // a quarter turn right in 3 s: 0.52 rad/s
        assertEquals(Arrays.asList("[201]@200000", "[195]@3200000"), reports);   // pyramid10-right
        reports.clear();
        // A quarter turn, about 1.571 rad, in 0.2 s is roughly 7.9 rad/s. Nothing is reported and
        // the best facet stays 195.
        look(0, 3400000);           // back in 0.2 s: too fast
        look(0, 3450000);           // within 0.1 s of the last sample
        assertEquals(Arrays.asList(), reports);
        assertEquals(Arrays.asList(195), meter.getBestFov());
        // There has been no turn since the 3.4 s sample, and 0.2 s have passed since it, so the
        // front facet is reported again.
        look(0, 3600000);
        assertEquals(Arrays.asList("[201]@3600000"), reports);
    }

    @Test
    public void straightBehindFromEitherSideIsTheBackFacet() {
        meter.setVideoModel("pyramid10-front");
        look(-180, 0);              // from the right: atan2 gives a tiny negative phi
        look(-180, 200000);
        assertEquals(Arrays.asList(197), meter.getBestFov());        // pyramid10-back
        // A quarter turn from behind to the right over 3 s is a slow turn, so the facet changes.
        look(-90, 3200000);
        assertEquals(Arrays.asList(195), meter.getBestFov());        // pyramid10-right
        // Again a quarter turn in 3 s, now from the right to straight behind as reached from the
        // left side.
        look(180, 6200000);         // from the left
        assertEquals(Arrays.asList(197), meter.getBestFov());
    }

    @Test
    public void aPoseInNoFacetKeepsTheBestFov() {
        meter.setVideoModel("pyramid10-front");
        look(0, 0);
        look(0, 200000);
        float[] broken = new float[16];
        Arrays.fill(broken, Float.NaN);     // a pose no facet holds: the look-up throws
        meter.updateRotationMatrix(broken);
        // The position update still runs; the failed look-up must leave the previous choice in
        // place.
        meter.updateFovInfo(400000, 0);
        assertEquals(Arrays.asList(201), meter.getBestFov());
    }

    @Test
    public void anglesOfKnownRotation() {
        // Head orientation Ry(30°) * Rx(20°) * Rz(10°); its head view is the transpose.
        float[] y = new float[16], x = new float[16], z = new float[16];
        float[] yx = new float[16], head = new float[16], headView = new float[16];
        Matrix.setRotateM(y, 0, 30, 0, 1, 0);
        Matrix.setRotateM(x, 0, 20, 1, 0, 0);
        Matrix.setRotateM(z, 0, 10, 0, 0, 1);
        Matrix.multiplyMM(yx, 0, y, 0, x, 0);
        Matrix.multiplyMM(head, 0, yx, 0, z, 0);
        Matrix.transposeM(headView, 0, head, 0);
        meter.updateRotationMatrix(headView);
        // Degrees to radians; the Euler angles come back in the order x, y, z.
        float r = (float) Math.PI / 180;
        assertArrayEquals(new float[]{20 * r, 30 * r, 10 * r}, meter.getEulerAngles(), 1e-4f);

        // Head turned 60° about the unit axis (1, 2, 2) / 3: q = (axis * sin 30°, cos 30°).
        Matrix.setRotateM(headView, 0, -60, 1, 2, 2);
        meter.updateRotationMatrix(headView);
        // sin 30° is 0.5, so the axis (1, 2, 2) / 3 becomes (1/6, 1/3, 1/3), with w equal to cos
        // 30°.
        assertArrayEquals(new float[]{1 / 6f, 1 / 3f, 1 / 3f, (float) Math.cos(30 * r)},
            meter.getQuaternion(), 1e-4f);
    }

    @Test
    public void switchesStreamFromChosenFacetOn() throws Exception {
        // The player's HLS source registers on the meter when prepared.
        YKMediaPlayer player = new YKExo2MediaPlayer.Factory(meter, RuntimeEnvironment.getApplication()).createPlayer();
        player.setDataSource("http://127.0.0.1/vr/video.m3u8");
        player.prepareAsync();
        meter.setVideoModel("pyramid10-front");
        look(-90, 0);
        look(-90, 200000);          // chooses pyramid10-right at 0.2 s
        // The switch applies from exactly the position at which the facet was chosen, not one
        // microsecond earlier.
        assertFalse(meter.needSwitchingStream(199999));
        assertTrue(meter.needSwitchingStream(200000));
        float[] expected = new float[16];
        float[] model = new float[16];
        // Before 0.2 s the earlier, unrotated stream is on screen, so the model matrix is
        // identity.
        meter.getTransformMatrixForRendering(100000, model);
        Matrix.setIdentityM(expected, 0);
        assertArrayEquals(expected, model, 0);
        meter.getTransformMatrixForRendering(250000, model);
        // After the switch the model carries the chosen right facet's quarter turn about the up
        // axis.
        Matrix.setRotateM(expected, 0, -90, 0, 1, 0);
        assertArrayEquals(expected, model, 1e-6f);
    }
}
