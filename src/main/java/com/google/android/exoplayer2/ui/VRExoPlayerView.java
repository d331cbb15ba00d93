/*
 * Plays a list of media URIs by decoding video into an OpenGL external texture and drawing it on a
 * SurfaceView from a dedicated render thread, rotated by a FOV direction meter. setVideoURIPath
 * stores the URIs and restarts the RenderThread, passing it the SurfaceView's Surface and size. On
 * that thread, onSurfaceAvailable sets up the EGL target and projection, starts the meter, and
 * then calls prepareVideoPlayer, which points the player at the thread's SurfaceTexture.
 * Decoded-frame and vsync events become handler messages, so onVsync draws on the render thread.
 * releaseResource blocks until that thread has released the player, textures and EGL and quit.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.hid.DefaultFovDirectionMeter;
import com.google.android.exoplayer2.model.VRVideoModel;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.gles.DefaultRenderFactory;
import com.google.android.exoplayer2.ui.gles.EGLRenderTarget;
import com.google.android.exoplayer2.ui.gles.GLHelpers;
import com.google.android.exoplayer2.ui.gles.Renderer;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class VRExoPlayerView extends FrameLayout {
    /**
     * The URIs of the content being played. Must be set prior to building the media source.
     */
    Uri[] playbackUris = null;
    /**
     * A value of 0 means prepareVideoPlayer skips the seek, so playback starts at the beginning;
     * the value is read only when the player is built.
     */
    long playStartPositionMs = 0;
    /**
     * The DRM scheme UUID.
     */
    UUID drmSchemeUuid = null;
    private static final String RENDER_THREAD_NAME = "360RenderThread";

    private final View surfaceView;
    private final AspectRatioFrameLayout layout;
    /**
     * One meter instance feeds the track selection, the player, HLS sources and the render
     * thread's rotation matrix; the render thread starts it in onSurfaceAvailable and stops it in
     * onSurfaceDestroyed.
     */
    private final DefaultFovDirectionMeter FOVDIRECTION_METER;

    /**
     * Replaced on every initRenderThread call; the UI thread posts to its handler while the
     * rendering itself runs on the thread's own looper.
     */
    private RenderThread renderThread;

    // Player
    private String userAgent;
    private SimpleExoPlayer player;
    private MappingTrackSelector trackSelector;
    private int controllerShowTimeoutMs;


    private DataSource.Factory mediaDataSourceFactory;
    // Cache
    private static final String CACHE_DIRECTORY = "/mnt/sdcard/vrplayer/cached";
    /**
     * Computed in int arithmetic as 419,430,400 bytes, which is below Integer.MAX_VALUE, then
     * widened to long; it bounds the least-recently-used evictor of the on-disk cache.
     */
    private static final long CACHE_MAX =  400* 1024* 1024;
    /**
     * Static, so all views share one bandwidth estimate; it drives adaptive track selection and
     * the main data source factory.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private DataSource.Factory cachedDataSourceFactory;
    Cache cache;

    private ComponentListener componentListener;
    /**
     * Bound to the looper of the thread running the constructor; the track selector and media
     * sources deliver their events through it.
     */
    private Handler mainHandler;

    private Context context;
    private final PlaybackControlView controller;
    public VRExoPlayerView(Context context) {
        this(context, null);
    }

    public VRExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VRExoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Timing values are fixed here; the controller seeks back 5000 ms and forward 15000 ms per
        // press.
        int playerLayoutId = R.layout.exo_vr_player_view;
        int rewindMs = 5000;
        int fastForwardMs = 15000;
        int controllerShowTimeoutMs = 5000;

        // Inflates into this view, so the video_frame and control children looked up next belong
        // to this layout.
        LayoutInflater.from(context).inflate(playerLayoutId,  this);

        componentListener = new ComponentListener();

        // Content frame.
        layout = (AspectRatioFrameLayout) findViewById(R.id.video_frame);
        // controller
        controller = (PlaybackControlView) findViewById(R.id.control);
        controller.hide();
        controller.setRewindIncrementMs(rewindMs);
        controller.setFastForwardIncrementMs(fastForwardMs);
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;

        surfaceView = new SurfaceView(context);
        surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 puts the video surface behind any other children of the frame, so the controls
        // draw over it.
        layout.addView(surfaceView, 0);

        //setup Fov direction meter
        FOVDIRECTION_METER = new DefaultFovDirectionMeter(this.context);

        File cachedDir = new File(CACHE_DIRECTORY);
        cache = new SimpleCache(cachedDir, new LeastRecentlyUsedCacheEvictor(CACHE_MAX));
        mainHandler = new Handler();
        mediaDataSourceFactory = buildDataSourceFactory(BANDWIDTH_METER);
        // Segment-based sources get their chunks through this cache-backed factory, while
        // manifests and plain-file sources bypass it (see buildMediaSource).
        cachedDataSourceFactory = new CacheDataSourceFactory(cache, mediaDataSourceFactory, 0);
    }

    /**
     * The URIs must be stored before the render thread starts, because prepareVideoPlayer reads
     * them on that thread once the surface message is handled.
     */
    public void setVideoURIPath(Uri[] videoURIPath) {
        this.playbackUris = videoURIPath;
        SurfaceView s = (SurfaceView)surfaceView;
        // Width and height are read now; if the view has not been laid out yet, both are 0 and
        // onSurfaceAvailable computes its aspect ratio from them.
        initRenderThread(s.getHolder().getSurface(), s.getWidth(), s.getHeight());
    }

    /**
     * Runs on the render thread from onSurfaceAvailable, after the EGL render surface exists,
     * which getVideoDecodeSurface requires.
     */
    private void prepareVideoPlayer() {
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(BANDWIDTH_METER, FOVDIRECTION_METER);

        trackSelector = new DefaultTrackSelector(mainHandler, videoTrackSelectionFactory);

        if (drmSchemeUuid != null) {
        }

        // The FOV meter is passed to the player as well as to track selection, so both react to
        // the viewing direction.
        player = ExoPlayerFactory.newSimpleInstance(
                context, trackSelector, new DefaultLoadControl(), null, false, FOVDIRECTION_METER);
        if (playStartPositionMs != 0) {
            player.seekTo(playStartPositionMs);
        }
        // Play-when-ready is set before prepare, so playback begins as soon as enough media is
        // buffered, without a further call.
        player.setPlayWhenReady(true);


        // Video frames go to a SurfaceTexture owned by the render thread rather than to the
        // SurfaceView, so they can be transformed before display.
        player.setVideoSurface(renderThread.getVideoDecodeSurface());
        player.setVideoListener(componentListener);
        player.setTextOutput(componentListener);
        player.addListener(componentListener);


        MediaSource[] mediaSources = new MediaSource[playbackUris.length];
        for (int i = 0; i < playbackUris.length; i++) {
            mediaSources[i] = buildMediaSource(playbackUris[i], null);
        }
        // A single URI is used directly; two or more are played in array order as one concatenated
        // timeline.
        MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
                : new ConcatenatingMediaSource(mediaSources);
        player.prepare(mediaSource);
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    private DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(context, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * A non-empty override extension wins over the URI's last path segment, e.g. "mpd" becomes
     * ".mpd"; the library maps that name to a content type code.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        int type = Util.inferContentType(!TextUtils.isEmpty(overrideExtension)
                ? "." + overrideExtension : uri.getLastPathSegment());
        switch (type) {
            case 1:
                // Type 1 builds a SmoothStreaming source; the manifest loads through a factory
                // with no bandwidth meter, and chunks load through the cache.
                return new SsMediaSource(uri, buildDataSourceFactory(null),
                        new DefaultSsChunkSource.Factory(cachedDataSourceFactory), mainHandler, null);
            case 0:
                // Type 0 builds a DASH source with the same split between manifest and cached
                // chunk loading.
                return new DashMediaSource(uri, buildDataSourceFactory(null),
                        new DefaultDashChunkSource.Factory(cachedDataSourceFactory), mainHandler, null);
            case 2:
                // Type 2 builds an HLS source that loads everything through the cache and is given
                // the FOV meter.
                return new HlsMediaSource(uri, FOVDIRECTION_METER, cachedDataSourceFactory, mainHandler, null);
            case 3:
                // Type 3 builds an extractor source that reads through the uncached factory.
                return new ExtractorMediaSource(uri, mediaDataSourceFactory, new DefaultExtractorsFactory(),
                        mainHandler, null);
            default: {
                // Any other type throws; here that happens inside prepareVideoPlayer on the render
                // thread.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }


    //sets the position playback starts from
    void setPlayPosition(long msPosition) {
        // Only read when prepareVideoPlayer runs, so a value set after the player is built does
        // not move the current playback.
        playStartPositionMs = msPosition;
    }

    //returns the current playback position
    long getPlaybackPosition() {
        // player stays null until prepareVideoPlayer runs; until then the position is 0.
        return player == null ? 0 : player.getCurrentPosition();
    }

    /**
     * Blocks the caller until the render thread has released the player, surfaces and EGL state
     * and quit.
     */
    void releaseResource() {
        releaseRenderThread();
    }

    //DRM is not supported; does nothing
    void setDrmSchemeUuid(String uuidStr) {
    }


    /**
     * A single object registered as the player's video listener, text output and event listener in
     * prepareVideoPlayer; the callbacks arrive on the player's event thread.
     */
    private class ComponentListener implements SimpleExoPlayer.VideoListener, TextRenderer.Output, ExoPlayer.EventListener {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onPositionDiscontinuity() {

        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onVideoTracksDisabled() {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        }

        @Override
        public void onCues(List<Cue> cues) {

        }
    }


    /**
     * Owns every GL object and the player's output surface; all work runs on this thread's looper
     * via the message codes below, so the GL context is only used from one thread.
     */
    private class RenderThread extends HandlerThread {
        /**
         * These codes are dispatched by the handler created in start.
         */
        private static final int MSG_SURFACE_AVAILABLE = 1;
        private static final int MSG_VSYNC = 2;
        private static final int MSG_FRAME_AVAILABLE = 3;
        private static final int MSG_SURFACE_DESTROYED = 4;
        /**
         * Vertical field of view in degrees, with near and far clip planes, passed to the
         * perspective matrix in onSurfaceAvailable.
         */
        private static final float FOVY = 70f;//degrees
        private static final float Z_NEAR = 0.1f;
        private static final float Z_FAR = 1000f;

        /**
         * Stays -1 until getVideoDecodeSurface generates the external texture the decoder writes
         * into.
         */
        private int videoDecodeTextureId = -1;

        /**
         * Each array holds a 4x4 column-major matrix, as android.opengl.Matrix expects.
         */
        private float[] videoTextureMatrix = new float[16];
        private float[] modelMatrix = new float[16];
        private float[] viewMatrix = new float[16];
        private float[] projectionMatrix = new float[16];

        //video image(panel or world) model matrix
        private float[] videoModelMatrix = new float[16];

        //rotation matrix from the FOV direction meter
        private float[] rotationMatrix = new float[16];

        private SurfaceTexture videoSurfaceTexture;
        private Surface videoDecodeSurface;
        private Handler handler;
        private boolean frameAvailable;
        /**
         * Starts at 0, so the first frame whose model is not 0 triggers the renderer swap in
         * onVsync.
         */
        private int currentVideoModel;

        private Choreographer.FrameCallback frameCallback = new ChoreographerCallback();
        EGLRenderTarget eglRenderTarget = new EGLRenderTarget();
        private DefaultRenderFactory renderFactory = new DefaultRenderFactory();
        private Renderer render = null;

        public RenderThread(String name) {
            super(name);
        }

        /**
         * Choreographer frame callbacks fire once per post, so onVsync reposts this callback on
         * every vsync to keep the loop going.
         */
        private class ChoreographerCallback implements Choreographer.FrameCallback {
            @Override
            public void doFrame(long frameTimeNanos) {
                // Turning the vsync into a message puts the draw behind any pending
                // frame-available or destroy messages in order.
                handler.sendEmptyMessage(MSG_VSYNC);
            }
        }

        /**
         * Throws unless the EGL target already has a context; it is called from prepareVideoPlayer
         * after onSurfaceAvailable has created the render surface.
         */
        private Surface getVideoDecodeSurface() {
            if(!eglRenderTarget.hasValidContext()) {
                throw new IllegalStateException("Cannot get video decode surface without GL context");
            }

            videoDecodeTextureId = GLHelpers.generateExternalTexture();
            videoSurfaceTexture = new SurfaceTexture(videoDecodeTextureId);
            videoSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    // The listener may be called on another thread, so it only posts a message;
                    // the frameAvailable flag is then changed only on the render thread.
                    handler.sendEmptyMessage(MSG_FRAME_AVAILABLE);
                }
            });

            videoDecodeSurface = new Surface(videoSurfaceTexture);
            return videoDecodeSurface;
        }

        /**
         * The handler is created right after super.start(); getLooper() blocks until the looper
         * exists, so the handler is ready as soon as start returns.
         */
        @Override
        public synchronized void start() {
            super.start();
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_SURFACE_AVAILABLE:
                            // The surface and its size travel in obj, arg1 and arg2, as packed by
                            // initRenderThread.
                            onSurfaceAvailable((Surface) msg.obj, msg.arg1, msg.arg2);
                            break;
                        case MSG_VSYNC:
                            onVsync();
                            break;
                        case MSG_FRAME_AVAILABLE:
                            onFrameAvailable();
                            break;
                        case MSG_SURFACE_DESTROYED:
                            onSurfaceDestroyed();
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        /**
         * Creates the EGL render surface first, because both the first vsync and
         * prepareVideoPlayer need a valid context.
         */
        private void onSurfaceAvailable(Surface surface, int width, int height) {
            eglRenderTarget.createRenderSurface(surface);
            Choreographer.getInstance().postFrameCallback(frameCallback);

            // For example, 1920 by 1080 gives a ratio of about 1.78; a height of 0 gives an
            // infinite ratio, or NaN when the width is also 0.
            float ratio = (float) width / height;
            Matrix.perspectiveM(projectionMatrix, 0, FOVY, ratio, Z_NEAR, Z_FAR);
            Matrix.setIdentityM(viewMatrix, 0);
            Matrix.setIdentityM(modelMatrix, 0);

            GLES20.glClearColor(0f, 0f, 0f, 1f);

            FOVDIRECTION_METER.start();


            // Builds the player last, so its output surface can be taken from the GL context set
            // up above.
            prepareVideoPlayer();
        }

        /**
         * Rebuilds the same fixed view every frame: the eye at the origin looking down -Z with +Y
         * up. Head rotation enters through the model matrix instead.
         */
        private void updateCamera() {
            Matrix.setLookAtM(viewMatrix, 0,
                    0, 0, 0,
                    0, 0, -1,
                    0, 1, 0);
        }

        /**
         * The fovId selects the video model's placement matrix, and the meter supplies the current
         * rotation.
         */
        private void updateModelMatrix(int fovId) {
            videoModelMatrix = VRVideoModel.getVideoInfoFromFovID(fovId).getModelMatrix();
            rotationMatrix = FOVDIRECTION_METER.getRotationMatrix();

            //modelMatrix = rotationMatrix * videoModelMatrix
            android.opengl.Matrix.multiplyMM( modelMatrix, 0, rotationMatrix, 0, videoModelMatrix, 0);
        }


        /**
         * Returns without reposting when the context is gone, which ends the vsync loop.
         */
        private void onVsync() {
            if(!eglRenderTarget.hasValidContext()) {
                return;
            }

            Choreographer.getInstance().postFrameCallback(frameCallback);

            if(frameAvailable) {

                // The context must be current before updateTexImage, which latches the newest
                // decoded frame into the texture bound to this context.
                eglRenderTarget.makeCurrent();

                videoSurfaceTexture.updateTexImage();
                // The texture transform and timestamp belong to the frame just latched.
                videoSurfaceTexture.getTransformMatrix(videoTextureMatrix);
                long videoTimestamp = videoSurfaceTexture.getTimestamp();

                // The latched frame's timestamp is passed to C.getVideoImageFOV, and its result
                // picks both the renderer and the model matrix.
                int vid = C.getVideoImageFOV(videoTimestamp);
                // For example, vid 130 gives 130 >> 6 = 2, and every vid from 0 to 63 gives model
                // 0.
                int videoModel = vid >> 6;   //upper bits select the video model

                if (render == null) { //the first time get here
                    render = renderFactory.createRenderer(videoModel);
                }
                // With currentVideoModel starting at 0, a first frame of model 1 creates a
                // renderer above, then releases it and creates another here, setting
                // currentVideoModel to 1.
                if (videoModel != currentVideoModel) {
                    //release older renderer
                    render.release();
                    //allocate a renderer for the new model
                    render = renderFactory.createRenderer(videoModel);
                    currentVideoModel = videoModel;
                }

                updateCamera();
                updateModelMatrix(vid);


                // The renderer samples the external texture with the frame's texture matrix and
                // applies model, view and projection in turn.
                render.onDrawFrame(videoDecodeTextureId, videoTextureMatrix, modelMatrix, viewMatrix, projectionMatrix);

                // Presents the drawn frame on the SurfaceView's surface.
                eglRenderTarget.swapBuffers();

                if(frameAvailable) {
                    frameAvailable = false;
                }
            }
        }

        /**
         * Only marks that a frame is waiting; the actual texture update waits for the next vsync,
         * so several frames between vsyncs cause a single draw.
         */
        private void onFrameAvailable() {
            frameAvailable = true;
        }

        /**
         * Releases what the thread made, on the thread that made it, then quits the thread.
         */
        private void onSurfaceDestroyed() {
            // The player is released before the surface and texture it writes into, and the
            // renderer before the EGL target whose context it uses.
            FOVDIRECTION_METER.stop();
            player.release();
            videoDecodeSurface.release();
            videoSurfaceTexture.release();
            if (render != null) {
                render.release();
            }
            eglRenderTarget.release();
            // Quitting ends the looper, which lets the join in releaseRenderThread return.
            quit();
        }
    }

    /**
     * Each call releases the render thread of an earlier call, then creates and starts a new one.
     */
    private void initRenderThread(Surface surface, int width, int height) {
        // The old thread must release the Surface's EGL binding before a new thread creates one on
        // the same Surface.
        releaseRenderThread();
        renderThread = new RenderThread(RENDER_THREAD_NAME);
        renderThread.start();
        Message msg = Message.obtain();
        msg.what = RenderThread.MSG_SURFACE_AVAILABLE;
        msg.obj = surface;
        msg.arg1 = width;
        msg.arg2 = height;
        // Safe to send at once, because the overridden start has already created the handler.
        renderThread.handler.sendMessage(msg);
    }

    /**
     * Waits for the render thread to release and quit, so the next one finds the Surface free.
     */
    private void releaseRenderThread() {
        // Null only before the first initRenderThread call; afterwards the field still refers to
        // the thread that last ran.
        if (renderThread == null) {
            return;
        }
        // The teardown runs as a message, so it executes on the render thread after any messages
        // already queued.
        renderThread.handler.sendEmptyMessage(RenderThread.MSG_SURFACE_DESTROYED);
        try {
            renderThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns, possibly before the render thread has
            // finished its teardown.
            Thread.currentThread().interrupt();
        }
    }


}
