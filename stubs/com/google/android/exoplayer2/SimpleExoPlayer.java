// Stand-in for ExoPlayer 2.0 (not served by any registry): the player. It decodes nothing: it
// keeps its listeners, playWhenReady, state and position, reports state changes through the
// Looper of the thread that built it, advances the position with the clock while ready and
// playing, and tells the FOV meter the position as it advances. Events that only real media would
// cause are raised with the raise methods.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.hid.FOVDirectionMeter;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.concurrent.CopyOnWriteArraySet;

public final class SimpleExoPlayer implements ExoPlayer {

    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                float pixelWidthHeightRatio);

        void onRenderedFirstFrame();

        void onVideoTracksDisabled();
    }

    private static final int FOV_UPDATE_INTERVAL_MS = 33;

    private final Handler eventHandler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable fovUpdate = new Runnable() {
        @Override
        public void run() {
            if (fovDirectionMeter != null) {
                fovDirectionMeter.updateFovInfo(getCurrentPosition() * 1000,
                        SystemClock.elapsedRealtime() * 1000);
            }
            eventHandler.postDelayed(this, FOV_UPDATE_INTERVAL_MS);
        }
    };

    private FOVDirectionMeter fovDirectionMeter;
    private VideoListener videoListener;
    private TextRenderer.Output textOutput;
    private VideoRendererEventListener videoDebugListener;
    private Surface surface;
    private float volume = 1f;
    private boolean elbeVel3DAudioEnabled;
    private MediaSource mediaSource;

    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    // The position is positionMs at the clock time positionElapsedMs, plus the time since then
    // while ready and playing.
    private long positionMs;
    private long positionElapsedMs;
    // Unknown (-1) until the end of the media is reached.
    private long durationMs = -1;

    SimpleExoPlayer(FOVDirectionMeter fovDirectionMeter) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        eventHandler = new Handler(looper);
        this.fovDirectionMeter = fovDirectionMeter;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void setTextOutput(TextRenderer.Output output) {
        textOutput = output;
    }

    public void setAudioDebugListener(AudioRendererEventListener listener) {
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListener = listener;
    }

    public void setId3Output(MetadataRenderer.Output output) {
    }

    public void setFovDirectionMeter(FOVDirectionMeter meter) {
        fovDirectionMeter = meter;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setElbeVel3DAudioStatus(boolean enabled) {
        elbeVel3DAudioEnabled = enabled;
    }

    /**
     * Prepares the source and reports STATE_BUFFERING; STATE_READY follows from the looper. The
     * position is kept, so a seek made before prepare sets the start position.
     */
    public void prepare(MediaSource source) {
        if (released) {
            return;
        }
        if (mediaSource != null) {
            mediaSource.releaseSource();
        }
        mediaSource = source;
        source.prepareSource();
        setState(STATE_BUFFERING, playWhenReady);
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playbackState == STATE_BUFFERING) {
                    setState(STATE_READY, playWhenReady);
                }
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (!released && this.playWhenReady != playWhenReady) {
            setState(playbackState, playWhenReady);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
        positionElapsedMs = SystemClock.elapsedRealtime();
    }

    public long getCurrentPosition() {
        if (isAdvancing()) {
            return positionMs + SystemClock.elapsedRealtime() - positionElapsedMs;
        }
        return positionMs;
    }

    public long getDuration() {
        return durationMs;
    }

    public int getBufferedPercentage() {
        return playbackState == STATE_READY || playbackState == STATE_ENDED ? 100 : 0;
    }

    /**
     * Stops playback and releases the source: the player goes idle at the start and can be
     * prepared again.
     */
    public void stop() {
        if (released) {
            return;
        }
        if (mediaSource != null) {
            mediaSource.releaseSource();
            mediaSource = null;
        }
        setState(STATE_IDLE, playWhenReady);
        positionMs = 0;
        durationMs = -1;
    }

    /**
     * Stops the player for good. Events not yet delivered are dropped.
     */
    public void release() {
        if (released) {
            return;
        }
        positionMs = getCurrentPosition();
        released = true;
        playbackState = STATE_IDLE;
        eventHandler.removeCallbacksAndMessages(null);
        if (mediaSource != null) {
            mediaSource.releaseSource();
        }
    }

    /**
     * Raises what the video renderer reports when the decoded size changes.
     */
    public void raiseVideoSizeChanged(final int width, final int height,
            final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
        if (released) {
            return;
        }
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoListener != null) {
                    videoListener.onVideoSizeChanged(width, height, unappliedRotationDegrees,
                            pixelWidthHeightRatio);
                }
                if (videoDebugListener != null) {
                    videoDebugListener.onVideoSizeChanged(width, height, unappliedRotationDegrees,
                            pixelWidthHeightRatio);
                }
            }
        });
    }

    /**
     * Raises a fatal error: the listeners get it and the player goes idle.
     */
    public void raisePlayerError(final ExoPlaybackException error) {
        if (released) {
            return;
        }
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerError(error);
                }
            }
        });
        setState(STATE_IDLE, playWhenReady);
    }

    /**
     * Raises the end of the media at the current position, which becomes the duration.
     */
    public void raiseEnded() {
        if (released) {
            return;
        }
        positionMs = getCurrentPosition();
        durationMs = positionMs;
        setState(STATE_ENDED, playWhenReady);
    }

    private boolean isAdvancing() {
        return !released && playbackState == STATE_READY && playWhenReady;
    }

    /**
     * Changes state and playWhenReady, and posts the change to the listeners.
     */
    private void setState(final int state, final boolean play) {
        positionMs = getCurrentPosition();
        positionElapsedMs = SystemClock.elapsedRealtime();
        playbackState = state;
        playWhenReady = play;
        eventHandler.removeCallbacks(fovUpdate);
        if (isAdvancing()) {
            eventHandler.post(fovUpdate);
        }
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerStateChanged(play, state);
                }
            }
        });
    }
}
