/*
 * Shows a player's video on an OpenGL surface, drawing each decoded frame onto a geometry chosen
 * per frame and rotated by head tracking, with an optional playback controller on top. The
 * constructor inflates the layout and adds a VrSurface. The first onSizeChanged installs the
 * renderer. onSurfaceCreated creates the video texture and tells the VideoTextureReadyListener,
 * after which setPlayer can point the player's output at that texture. Each onFrameAvailable sets
 * a flag and bumps a counter that onDrawFrame on the GL thread consumes, and onDrawFrame releases
 * its GL resources once releaseResource has set a flag. frameAvailable, frameCount,
 * useForceVideoModel, requestRenderQuit and modelMatrix are shared between the caller or decoder
 * threads and the GL thread.
 */
package com.google.android.exoplayer2.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.hid.DefaultFovDirectionMeter;
import com.google.android.exoplayer2.hid.FOVDirectionMeter;
import com.google.android.exoplayer2.model.VRVideoModel;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.tvos.vrsdk.GLAdaptiveCubic;
import com.tvos.vrsdk.GLCamera;
import com.tvos.vrsdk.GLCubic;
import com.tvos.vrsdk.GLGeometry;
import com.tvos.vrsdk.GLOffsetCubic;
import com.tvos.vrsdk.GLPlane;
import com.tvos.vrsdk.GLPyramid;
import com.tvos.vrsdk.GLSphere;
import com.tvos.vrsdk.GLVRRenderer;
import com.tvos.vrsdk.GLVideoTexture;
import com.tvos.vrsdk.VrRenderBuilder;
import com.tvos.vrsdk.VrRenderer;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Listens for new SurfaceTexture frames to trigger drawing, and for type-selection changes that
 * force a video model.
 */
public class ExoPlayerVrView extends FrameLayout implements SurfaceTexture.OnFrameAvailableListener, TrackSelector.VrTypeSelectionsChangedListener {

    private static final String CACHE_DIRECTORY = "/mnt/sdcard/vrplayer/cached";
    private static final long CACHE_MAX = 419430400L;
    private static final String TAG = "ExoPlayerVrView";
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private final AspectRatioFrameLayout videoFrame;
    private final View vrSurface;
    private final View shutterView;
    private final SubtitleView subtitleLayout;
    private final PlaybackControlView controller;
    private final ComponentListener componentListener;
    /**
     * Supplies the head rotation matrix read on every drawn frame by updateModelMatrix, so it must
     * be set through setFovDirectionMeter before the first frame is drawn.
     */
    private DefaultFovDirectionMeter FOVDIRECTION_METER;
    Cache cache;
    private DataSource.Factory cachedDataSourceFactory;
    private DataSource.Factory mediaDataSourceFactory;
    private Handler mainHandler;
    private String userAgent;
    long playStartPositionMs;
    Uri[] playbackUris;
    UUID drmSchemeUuid = null;
    private Context context;
    private boolean useController = true;
    private int controllerShowTimeoutMs;
    private SimpleExoPlayer player;
    // The Surface the player decodes into; released when the player is replaced.
    private Surface videoSurface;
    private MappingTrackSelector trackSelector;
    private VideoTextureReadyListener mVideoTextureReadyListener;

    public ExoPlayerVrView(Context context) {
        this(context, null);
    }

