/*
 * Builds ExoPlayerVrView in a Robolectric activity from XML attributes and gives it a fov meter
 * that always reports a fixed 30° head turn. It then runs the renderer's GL callbacks by hand on
 * the test thread. The tests check that the attributes drive the playback controller's seeks and
 * timeouts, which geometry and camera each video model is drawn with, and that a release request
 * is carried out by a later drawn frame. Rendering state lives in the VrRenderBuilder singleton
 * and in the static frame-FOV record in C, so both are reset before every test.
 */
package com.google.android.exoplayer2.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.hid.DefaultFovDirectionMeter;
import com.google.android.exoplayer2.model.VRVideoModel;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.tvos.vrsdk.GLAdaptiveCubic;
import com.tvos.vrsdk.GLCamera;
import com.tvos.vrsdk.GLCubic;
import com.tvos.vrsdk.GLPlane;
import com.tvos.vrsdk.GLPyramid;
import com.tvos.vrsdk.GLSphere;
import com.tvos.vrsdk.GLVRRenderer;
import com.tvos.vrsdk.GLVideoTexture;
import com.tvos.vrsdk.VrRenderBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Robolectric has no EGL10 natives: GLSurfaceView's GL thread never draws (it waits for a window,
 * or dies at its first EGL call with a printed UnsatisfiedLinkError). So the test calls the
 * view's renderer callbacks itself, on the test thread, as the GL thread would.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerVrViewTest {
    private static final int PYRAMID_BACK = 0b0011000101;
    /**
     * A process-wide singleton that keeps one renderer per model key, so renderers survive from
     * one test to the next unless cleared.
     */
    private final VrRenderBuilder builder = VrRenderBuilder.getInstance();
    /**
     * A 30° turn about the up axis; the overridden meter copies it out, so no sensor is needed.
     */
    private final float[] head = new float[16];
    private Activity activity;
    private ExoPlayerVrView view;
    private GLSurfaceView.Renderer renderer;
    private SimpleExoPlayer player;

    @Before
    public void setUp() throws Exception {
        builder.clearAllRenderer();
        // Clears the FOV recorded for the frames, so every test starts on the "normal" model.
        C.clearVideoImageFOV();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ExoPlayerVrView(activity, attributes("true"));
        view.setVideoTextureListener(new ExoPlayerVrView.VideoTextureReadyListener() {
            @Override
            public void onVideoTextureReady(boolean isReady) {
            }
        });
        Matrix.setRotateM(head, 0, 30, 0, 1, 0);
        view.setFovDirectionMeter(new DefaultFovDirectionMeter(activity) {
            @Override
            protected void getRotationMatrix(float[] mat) {
                System.arraycopy(head, 0, mat, 0, 16);
            }
        });
        // Measuring and laying out give the view its 1920x1080 size before the surface callbacks
        // arrive.
        view.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1920, 1080);
        // Reflection reaches the renderer held inside the private vrSurface field.
        renderer = (GLSurfaceView.Renderer) get(get(view, "vrSurface"), "renderer");
        // Created, then changed: the order a GL thread uses, which must come before any draw.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1920, 1080);
        player = ExoPlayerFactory.newSimpleInstance(activity, null, null, null);
        view.setPlayer(player);
    }

    /**
     * These values feed the controller: 1000 ms rewind, 3000 ms fast forward, a 2000 ms show
     * timeout and fixed-width resizing.
     */
    private static android.util.AttributeSet attributes(String useController) {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rewind_increment, "1000")
                .addAttribute(R.attr.fastforward_increment, "3000")
                .addAttribute(R.attr.show_timeout, "2000")
                .addAttribute(R.attr.resize_mode, "fixed_width")
                .addAttribute(R.attr.use_controller, useController)
                .build();
    }

    @Test
    public void xmlAttributesDriveTheController() throws Exception {
        // The attribute value "fixed_width" is stored in the frame as resize mode 1.
        assertEquals(1, get(view.findViewById(R.id.video_frame), "resizeMode"));
        assertFalse(new ExoPlayerVrView(activity, attributes("false")).getUseController());

        // Keys go to the controller, which seeks by the XML increments.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // From position 0, fast forward seeks by the 3000 ms increment.
        assertEquals(3000, player.getCurrentPosition());
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // Rewinding takes off 1000 ms: 3000 minus 1000 gives 2000.
        assertEquals(2000, player.getCurrentPosition());

        // An idle player: a touch shows the controller for good, the next one hides it.
        PlaybackControlView controller = view.findViewById(R.id.control);
        // Hidden first, so that the first touch is what shows it.
        controller.hide();
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        assertTrue(view.onTouchEvent(down));
        assertTrue(controller.isVisible());
        assertEquals(0, controller.getShowTimeoutMs());
        assertTrue(view.onTouchEvent(down));
        assertFalse(controller.isVisible());

        // A playing player: the trackball shows it for the XML timeout.
        player.prepare(new ExtractorMediaSource(Uri.parse("http://127.0.0.1/v.mp4"), null, null, null, null));
        player.setPlayWhenReady(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.onTrackballEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 0, 0)));
        assertTrue(controller.isVisible());
        assertEquals(2000, controller.getShowTimeoutMs());
    }

    @Test
    public void drawnFrameUsesTheRendererOfItsModel() {
        // No stream chosen yet: the frame is "normal" (15), a plane seen by the orthographic camera.
        drawFrame();
        GLVRRenderer normal = (GLVRRenderer) builder.getRenderer(15);
        assertTrue(normal.getGeometry() instanceof GLPlane);
        assertEquals(GLCamera.eProjectionType.Ortho, normal.getLastCamera().getProjection());

        // A pyramid facet's frame: eye view = head rotation x the facet's matrix.
        C.recordVideoImageFOV(0, PYRAMID_BACK);
        drawFrame();
        GLVRRenderer pyramid = (GLVRRenderer) builder.getRenderer(3);
        assertTrue(pyramid.getGeometry() instanceof GLPyramid);
        float[] eye = new float[16];
        // The expected eye view is the head rotation times the back facet's model matrix.
        Matrix.multiplyMM(eye, 0, head, 0, VRVideoModel.getVideoInfoFromFovID(PYRAMID_BACK).getModelMatrix(), 0);
        assertEquals(GLCamera.eProjectionType.PROJECTION, pyramid.getLastCamera().getProjection());
        assertArrayEquals(eye, pyramid.getLastCamera().getEyeView(), 1e-6f);

        // A forced model wins over the frame's.
        view.setRenderMode(1);
        drawFrame();
        assertTrue(((GLVRRenderer) builder.getRenderer(1)).getGeometry() instanceof GLSphere);
        // Cubicmap (4), then cubic (0): each model keeps its own renderer.
        view.setRenderMode(4);
        drawFrame();
        view.setRenderMode(0);
        drawFrame();
        assertTrue(((GLVRRenderer) builder.getRenderer(4)).getGeometry() instanceof GLAdaptiveCubic);
        assertTrue(((GLVRRenderer) builder.getRenderer(0)).getGeometry() instanceof GLCubic);
        // Nothing opaque lies over the video surface.
        assertNull(view.findViewById(R.id.shutter).getBackground());
    }

    @Test
    public void releaseResourceReleasesOnTheNextDrawnFrame() throws Exception {
        drawFrame();
        GLVRRenderer normal = (GLVRRenderer) builder.getRenderer(15);
        view.releaseResource();
        // A draw with no new frame since the request leaves the renderer alive.
        renderer.onDrawFrame(null);
        assertFalse(normal.isReleased());
        // A frame that is both signalled and drawn carries out the release: the renderer is freed,
        // its builder entry is removed and the video texture is destroyed.
        drawFrame();
        assertTrue(normal.isReleased());
        assertNull(builder.getRenderer(15));
        assertFalse(((GLVideoTexture) get(get(view, "vrSurface"), "mTexture")).isCreated());
    }

    /**
     * Signals a new video frame and then draws it, the order in which frame arrival and the GL
     * thread's draw follow each other.
     */
    private void drawFrame() {
        view.onFrameAvailable(null);
        renderer.onDrawFrame(null);
    }

    /**
     * Looks up a private field by name on the object's class and then on each superclass in turn.
     * Once the chain runs out at Object, the last NoSuchFieldException is rethrown.
     */
    static Object get(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }
}
