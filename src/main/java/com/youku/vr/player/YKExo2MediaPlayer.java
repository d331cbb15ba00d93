/*
 * Adapts an ExoPlayer 2 SimpleExoPlayer to the MediaPlayer-style YKMediaPlayer interface. The
 * constructor builds the internal player from a bandwidth meter, an adaptive track selector that
 * also takes the FOV direction meter, and a fixed load control. setDataSource turns a URI into a
 * DASH, SmoothStreaming, HLS, RTMP or generic extractor media source, and prepareAsync attaches
 * the listeners and prepares that source paused. The inner listener turns ExoPlayer state changes,
 * errors, track selections and bandwidth samples into the prepared, buffering, completion, size,
 * info and error callbacks; a main-looper handler then polls the buffered percentage once a
 * second. reset detaches everything so a new source can be set, while release frees the player;
 * all network loads share one static OkHttp client with a disk cache.
 */
package com.youku.vr.player;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioDecoderException;
import com.google.android.exoplayer2.audio.AudioTrack;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.hid.FOVDirectionMeter;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.metadata.MetadataDecoderException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelections;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.UdpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.util.PriorityTaskManager;
import com.google.android.exoplayer2.util.Util;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;

public class YKExo2MediaPlayer implements YKMediaPlayer {
    private static final String TAG = YKExo2MediaPlayer.class.getName();
    /**
     * The message id for the buffering poll, and the delay in milliseconds between two polls (1000
     * ms, so one callback a second).
     */
    private static final int MSG_UPDATE_BUFFERING_PERCENT = 0;
    private static final int UPDATE_BUFFERING_INTERVAL = 1000;

    /**
     * Sentinel content type meaning "infer from the URI"; buildMediaSource checks for it before
     * choosing a source class.
     */
    private static final int CONTENT_TYPE_UNKNOWN = -1;

    /**
     * Bound to the main looper, so buffering callbacks always arrive on the UI thread whatever
     * thread started the polling. It is set to null by release, which is why stopBufferingUpdate
     * checks it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Only the buffering poll message is handled; any other what value is ignored.
            switch (msg.what) {
                case MSG_UPDATE_BUFFERING_PERCENT: {
                    // Both checks are needed: the listener may be unset, and the player is null
                    // after release while a poll can still be queued.
                    if (mOnBufferingUpdateListener != null && mInternalMediaPlayer != null) {
                        mOnBufferingUpdateListener.onBufferingUpdate(YKExo2MediaPlayer.this,
                                mInternalMediaPlayer.getBufferedPercentage());
                    }
                    // Reschedules itself even when no listener is set, so polling goes on every
                    // 1000 ms until stopBufferingUpdate removes the pending message.
                    sendEmptyMessageDelayed(MSG_UPDATE_BUFFERING_PERCENT, UPDATE_BUFFERING_INTERVAL);
                    break;
                }
            }
        }
    };

    // 主线程handler
    private Handler mMainHandler;
    // 上下文
    private Context mContext;
    // 内容类型 -1/初始状态, 0/dash, 1/ss, 2/hls, 3/其他
    private int mContentType;
    // 视频路径
    private String mDataSource;
    // 播放的Surface
    private Surface mSurface;
    // 视频宽度
    private int mVideoWidth;
    // 视频高度
    private int mVideoHeight;
    // 真实播放器
    private SimpleExoPlayer mInternalMediaPlayer;
    // 真实播放器监听器
    private SimpleExoPlayerListener mInternalMediaPlayerListener;
    // 事件监听器
    private EventHub mEventLogger;

    // OnPreparedListener
    private OnPreparedListener mOnPreparedListener;
    // OnCompletionListener
    private OnCompletionListener mOnCompletionListener;
    // OnBufferingUpdateListener
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    // OnSeekCompleteListener
    private OnSeekCompleteListener mOnSeekCompleteListener;
    // OnVideoSizeChangedListener
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    private String mUserAgent;
    private DefaultTrackSelector mTrackSelector;

    /**
     * Passed to the track selection factory, the player factory, the player itself and the HLS
     * source, so all of them share one view-direction source.
     */
    private FOVDirectionMeter mUnityFovDirectionMeter;
    /**
     * Built once in the constructor with the bandwidth meter attached; media and chunk loads go
     * through it so their throughput feeds the adaptive track selection.
     */
    private DataSource.Factory mMediaDataSourceFactory;
    // 带宽测试
    private DefaultBandwidthMeter mBandwidthMeter;

