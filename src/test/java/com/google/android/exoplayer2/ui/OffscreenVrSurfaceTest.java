/*
 * Builds an OffscreenVrSurface that draws into a Surface, sets up a UnityFovDirectionMeter holding
 * a 30° head turn, and runs the renderer's GL callbacks by hand on the test thread. The tests
 * check that the video texture is ready once the surface is created, which geometry, camera and
 * stereo mode each model is drawn with, and that a quit request is carried out by the next draw.
 * Renderers live in the VrRenderBuilder singleton and the frame FOV in static state in C, so setUp
 * clears both before building the surface.
 */
package com.google.android.exoplayer2.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.hid.UnityFovDirectionMeter;
import com.google.android.exoplayer2.model.VRVideoModel;
import com.tvos.vrsdk.GLAdaptiveCubic;
import com.tvos.vrsdk.GLCamera;
import com.tvos.vrsdk.GLCubic;
import com.tvos.vrsdk.GLPlane;
import com.tvos.vrsdk.GLPyramid;
import com.tvos.vrsdk.GLSphere;
import com.tvos.vrsdk.GLVRRenderer;
import com.tvos.vrsdk.VrRenderBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric has no EGL10 natives: GLSurfaceView's GL thread never draws (it waits for a window,
 * or dies at its first EGL call with a printed UnsatisfiedLinkError). So the test calls the
 * view's renderer callbacks itself, on the test thread, as the GL thread would.
 */
@RunWith(RobolectricTestRunner.class)
public class OffscreenVrSurfaceTest {
    private static final int PYRAMID_BACK = 0b0011000101;
    /**
     * A process-wide singleton holding one renderer per model key, cleared in setUp so that no
     * renderer carries over from an earlier test.
     */
    private final VrRenderBuilder builder = VrRenderBuilder.getInstance();
    private final float[] head = new float[16];
    private OffscreenVrSurface view;
    private GLSurfaceView.Renderer renderer;
    /**
     * Set by the texture listener and checked only after the surface callbacks have run.
     */
    private boolean textureReady;

    @Before
    public void setUp() throws Exception {
        builder.clearAllRenderer();
        C.clearVideoImageFOV();
        view = new OffscreenVrSurface(RuntimeEnvironment.getApplication(), new Surface(new SurfaceTexture(1)));
        UnityFovDirectionMeter meter = new UnityFovDirectionMeter();
        Matrix.setRotateM(head, 0, 30, 0, 1, 0);
        // The rotation goes in as the head-view matrix, so the eye view below is built from it
        // directly.
        meter.updateRotationMatrix(head);
        view.setFovDirectionMeter(meter);
        view.setVideoTextureListener(new OffscreenVrSurface.VideoTextureReadyListener() {
            @Override
            public void onVideoTextureReady(boolean ok) {
                textureReady = ok;
            }
        });
        // The size is given before the surface callbacks that build the renderer's state.
        view.initSize(1920, 1080);
        // The renderer is read by reflection from a field declared on OffscreenVrSurface itself.
        renderer = (GLSurfaceView.Renderer) field(OffscreenVrSurface.class, "renderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1920, 1080);
    }

    @Test
    public void drawnFrameUsesTheRendererOfItsModel() {
        assertTrue(textureReady);
        assertTrue(view.getVideoTexture().isCreated());

        // No stream chosen yet: the frame is "normal" (15), a plane seen by the orthographic camera.
        renderer.onDrawFrame(null);
        GLVRRenderer normal = (GLVRRenderer) builder.getRenderer(15);
        assertTrue(normal.getGeometry() instanceof GLPlane);
        assertEquals(GLCamera.eProjectionType.Ortho, normal.getLastCamera().getProjection());

        // A pyramid facet's frame: stereo pyramid, eye view = head rotation x the facet's matrix.
        C.recordVideoImageFOV(0, PYRAMID_BACK);
        view.onFrameAvailable(null);
        renderer.onDrawFrame(null);
        GLVRRenderer pyramid = (GLVRRenderer) builder.getRenderer(3);
        assertTrue(pyramid.getGeometry() instanceof GLPyramid);
        // When no stereo setting has been given, the pyramid renderer draws side by side.
        assertEquals(GLVRRenderer.eRenderType.SIDEBYSIDE, pyramid.getRenderType());
        float[] eye = new float[16];
        Matrix.multiplyMM(eye, 0, head, 0, VRVideoModel.getVideoInfoFromFovID(PYRAMID_BACK).getModelMatrix(), 0);
        assertEquals(GLCamera.eProjectionType.PROJECTION, pyramid.getLastCamera().getProjection());
        assertArrayEquals(eye, pyramid.getLastCamera().getEyeView(), 1e-6f);

        // A forced model wins over the frame's; a stereo change rebuilds the renderer.
        view.setRenderMode(1, false);
        renderer.onDrawFrame(null);
        GLVRRenderer mono = (GLVRRenderer) builder.getRenderer(1);
        assertTrue(mono.getGeometry() instanceof GLSphere);
        assertEquals(GLVRRenderer.eRenderType.NORMAL, mono.getRenderType());
        // All model renderers draw through one shared camera object.
        assertSame(mono.getLastCamera(), pyramid.getLastCamera());
        // Changing only the stereo flag for model 1 replaces its renderer with a new one.
        view.setRenderMode(1, true);
        renderer.onDrawFrame(null);
        GLVRRenderer stereo = (GLVRRenderer) builder.getRenderer(1);
        assertNotSame(mono, stereo);
        assertEquals(GLVRRenderer.eRenderType.SIDEBYSIDE, stereo.getRenderType());
    }

    @Test
    public void eachModelKeepsItsOwnRenderer() {
        // From position 0, the frames carry a cubicmap (model 4) facet.
        C.recordVideoImageFOV(0, 0b0100000011);   // a cubicmap (4) facet
        renderer.onDrawFrame(null);
        // Model 0 is forced in stereo, so its renderer is first built side by side.
        view.setRenderMode(0, true);
        renderer.onDrawFrame(null);
        assertTrue(((GLVRRenderer) builder.getRenderer(4)).getGeometry() instanceof GLAdaptiveCubic);
        assertTrue(((GLVRRenderer) builder.getRenderer(0)).getGeometry() instanceof GLCubic);

        // Mono while model 4 plays: model 0's renderer, built in stereo, is built again in mono.
        view.setRenderMode(4, false);
        renderer.onDrawFrame(null);
        view.setRenderMode(0, false);
        renderer.onDrawFrame(null);
        assertEquals(GLVRRenderer.eRenderType.NORMAL, ((GLVRRenderer) builder.getRenderer(0)).getRenderType());
    }

    @Test
    public void requestQuitReleasesOnTheNextDrawnFrame() {
        renderer.onDrawFrame(null);
        // The request is made before the draw and releases nothing on its own.
        view.requestQuit();
        GLVRRenderer normal = (GLVRRenderer) builder.getRenderer(15);
        assertFalse(normal.isReleased());
        // This next draw, with no frame signal in between, frees the renderer, removes its builder
        // entry and destroys the texture.
        renderer.onDrawFrame(null);
        assertTrue(normal.isReleased());
        assertNull(builder.getRenderer(15));
        assertFalse(view.getVideoTexture().isCreated());
    }

    /**
     * Looks only at fields declared on the given class, not its superclasses, and reads them from
     * this test's surface.
     */
    private Object field(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(view);
    }
}