    public ExoPlayerVrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts from defaults of 5000 ms rewind, 15000 ms fast-forward and a 5000 ms controller
     * timeout, each of which the XML attributes can override when attrs is given.
     */
    public ExoPlayerVrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
        int rewindMs = 5000;
        int fastForwardMs = 15000;
        int controllerShowTimeoutMs = 5000;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.SimpleExoPlayerView, 0, 0);
            try {
                useController = a.getBoolean(R.styleable.SimpleExoPlayerView_use_controller, useController);
                resizeMode = a.getInt(R.styleable.SimpleExoPlayerView_resize_mode, resizeMode);
                rewindMs = a.getInt(R.styleable.SimpleExoPlayerView_rewind_increment, rewindMs);
                fastForwardMs = a.getInt(R.styleable.SimpleExoPlayerView_fastforward_increment,
                        fastForwardMs);
                controllerShowTimeoutMs = a.getInt(R.styleable.SimpleExoPlayerView_show_timeout,
                        controllerShowTimeoutMs);
            } finally {
                // Recycling in finally hands the TypedArray back even if reading an attribute
                // throws.
                a.recycle();
            }
        }
        LayoutInflater.from(context).inflate(R.layout.exo_vr_player_view, this);
        componentListener = new ComponentListener();

        videoFrame = (AspectRatioFrameLayout) findViewById(R.id.video_frame);
        videoFrame.setResizeMode(resizeMode);

        shutterView = findViewById(R.id.shutter);

        subtitleLayout = (SubtitleView) findViewById(R.id.subtitles);
        subtitleLayout.setUserDefaultStyle();
        subtitleLayout.setUserDefaultTextSize();

        controller = (PlaybackControlView) findViewById(R.id.control);
        // The controller starts hidden; touch, trackball or maybeShowController brings it up
        // later.
        controller.hide();
        controller.setRewindIncrementMs(rewindMs);
        controller.setFastForwardIncrementMs(fastForwardMs);
        // Kept here because maybeShowController sets the controller's timeout on every show,
        // choosing between this value and 0.
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
        // Added at index 0 so the GL surface sits beneath any other children of the video frame,
        // filling it entirely.
        vrSurface = new VrSurface(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vrSurface.setLayoutParams(lp);
        videoFrame.addView(vrSurface, 0);
    }

    /**
     * Only the first call has an effect, because initSize installs the renderer once, so later
     * sizes do not reach the camera viewport.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.v(TAG,"onSizeChanged w "+w+"; h "+h+"; ow "+oldw+"; oh"+oldh);
        ((VrSurface) vrSurface).initSize(w, h);
    }

    /**
     * onSurfaceCreated calls this listener on the GL thread without a null check, so it must be
     * set before the surface is created.
     */
    public void setVideoTextureListener(VideoTextureReadyListener video_texture_listener) {
        mVideoTextureReadyListener = video_texture_listener;
    }

    /**
     * -1 means use the video mode derived from each frame's stream id; any value of 0 or more
     * replaces it. Written on caller threads and read on the GL thread.
     */
    private int useForceVideoModel = -1;

    @Override
    public void onVrTypeSelectionsChanged(int typeselected) {
        useForceVideoModel = typeselected;
    }

    /**
     * Detaches every output of the previous player and releases its Surface before attaching the
     * new one; passing the current player again returns at once.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setPlayer(SimpleExoPlayer player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.setTextOutput(null);
            this.player.setVideoListener(null);
            this.player.removeListener(componentListener);
            this.player.setVideoSurface(null);
            // Released only after the old player has been told to stop rendering into it.
            if (videoSurface != null) {
                videoSurface.release();
            }
        }
        this.player = player;
        if (useController) {
            controller.setPlayer(player);
        }
        if (player != null) {

            // The Surface wraps the texture's SurfaceTexture so decoded frames land in the GL
            // texture, and this view is registered to be told when each frame arrives.
            if (((VrSurface) vrSurface).getVideoTexture() != null) {
                videoSurface = new Surface(((VrSurface) vrSurface).getVideoTexture().getSurfaceTexture());
                ((VrSurface) vrSurface).getVideoTexture().getSurfaceTexture().setOnFrameAvailableListener(this);
                player.setVideoSurface(videoSurface);
            }
            player.setVideoListener(componentListener);
            player.addListener(componentListener);
            player.setTextOutput(componentListener);
        } else {
            // With no player the controller is hidden; setUseController and the input handlers
            // also stay inactive while player is null.
            controller.hide();
        }
    }

    /**
     * The argument must be a DefaultFovDirectionMeter, because the cast throws ClassCastException
     * for any other implementation.
     */
    public void setFovDirectionMeter(FOVDirectionMeter fm) {
        FOVDIRECTION_METER = (DefaultFovDirectionMeter) fm;
    }

    /**
     * Volatile because it is set in onFrameAvailable and read and cleared on the GL thread.
     */
    private volatile boolean frameAvailable = false;
    /**
     * Counts frames signalled minus frames latched. Each callback adds one, and each draw that
     * latches subtracts one.
     */
    private final AtomicLong frameCount = new AtomicLong();
    private float[] videoTextureMatrix = new float[16];
    /**
     * Product of head rotation and the per-stream model matrix, recomputed every drawn frame and
     * passed to the perspective camera as its eye view.
     */
    private float[] modelMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] projectionMatrix = new float[16];
    private float[] videoStreamMatrix;
    private float[] headTrackMatrix;

    /**
     * Only flags and counts the frame, because updateTexImage must run on the thread that owns the
     * GL context, which is where onDrawFrame latches it.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        frameAvailable = true;
        frameCount.incrementAndGet();
    }

    /**
     * multiplyMM puts headTrack times videoStream into modelMatrix, so a vertex is transformed by
     * the stream's model matrix first and by the head rotation second.
     */
    private void updateModelMatrix(int streamid) {
        videoStreamMatrix = VRVideoModel.getVideoInfoFromFovID(streamid).getModelMatrix();
        headTrackMatrix = FOVDIRECTION_METER.getRotationMatrix();
        Matrix.multiplyMM(modelMatrix, 0, headTrackMatrix, 0, videoStreamMatrix, 0);
    }

    /**
     * GL surface with an OpenGL ES 2 context that owns the video texture and the renderer drawing
     * it.
     */
    private class VrSurface extends GLSurfaceView {
        private VRRenderer renderer;
        private GLVideoTexture mTexture = null;
        private Context mContext;
        private int mWidth, mHeight;
        private boolean mInited = false;

        public VrSurface(Context context) {
            super(context);
            this.setEGLContextClientVersion(2);
            // Requests 8 bits each for red, green, blue and alpha, with no depth or stencil
            // buffer.
            this.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
            this.getHolder().setFormat(PixelFormat.RGBA_8888);
            mContext = context;
            // Only the Java object exists here; its GL resources are made by create() in
            // onSurfaceCreated.
            mTexture = new GLVideoTexture();

        }

        /**
         * The mInited guard is needed because GLSurfaceView accepts setRenderer only once, and a
         * second call throws IllegalStateException.
         */
        public void initSize(int w, int h) {
            if (!mInited) {
                mWidth = w;
                mHeight = h;
                renderer = new VRRenderer(context, mWidth, mHeight);
                this.setRenderer(renderer);
                mInited = true;
            }
        }

        public void doSizeChanged(int w, int h) {
        }

        public GLVideoTexture getVideoTexture() {
            return mTexture;
        }

        /**
         * mCamera is the perspective camera for every mode except 15; mCameraOrtho exists only
         * once a mode-15 renderer has been built.
         */
        private GLCamera mCamera;
        private GLCamera mCameraOrtho;

        /**
         * renderBuilder caches one renderer per video mode. currentRenderMode starts at -1 so that
         * the first drawn frame always looks one up.
         */
        private class VRRenderer implements Renderer {
            private VrRenderBuilder renderBuilder;
            private int currentRenderMode = -1;
            private VrRenderer mRenderer;

            public VRRenderer(Context context, int width, int height) {
                this.width = width;
                this.height = height;
                renderBuilder = VrRenderBuilder.getInstance();
            }

            private int width, height;

            /**
             * The second setAspect passes half the width-to-height ratio. For example, 1920x1080
             * gives about 0.89 instead of 1.78, which fits the side-by-side renderers.
             */
            public void init() {
                mCamera = new GLCamera();
                mCamera.setUp(0, 1, 0);
                mCamera.setViewport(0, 0, width, height);
                mCamera.setAspect(((float) width) / height, 1);
                mCamera.setLookat(0, 0, 10);
                mCamera.setPosition(0, 0, 0);
                mCamera.setAspect(((float) width) / height / 2, 1);
                mCamera.setClip(0.9f, 1000);
                mCamera.setProjection(GLCamera.eProjectionType.PROJECTION);
                mCamera.setRenderMode(GLCamera.eDistorionMode.NormalMode);
            }

            /**
             * Nothing is drawn until the texture has been created and a new frame has been
             * signalled, so the GL thread idles between frames.
             */
            public void onDrawFrame(GL10 unused) {
                if (mTexture.isCreated()&&frameAvailable) {
                    if (frameAvailable) {
                        // Cleared before the latch, so a frame signalled during it is drawn next.
                        frameAvailable = false;
                        mTexture.getSurfaceTexture().updateTexImage();
                        // For example, five callbacks before one draw leave 5 - 1 = 4, which is
                        // above 3, so the lag is logged.
                        if (frameCount.decrementAndGet() > 3) {
                            Log.e(TAG,"some frames are lost ,should check it.vrdev");
                        }
                    }
                    // The SurfaceTexture's transform matrix is copied into the texture's own
                    // matrix for the renderer to use this frame.
                    mTexture.getSurfaceTexture().getTransformMatrix(mTexture.getMatrix());
                    long time_stamp = mTexture.getSurfaceTexture().getTimestamp();
                    // The stream id is derived from the frame's timestamp. It picks the video mode
                    // below and, through updateModelMatrix, the per-stream model matrix.
                    int streamid = C.getVideoImageFOV(time_stamp);
                    // the bits above the low six of the stream id select the video model
                    int videomode = streamid >> 6;
                    if (useForceVideoModel >= 0)
                        videomode = useForceVideoModel;

                    updateModelMatrix(streamid);
                    // A renderer is fetched only when the mode changes. Built renderers are stored
                    // under their mode number, so returning to a mode reuses its renderer.
                    if (currentRenderMode != videomode) {
                        currentRenderMode = videomode;
                        mRenderer = renderBuilder.getRenderer(currentRenderMode);
                        // null means no cached renderer for this mode, so one is built for modes
                        // 0, 1, 3, 4, 5 or 15.
                        if (mRenderer == null) {
                            if (videomode == 0) {
                                mRenderer = new GLVRRenderer(width, height);
                                GLCubic mCubic = new GLCubic();
                                // ComponentListener holds a single size listener, so whichever
                                // cubic geometry was built last (mode 0 or 4) gets video size
                                // changes.
                                componentListener.registerVideoSizeListener(mCubic);
                                ((GLVRRenderer) mRenderer).setVideo(mCubic, mTexture, GLVRRenderer.eRenderType.SIDEBYSIDE);
                                ((GLVRRenderer) mRenderer).setDistortion(false, GLVRRenderer.eRenderType.NORMAL);
                                renderBuilder.setDefaultRenderer(0, mRenderer);
                            } else if (videomode == 1) {
                                mRenderer = new GLVRRenderer(width, height);
                                GLSphere mSphere = new GLSphere();
                                ((GLVRRenderer) mRenderer).setVideo(mSphere, mTexture, GLVRRenderer.eRenderType.SIDEBYSIDE);
                                ((GLVRRenderer) mRenderer).setDistortion(false, GLVRRenderer.eRenderType.NORMAL);
                                renderBuilder.setDefaultRenderer(1, mRenderer);
                            } else if (videomode == 4) {
                                mRenderer = new GLVRRenderer(width, height);
                                GLAdaptiveCubic mCubic = new GLAdaptiveCubic();
                                componentListener.registerVideoSizeListener(mCubic);
                                ((GLVRRenderer) mRenderer).setVideo(mCubic, mTexture, GLVRRenderer.eRenderType.SIDEBYSIDE);
                                ((GLVRRenderer) mRenderer).setDistortion(false, GLVRRenderer.eRenderType.NORMAL);
                                renderBuilder.setDefaultRenderer(4, mRenderer);
                            } else if (videomode == 3) {

                                mRenderer = new GLVRRenderer(width, height);
                                GLPyramid mPyramid = new GLPyramid();
                                // The pyramid is scaled tenfold on every axis before being used as
                                // the projection surface.
                                mPyramid.scale(10, 10, 10);
                                ((GLVRRenderer) mRenderer).setVideo(mPyramid, mTexture, GLVRRenderer.eRenderType.SIDEBYSIDE);
                                ((GLVRRenderer) mRenderer).setDistortion(false, GLVRRenderer.eRenderType.NORMAL);
                                renderBuilder.setDefaultRenderer(3, mRenderer);

                            } else if (videomode == 5) {
                                mRenderer = new GLVRRenderer(width, height);
                                GLOffsetCubic mOffsetCubic = new GLOffsetCubic();
                                ((GLVRRenderer) mRenderer).setVideo(mOffsetCubic, mTexture, GLVRRenderer.eRenderType.SIDEBYSIDE);
                                ((GLVRRenderer) mRenderer).setDistortion(false, GLVRRenderer.eRenderType.NORMAL);
                                renderBuilder.setDefaultRenderer(5, mRenderer);
                            } else if (videomode == 15) {

                                mRenderer = new GLVRRenderer(width, height);
                                GLPlane mPlane = new GLPlane();
                                // The plane is moved to z = 10, the point both cameras look at,
                                // and is drawn as a single NORMAL image instead of side by side.
                                mPlane.translate(0, 0, 10);
                                ((GLVRRenderer) mRenderer).setVideo(mPlane, mTexture, GLVRRenderer.eRenderType.NORMAL);
                                ((GLVRRenderer) mRenderer).setDistortion(false, GLVRRenderer.eRenderType.NORMAL);
                                renderBuilder.setDefaultRenderer(15, mRenderer);

                                // The orthographic camera is created together with the mode-15
                                // renderer, so it exists before the first render in that mode.
                                mCameraOrtho = new GLCamera();
                                mCameraOrtho.setUp(0, 1, 0);
                                mCameraOrtho.setViewport(0, 0, width, height);
                                mCameraOrtho.setAspect(1, 1);
                                mCameraOrtho.setLookat(0, 0, 10);
                                mCameraOrtho.setPosition(0, 0, 0);
                                mCameraOrtho.setClip(1.2f, 100f);
                                mCameraOrtho.setProjection(GLCamera.eProjectionType.Ortho);
                                mCameraOrtho.setRenderMode(GLCamera.eDistorionMode.NormalMode);
                            }
                        }
                    }
                    // Mode 15 is drawn with the orthographic camera and ignores head tracking;
                    // every other mode gets modelMatrix as the eye view first.
                    if(videomode == 15)
                        mRenderer.render(mCameraOrtho);
                    else {
                        mCamera.setEyeView(modelMatrix);
                        mRenderer.render(mCamera);
                    }
                    // The release runs here because GL objects must be freed on the thread that
                    // owns the context. It clears every cached renderer, then releases the current
                    // renderer and the texture.
                    if (requestRenderQuit) {
                        Log.v("vrdev", "mRender and mTexture released here");
                        Log.w(TAG, "mRender and mTexture released here");
                        renderBuilder.clearAllRenderer();
                        mRenderer.release();
                        mTexture.release();
                        requestRenderQuit = false;
                    }
                }
            }

            /**
             * Size changes are only logged; the camera keeps the viewport set from initSize.
             */
            public void onSurfaceChanged(GL10 unused, int width, int height) {
                Log.i(TAG, "onSurfaceChanged width " + width + " height" + height);
            }


            /**
             * The texture is created and the camera set up before the listener is told, so by the
             * time it hears true the texture exists.
             */
            public void onSurfaceCreated(GL10 unused, EGLConfig config) {
                Log.i(TAG, "onSurfaceCreated  ");
                mTexture.create();
                init();
                mVideoTextureReadyListener.onVideoTextureReady(true);

            }
        }
    }
    /**
     * Set by releaseResource on the caller's thread and cleared by onDrawFrame on the GL thread
     * after releasing.
     */
    private boolean requestRenderQuit = false;
    /**
     * Asynchronous: it only raises a flag, and resources are freed on the next drawn frame that
     * has a new image.
     */
    public void releaseResource() {
        releaseRenderThread();
    }

    /**
     * Only stores the position.
     */
    void setPlayPosition(long playstartpos) {

        playStartPositionMs = playstartpos;
    }

    /**
     * 0 until a player has been set.
     */
    long getPlaybackPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    void setDrmSchemeUuid(String drmSchemeUuid) {
    }

    /**
     * Shares the field written by onVrTypeSelectionsChanged, so the latest call wins; passing -1
     * returns to the mode derived from each frame.
     */
    public void setRenderMode(int vrtype) {
        useForceVideoModel = vrtype;
    }

    private void initRenderThread(Surface surface, int w, int h) {
    }

    private void releaseRenderThread() {
        requestRenderQuit = true;
    }

    public void setResizeMode(int resizeMode) {
        videoFrame.setResizeMode(resizeMode);
    }

    public boolean getUseController() {
        return useController;
    }

    /**
     * Enabling attaches the current player to the controller; disabling hides it and detaches the
     * player.
     */
    public void setUseController(boolean useController) {
        if (this.useController == useController) {
            return;
        }
        this.useController = useController;
        if (useController) {
            controller.setPlayer(player);
        } else {
            controller.hide();
            controller.setPlayer(null);
        }
    }

    public int getControllerShowTimeoutMs() {
        return controllerShowTimeoutMs;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    public void setRewindIncrementMs(int rewindMs) {
        controller.setRewindIncrementMs(rewindMs);
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        controller.setFastForwardIncrementMs(fastForwardMs);
    }

    /**
     * Only ACTION_DOWN toggles the controller, and the event is consumed. Without a controller or
     * a player, every touch is passed on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!useController || player == null || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (controller.isVisible()) {
            controller.hide();
        } else {
            maybeShowController(true);
        }
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (!useController || player == null) {
            return false;
        }
        maybeShowController(true);
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the controller is in use, every key goes to it and never to the normal view
        // dispatch.
        return useController ? controller.dispatchKeyEvent(event) : super.dispatchKeyEvent(event);
    }

    /**
     * Idle, ended or paused playback shows the controller with timeout 0, meaning indefinitely.
     * Otherwise the configured timeout is used, and an unforced call shows it only if it was
     * already showing indefinitely. For example, an unforced call while playing with the
     * controller hidden just sets a 5000 ms timeout.
     */
    private void maybeShowController(boolean isForced) {
        if (!useController || player == null) {
            return;
        }
        int playbackState = player.getPlaybackState();
        boolean showIndefinitely = playbackState == ExoPlayer.STATE_IDLE
                || playbackState == ExoPlayer.STATE_ENDED || !player.getPlayWhenReady();
        boolean wasShowingIndefinitely = controller.isVisible() && controller.getShowTimeoutMs() <= 0;
        controller.setShowTimeoutMs(showIndefinitely ? 0 : controllerShowTimeoutMs);
        if (isForced || showIndefinitely || wasShowingIndefinitely) {
            controller.show();
        }
    }

    /**
     * Receives player callbacks, but only the video size change does anything: it is forwarded to
     * the registered geometry.
     */
    private class ComponentListener implements SimpleExoPlayer.VideoListener,
            TextRenderer.Output, ExoPlayer.EventListener {
        /**
         * A single slot: each registration replaces the previous listener.
         */
        private GLGeometry.TextureSizeChanged mListener;

        public void registerVideoSizeListener(GLGeometry.TextureSizeChanged listener) {

            mListener = listener;
        }

        // TextRenderer.Output
        @Override
        public void onCues(List<Cue> cues) {
        }

        // SimpleExoPlayer.VideoListener

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                       float pixelWidthHeightRatio) {
            // Until a cubic renderer has registered a geometry, reported video sizes are dropped.
            if (mListener != null)
                mListener.onTextureSizeChanged(width, height);
        }

        @Override
        public void onRenderedFirstFrame() {
        }

        @Override
        public void onVideoTracksDisabled() {
        }

        // ExoPlayer.EventListener

        @Override
        public void onLoadingChanged(boolean isLoading) {
            // Do nothing.
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Do nothing.
        }

        @Override
        public void onPositionDiscontinuity() {
            // Do nothing.
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            // Do nothing.
        }
    }

    /**
     * Called on the GL thread with true once the video texture has been created.
     */
    public interface VideoTextureReadyListener {
        public void onVideoTextureReady(boolean isReady);
    }
}
