package com.google.android.exoplayer2.ui;

import static com.google.android.exoplayer2.ui.ExoPlayerVrViewTest.get;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.hid.FOVDirectionMeter;
import com.google.android.exoplayer2.model.VRVideoModel;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.gles.EGLRenderTarget;
import com.google.android.exoplayer2.ui.gles.VideoRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;


/**
 * Robolectric's EGL14 and GLES20 are shadows that draw nothing, so the render thread runs its own
 * path as on a device and frames reach it through the decoder's Surface. Robolectric's vsyncs
 * either come back to back without end or, paused, go to one Choreographer of the process only,
 * so the test pauses them and sends the render thread its vsync message itself.
 */
@RunWith(RobolectricTestRunner.class)
public class VRExoPlayerViewTest {
    private static final int PYRAMID_BACK = 0b0011000101;

    @Test
    public void setVideoURIPathPreparesThePlayerAndDrawsItsFrames() throws Exception {
        ShadowChoreographer.setPaused(true);
        VRExoPlayerView view = new VRExoPlayerView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1920, 1080);
        assertEquals(0, view.getPlaybackPosition());     // no player yet
        view.setVideoURIPath(new Uri[]{Uri.parse("http://127.0.0.1/a.m3u8"), Uri.parse("http://127.0.0.1/b.mp4")});
        HandlerThread thread = (HandlerThread) get(view, "renderThread");
        Handler handler = (Handler) get(thread, "handler");
        shadowOf(handler.getLooper()).idle();

        SimpleExoPlayer player = (SimpleExoPlayer) get(view, "player");
        assertEquals(ExoPlayer.STATE_READY, player.getPlaybackState());
        assertTrue(player.getPlayWhenReady());
        Object[] sources = (Object[]) get(get(player, "mediaSource"), "mediaSources");
        assertEquals(2, sources.length);
        assertTrue(sources[0] instanceof HlsMediaSource);
        assertTrue(sources[1] instanceof ExtractorMediaSource);

        // The decoder posts a frame; the next vsync draws it through a flat renderer (model 15).
        Surface decoder = (Surface) get(player, "surface");
        drawFrame(decoder, handler);
        VideoRenderer flat = (VideoRenderer) get(thread, "render");
        assertTrue((Boolean) get(flat, "flat"));
        assertTrue((Integer) get(flat, "program") != 0);

        // A frame of a pyramid facet (any model but 15) gets a sphere renderer; the flat one is freed.
        C.recordVideoImageFOV(0, PYRAMID_BACK);
        drawFrame(decoder, handler);
        VideoRenderer sphere = (VideoRenderer) get(thread, "render");
        assertNotSame(flat, sphere);
        assertFalse((Boolean) get(sphere, "flat"));
        assertEquals(0, (int) (Integer) get(flat, "program"));
        float[] model = new float[16];
        Matrix.multiplyMM(model, 0, ((FOVDirectionMeter) get(view, "FOVDIRECTION_METER")).getRotationMatrix(), 0,
                VRVideoModel.getVideoInfoFromFovID(PYRAMID_BACK).getModelMatrix(), 0);
        assertArrayEquals(model, (float[]) get(thread, "modelMatrix"), 1e-6f);
        assertNull(view.findViewById(R.id.shutter).getBackground());     // nothing opaque over the video

        // New URIs: the first thread releases its player, texture and EGL context, and quits.
        view.setVideoURIPath(new Uri[]{Uri.parse("http://127.0.0.1/c.mp4")});
        assertFalse(thread.isAlive());
        assertTrue((Boolean) get(player, "released"));
        assertFalse(((EGLRenderTarget) get(thread, "eglRenderTarget")).hasValidContext());
        HandlerThread second = (HandlerThread) get(view, "renderThread");
        shadowOf(((Handler) get(second, "handler")).getLooper()).idle();

        // Releasing stops head tracking and the second thread.
        Object headTracker = get(get(view, "FOVDIRECTION_METER"), "headTracker");
        assertTrue((Boolean) get(headTracker, "tracking"));
        view.releaseResource();
        assertFalse((Boolean) get(headTracker, "tracking"));
        assertFalse(second.isAlive());
    }

    private static void drawFrame(Surface decoder, Handler handler) {
        decoder.unlockCanvasAndPost(decoder.lockCanvas(null));
        shadowOf(handler.getLooper()).idle();
        handler.sendEmptyMessage(2); // RenderThread.MSG_VSYNC
        shadowOf(handler.getLooper()).idle();
    }
}