    /**
     * Built by setDataSource and consumed by prepareAsync, so a data source has to be set before
     * preparing.
     */
    private MediaSource mMediaSource;

    // 码率测试
    private long mBitrate;

    // OkHttp client, with its disk cache, shared by every player
    private static OkHttpClient sHttpClient;

    /**
     * A null holder clears the surface; otherwise its Surface goes through setSurface so the same
     * rules apply.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (sh == null) {
            setSurface(null);
        } else {
            setSurface(sh.getSurface());
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // The surface is stored first so it is not lost when no player exists; if one does, it is
        // handed over at once.
        mSurface = surface;
        if (mInternalMediaPlayer != null) {
            mInternalMediaPlayer.setVideoSurface(mSurface);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        // Whitespace is trimmed before storing because buildMediaSource parses mDataSource again
        // rather than using the given URI; an unsupported content type surfaces here as the
        // IllegalStateException thrown by buildMediaSource.
        mDataSource = uri.toString().trim();
        mMediaSource = buildMediaSource();
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // The headers are not passed on; the call is the same as the two-argument form.
        setDataSource(context, uri);
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException,
            IllegalStateException {
        // File descriptors cannot be played here; callers get an unchecked
        // UnsupportedOperationException rather than one of the declared exceptions.
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException {
        // Uses the application context kept by the constructor, so this form works without the
        // caller passing a context.
        setDataSource(mContext, Uri.parse(path));
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // Does nothing once release has cleared the player. Listeners are added here rather than
        // in the constructor so that reset can remove them and a later prepare can add them back.
        if (mInternalMediaPlayer != null) {
            mInternalMediaPlayer.addListener(mInternalMediaPlayerListener);
            mInternalMediaPlayer.addListener(mEventLogger);
            mInternalMediaPlayer.setVideoListener(mInternalMediaPlayerListener);
            mInternalMediaPlayer.setAudioDebugListener(mEventLogger);
            mInternalMediaPlayer.setVideoDebugListener(mEventLogger);
            mInternalMediaPlayer.setId3Output(mEventLogger);

            // The track selector reports track selections to the inner listener, which is where
            // unplayable video or audio tracks become error callbacks.
            if (mTrackSelector != null) {
                mTrackSelector.addListener(mInternalMediaPlayerListener);
                mTrackSelector.addListener(mEventLogger);
            }

            // The preparing flag is set right after prepare so that the next READY state is
            // reported once as onPrepared and starts the buffering poll.
            mInternalMediaPlayer.prepare(mMediaSource);
            if (mInternalMediaPlayerListener != null) {
                mInternalMediaPlayerListener.setIsPreparing(true);
            }
            // Playback stays paused after preparation; start is what sets play-when-ready to true.
            mInternalMediaPlayer.setPlayWhenReady(false);
            Log.d(TAG, "prepareAsync");
        }
    }

    @Override
    public void start() throws IllegalStateException {
        if (mInternalMediaPlayer != null) {
            mInternalMediaPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Unlike reset, which calls stop on the internal player, this calls release on it; the field
     * keeps that instance.
     */
    @Override
    public void stop() throws IllegalStateException {
        if (mInternalMediaPlayer != null) {
            mInternalMediaPlayer.release();
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (mInternalMediaPlayer != null) {
            mInternalMediaPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Stream type, looping and screen-on are accepted but have no effect; isLooping always answers
     * false.
     */
    @Override
    public void setAudioStreamType(int streamtype) {
        // not support
    }

    @Override
    public void setLooping(boolean looping) {
        // not support
    }

    @Override
    public boolean isLooping() {
        // not support
        return false;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /**
     * Playing means buffering or ready with play-when-ready set, so a stall while the user wants
     * playback still counts as playing; idle and ended never do.
     */
    @Override
    public boolean isPlaying() {
        boolean isPlaying = false;
        if (mInternalMediaPlayer != null) {
            int playState = mInternalMediaPlayer.getPlaybackState();
            switch (playState) {
                case ExoPlayer.STATE_BUFFERING:
                case ExoPlayer.STATE_READY:
                    isPlaying = mInternalMediaPlayer.getPlayWhenReady();
                    break;
                case ExoPlayer.STATE_IDLE:
                case ExoPlayer.STATE_ENDED:
                default:
                    isPlaying = false;
                    break;
            }
        }
        return isPlaying;
    }

    /**
     * The seek-complete listener is called right after the seek request is passed on, not when the
     * player reports that the seek has finished.
     */
    @Override
    public void seekTo(int msec) throws IllegalStateException {
        if (mInternalMediaPlayer != null) {
            mInternalMediaPlayer.seekTo(msec);
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(this);
            }
        }
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    /**
     * Returns 0 before construction completes or after release instead of throwing.
     */
    @Override
    public int getBufferedPercentage() {
        if (mInternalMediaPlayer != null) {
            return mInternalMediaPlayer.getBufferedPercentage();
        } else {
            return 0;
        }
    }

    /**
     * Synchronized with setBufferingBitrate; the value is bits per second from the last bandwidth
     * sample, or 0 after buffering starts or ends.
     */
    @Override
    public synchronized int getBufferingBitrate() {
        return (int) mBitrate;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * ExoPlayer positions are long milliseconds; they are narrowed to int for the
     * MediaPlayer-style interface.
     */
    @Override
    public int getCurrentPosition() {
        if (mInternalMediaPlayer != null) {
            return (int) mInternalMediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public int getDuration() {
        if (mInternalMediaPlayer != null) {
            return (int) mInternalMediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * reset runs first so listeners are detached and the poll is cancelled before the player is
     * released; the fields are then nulled, so every later call takes its null branch.
     */
    @Override
    public void release() {
        reset();
        if (mInternalMediaPlayer != null) {
            mInternalMediaPlayer.release();
        }
        mInternalMediaPlayerListener = null;
        mEventLogger = null;
        mHandler = null;
        mInternalMediaPlayer = null;
        Log.d(TAG, "release");
    }

    @Override
    public void reset() {
        // The player is stopped, not released, so a new data source can be prepared on it.
        if (mInternalMediaPlayer != null) {
            mInternalMediaPlayer.stop();
            mInternalMediaPlayer.removeListener(mInternalMediaPlayerListener);
            mInternalMediaPlayer.removeListener(mEventLogger);
            mInternalMediaPlayer.setVideoListener(null);
            mInternalMediaPlayer.setAudioDebugListener(null);
            mInternalMediaPlayer.setVideoDebugListener(null);
            mInternalMediaPlayer.setId3Output(null);
            if (mTrackSelector != null) {
                mTrackSelector.removeListener(mInternalMediaPlayerListener);
                mTrackSelector.removeListener(mEventLogger);
            }
        }
        // Cancels the pending buffering poll so no callback fires for the old source.
        stopBufferingUpdate();
        mSurface = null;
        mDataSource = null;
        mVideoWidth = 0;
        mVideoHeight = 0;
        // Clears the preparing and buffering flags so state changes from an earlier source cannot
        // fire onPrepared or a buffering-end info for the next one.
        if (mInternalMediaPlayerListener != null) {
            mInternalMediaPlayerListener.reset();
        }
        // Every callback is dropped, so a caller reusing the player after reset has to set its
        // listeners again.
        resetListeners();
        Log.d(TAG, "reset");
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // SimpleExoPlayer takes a single volume, so it is set only when both channels match; for
        // example 0.5 and 0.5 sets 0.5, while 0.5 and 1.0 is ignored.
        if (mInternalMediaPlayer != null) {
            if (leftVolume == rightVolume) {
                mInternalMediaPlayer.setVolume(leftVolume);
            }
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setSpatialAudioEffectEnable(boolean enable) {
        if (mInternalMediaPlayer != null) {
            mInternalMediaPlayer.setElbeVel3DAudioStatus(enable);
        }
    }

    /**
     * Removing pending messages first keeps a single polling chain; the new message is handled at
     * once and then reschedules itself every second.
     */
    private void startBufferingUpdate() {
        mHandler.removeMessages(MSG_UPDATE_BUFFERING_PERCENT);
        mHandler.sendEmptyMessage(MSG_UPDATE_BUFFERING_PERCENT);
    }

    /**
     * Called from reset; it is not called on its own anywhere else in the code shown.
     */
    private void stopBufferingUpdate() {
        // mHandler is null once released; nothing is pending then.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_UPDATE_BUFFERING_PERCENT);
        }
    }

    private void resetListeners() {
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnBufferingUpdateListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    /**
     * Synchronized on the player instance so the bitrate read by getBufferingBitrate is written
     * under the same lock.
     */
    private synchronized void setBufferingBitrate(long bitrate) {
        mBitrate = bitrate;
    }

    /**
     * Bridges ExoPlayer, bandwidth meter and track selector callbacks into the YKMediaPlayer
     * listeners; the two flags record whether a buffering-end info and an onPrepared call are
     * still owed.
     */
    private class SimpleExoPlayerListener implements SimpleExoPlayer.VideoListener, ExoPlayer.EventListener, BandwidthMeter.EventListener,
            TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo> {
        private boolean mIsBuffering = false;
        private boolean mIsPreparing = false;

        /**
         * Set by prepareAsync right after prepare; cleared when READY arrives or on reset.
         */
        public void setIsPreparing(boolean isPreparing) {
            this.mIsPreparing = isPreparing;
        }

        public void reset() {
            mIsPreparing = false;
            mIsBuffering = false;
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            Log.d(TAG, "onVideoSizeChanged: " + width + ", " + height);
            // The size is stored before notifying so getVideoWidth and getVideoHeight already
            // return the new values inside the listener.
            mVideoWidth = width;
            mVideoHeight = height;
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(YKExo2MediaPlayer.this, width, height);
            }
            // 未应用的旋转角度通过info回调通知
            if (unappliedRotationDegrees > 0 && mOnInfoListener != null) {
                // The extra carries the rotation in degrees. A rotation of 0 is not reported.
                mOnInfoListener.onInfo(YKExo2MediaPlayer.this, MEDIA_INFO_VIDEO_ROTATION_CHANGED, unappliedRotationDegrees);
            }
        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // This check runs before the switch below that sets mIsBuffering, so a BUFFERING state
            // never ends itself; only a later READY or ENDED does.
            if (mIsBuffering) {
                switch (playbackState) {
                    case ExoPlayer.STATE_READY:
                    case ExoPlayer.STATE_ENDED:
                        mIsBuffering = false;
                        if (mOnInfoListener != null) {
                            mOnInfoListener.onInfo(YKExo2MediaPlayer.this, MEDIA_INFO_BUFFERING_END, mInternalMediaPlayer.getBufferedPercentage());
                        }
                        // 停止缓冲时, 归零比特率
                        setBufferingBitrate(0);
                        break;
                    default:
                        break;
                }
            }
            // Runs after the buffering block. For a prepare that goes BUFFERING then READY, READY
            // first sends BUFFERING_END and zeroes the bitrate, then sends onPrepared and starts
            // the poll.
            if (mIsPreparing) {
                switch (playbackState) {
                    case ExoPlayer.STATE_READY:
                        mIsPreparing = false;
                        if (mOnPreparedListener != null) {
                            mOnPreparedListener.onPrepared(YKExo2MediaPlayer.this);
                        }
                        // Polling starts only after the first READY of a prepare, so the buffering
                        // listener sees no updates while preparing.
                        startBufferingUpdate();
                        break;
                    default:
                        break;
                }
            }
            switch (playbackState) {
                case ExoPlayer.STATE_IDLE:
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    // The bitrate is zeroed when buffering starts so a stale sample is not
                    // reported; new bandwidth samples then set it again.
                    setBufferingBitrate(0);
                    mIsBuffering = true;
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(YKExo2MediaPlayer.this, MEDIA_INFO_BUFFERING_START, mInternalMediaPlayer.getBufferedPercentage());
                    }
                    break;
                case ExoPlayer.STATE_READY:
                    break;
                case ExoPlayer.STATE_ENDED:
                    // Sent on every ENDED state, whether or not buffering or preparing was in
                    // progress.
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(YKExo2MediaPlayer.this);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Log.e(TAG, "onPlayerError: " + error.getCause().toString());
            if (mOnErrorListener != null) {
                // The what code names the group (source, renderer or unexpected error), the extra
                // code the exception class, with a fallback in each group. Nothing is reported
                // unless an error listener is set.
                switch (error.type) {
                    // The source branch tests subclasses before their parents: specific data
                    // source exceptions come before the general DataSourceException, and anything
                    // unmatched reports the plain IO extra.
                    case ExoPlaybackException.TYPE_SOURCE:
                        IOException e = error.getSourceException();
                        if (e instanceof HttpDataSource.HttpDataSourceException) {
                            // Http exception
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_IO, MEDIA_ERROR_EXTRA_HttpDataSource);
                        } else if (e instanceof AssetDataSource.AssetDataSourceException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_IO, MEDIA_ERROR_EXTRA_AssetDataSource);
                        } else if (e instanceof ContentDataSource.ContentDataSourceException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_IO, MEDIA_ERROR_EXTRA_ContentDataSource);
                        } else if (e instanceof FileDataSource.FileDataSourceException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_IO, MEDIA_ERROR_EXTRA_FileDataSource);
                        } else if (e instanceof RawResourceDataSource.RawResourceDataSourceException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_IO, MEDIA_ERROR_EXTRA_RawResourceDataSource);
                        } else if (e instanceof UdpDataSource.UdpDataSourceException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_IO, MEDIA_ERROR_EXTRA_UdpDataSource);
                        } else if (e instanceof CacheDataSink.CacheDataSinkException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_IO, MEDIA_ERROR_EXTRA_CacheDataSink);
                        } else if (e instanceof ParserException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_IO, MEDIA_ERROR_EXTRA_Parser);
                        } else if (e instanceof DataSourceException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_IO, MEDIA_ERROR_EXTRA_DataSource);
                        } else if (e instanceof MergingMediaSource.IllegalMergeException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_IO, MEDIA_ERROR_EXTRA_IllegalMerge);
                        } else if (e instanceof Loader.UnexpectedLoaderException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_IO, MEDIA_ERROR_EXTRA_UnexpectedLoader);
                        } else if (e instanceof BehindLiveWindowException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_IO, MEDIA_ERROR_EXTRA_BehindLiveWindow);
                        } else if (e instanceof PriorityTaskManager.PriorityTooLowException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_IO, MEDIA_ERROR_EXTRA_PriorityTooLow);
                        } else {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_IO, MEDIA_ERROR_EXTRA_IO);
                        }
                        break;
                    // Renderer errors use the renderer what code; unmatched exceptions fall back
                    // to the generic renderer extra.
                    case ExoPlaybackException.TYPE_RENDERER:
                        Exception rendererException = error.getRendererException();
                        if (rendererException instanceof AudioTrack.InitializationException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_RENDERER, MEDIA_ERROR_EXTRA_AudioTrackInitialization);
                        } else if (rendererException instanceof AudioTrack.WriteException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_RENDERER, MEDIA_ERROR_EXTRA_AudioTrackWrite);
                        } else if (rendererException instanceof AudioDecoderException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_RENDERER, MEDIA_ERROR_EXTRA_AudioDecoder);
                        } else if (rendererException instanceof MediaCodecUtil.DecoderQueryException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_RENDERER, MEDIA_ERROR_EXTRA_DecoderQuery);
                        } else if (rendererException instanceof MediaCodecRenderer.DecoderInitializationException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_RENDERER, MEDIA_ERROR_EXTRA_DecoderInitialization);
                        } else if (rendererException instanceof MetadataDecoderException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_RENDERER, MEDIA_ERROR_EXTRA_MetadataDecoder);
                        } else if (rendererException instanceof SubtitleDecoderException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_RENDERER, MEDIA_ERROR_EXTRA_SubtitleDecoder);
                        } else if (rendererException instanceof MediaCodec.CryptoException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_RENDERER, MEDIA_ERROR_EXTRA_Crypto);
                        } else {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_RENDERER, MEDIA_ERROR_EXTRA_Renderer);
                        }
                        break;
                    // Unexpected errors are runtime exceptions; only invalid audio timestamps get
                    // their own extra.
                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        RuntimeException unexpectedException = error.getUnexpectedException();
                        if (unexpectedException instanceof AudioTrack.InvalidAudioTrackTimestampException) {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_RUNTIME, MEDIA_ERROR_EXTRA_InvalidAudioTrackTimestamp);
                        } else {
                            mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_RUNTIME, MEDIA_ERROR_EXTRA_Runtime);
                        }
                        break;
                }
            }
        }

        @Override
        public void onTrackSelectionsChanged(TrackSelections<? extends MappingTrackSelector.MappedTrackInfo> trackSelections) {
            // Selections without mapped track info are ignored.
            MappingTrackSelector.MappedTrackInfo trackInfo = trackSelections.info;
            if (trackInfo != null) {
                // 2: video track type
                if (trackInfo.getTrackTypeRendererSupport(2) ==
                        MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNPLAYABLE_TRACKS) {
                    if (mOnErrorListener != null) {
                        Log.e(TAG, "hasOnlyUnplayableTracks");
                        mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_RENDERER, MEDIA_ERROR_EXTRA_UnsupportedVideoTrack);
                    }
                }
                // 1: audio track type
                if (trackInfo.getTrackTypeRendererSupport(1) ==
                        MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNPLAYABLE_TRACKS) {
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(YKExo2MediaPlayer.this, MEDIA_ERROR_WHAT_RENDERER, MEDIA_ERROR_EXTRA_UnsupportedAudioTrack);
                    }
                }
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPositionDiscontinuity() {

        }

        @Override
        public void onVideoTracksDisabled() {

        }

        /**
         * The bitrate is worked out from bytes and elapsed time rather than taken from the bitrate
         * argument: 250000 bytes in 500 ms gives 250000 * 1000 * 8 / 500 = 4000000 bits per
         * second.
         */
        @Override
        public synchronized void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {
            // A zero elapsed time would divide by zero, so such samples leave the last value in
            // place.
            if (elapsedMs != 0) {
                mBitrate = bytes * 1000 * 8 / elapsedMs;
            }
        }
    }

    /**
     * Holds the arguments and creates a new, separate player on each createPlayer call; all
     * players from one factory share the same FOV meter and content type.
     */
    public static final class Factory implements YKMediaPlayer.Factory {
        private FOVDirectionMeter fovDirectionMeter;
        private Context context;
        private int contentType;

        @Override
        public YKMediaPlayer createPlayer() {
            return new YKExo2MediaPlayer(fovDirectionMeter, context, contentType);
        }

        /**
         * Without a content type every player infers it from each URI it is given.
         */
        public Factory(FOVDirectionMeter fovDirectionMeter, Context context) {
            this(fovDirectionMeter, context, CONTENT_TYPE_UNKNOWN);
        }

        public Factory(FOVDirectionMeter fovDirectionMeter, Context context, int contentType) {
            this.fovDirectionMeter = fovDirectionMeter;
            this.context = context;
            this.contentType = contentType;
        }
    }

    /**
     * Must run on a thread with a Looper, since mMainHandler is created with the calling thread's
     * looper and the bandwidth meter and track selector post their events to it.
     */
    public YKExo2MediaPlayer(FOVDirectionMeter unityFovDirectionMeter, Context context, int contentType) {
        // The application context is kept so the player does not hold on to an activity; it is
        // also used for the cache directory and the user agent.
        this.mContext = context.getApplicationContext();
        this.mContentType = contentType;

        mUserAgent = Util.getUserAgent(mContext, "YKExoPlayer2");

        mInternalMediaPlayerListener = new SimpleExoPlayerListener();
        mEventLogger = new EventHub();

        mMainHandler = new Handler();
        // The inner listener receives bandwidth samples from this meter, which is also handed to
        // the data source factory and the adaptive track selection.
        mBandwidthMeter = new DefaultBandwidthMeter(mMainHandler, mInternalMediaPlayerListener);
        mMediaDataSourceFactory = buildDataSourceFactory(true);

        mUnityFovDirectionMeter = unityFovDirectionMeter;

        // 轨道选择器
        mTrackSelector = new DefaultTrackSelector(mMainHandler,
                new AdaptiveVideoTrackSelection.Factory(mBandwidthMeter, mUnityFovDirectionMeter));
        // 播放器加载控制
        DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(true, 65536),
                15000, 30000,
                500L, 750L);
        // The load control, by ExoPlayer's parameter order, buffers 15000 to 30000 ms ahead,
        // starts playback after 500 ms and resumes after a rebuffer once 750 ms are buffered; the
        // allocator hands out 65536-byte chunks and trims on reset.
        mInternalMediaPlayer = ExoPlayerFactory.newSimpleInstance(mContext, mTrackSelector, loadControl, mUnityFovDirectionMeter);

        mInternalMediaPlayer.setFovDirectionMeter(mUnityFovDirectionMeter);
    }

    private DataSource.Factory buildRtmpDataSourceDactory() {
        return new RtmpDataSourceFactory();
    }

    /**
     * Each call builds a new factory around the shared client; only the meter passed in differs,
     * so loads made with null are not counted toward bandwidth.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // 20 * 1024 * 1024 * 5 is 104857600 bytes, a 100 MiB OkHttp disk cache in the app cache
        // directory. The product fits in an int. Two caches on one directory conflict, so every
        // player and source shares the first client made.
        synchronized (YKExo2MediaPlayer.class) {
            if (sHttpClient == null) {
                Cache cache = new Cache(mContext.getCacheDir(), 20 * 1024 * 1024 * 5);
                sHttpClient = new OkHttpClient.Builder().cache(cache).build();
            }
        }

        // Responses in the OkHttp cache are accepted for requests for up to 60 seconds after they
        // were stored.
        CacheControl cacheControl = new CacheControl.Builder()
                .maxAge(60, TimeUnit.SECONDS)
                .build();
        return new OkHttpDataSourceFactory(sHttpClient, mUserAgent, bandwidthMeter, cacheControl);
    }

    /**
     * Local schemes such as files, assets and content are handled by DefaultDataSourceFactory
     * itself; other URIs go through the OkHttp factory.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        DefaultBandwidthMeter bandwidthMeter = useBandwidthMeter ? mBandwidthMeter : null;
        return new DefaultDataSourceFactory(mContext, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * A last path segment exactly equal to m3u8 is taken as HLS (type 2); for example a URI ending
     * in /live/m3u8 has that segment with no extension, and the library would not match it.
     * Otherwise the library infers the type from the segment's extension.
     */
    private int inferContentType(Uri uri) {
        String lastPathSegment = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(lastPathSegment) && lastPathSegment.equals("m3u8"))
            return 2;
        else
            return Util.inferContentType(lastPathSegment);
    }

    /**
     * A content type given to the constructor overrides inference; only the -1 sentinel makes the
     * URI decide.
     */
    private MediaSource buildMediaSource() {
        Uri uri = Uri.parse(mDataSource);
        int type = mContentType;
        if (type == CONTENT_TYPE_UNKNOWN) {
            type = inferContentType(uri);
        }
        switch (type) {
            case 0: // dash
                // DASH and SmoothStreaming manifests are loaded through a factory with no
                // bandwidth meter, while their chunks use mMediaDataSourceFactory, so only media
                // loads feed the bandwidth estimate.
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mMediaDataSourceFactory), mMainHandler, mEventLogger);
            case 1: // ss
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mMediaDataSourceFactory), mMainHandler, mEventLogger);
            case 2: // hls
                // HLS takes the FOV direction meter as well as the data source factory.
                return new HlsMediaSource(uri, mUnityFovDirectionMeter, mMediaDataSourceFactory, mMainHandler, mEventLogger);
            case 3: // 其他
                // Any URI string beginning with rtmp goes through the RTMP data source; everything
                // else uses the regular factory with the default extractors.
                if (uri.toString().startsWith("rtmp")) {
                    return new ExtractorMediaSource(uri, buildRtmpDataSourceDactory(),
                            new DefaultExtractorsFactory(), mMainHandler, mEventLogger);
                } else {
                    return new ExtractorMediaSource(uri, mMediaDataSourceFactory,
                            new DefaultExtractorsFactory(), mMainHandler, mEventLogger);
                }
            default:
                // Reached for a type outside 0 to 3, which can only come from a content type
                // passed to the constructor or the factory.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

}
