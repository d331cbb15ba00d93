/*
 * Writes callbacks from the player, the video renderer and the track selector to the Android log
 * under a single tag. Player errors go out at error level with the exception attached, and every
 * other shown callback goes out at debug level. It holds no state besides the constant tag, so one
 * instance can be registered with several event sources at once.
 */
package com.youku.vr.player;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelections;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Logs the events of the player, its renderers, the track selector and the media sources.
 */
public class EventHub implements ExoPlayer.EventListener, AudioRendererEventListener,
        VideoRendererEventListener, MetadataRenderer.Output,
        TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo>,
        AdaptiveMediaSourceEventListener, ExtractorMediaSource.EventListener {
    /**
     * One tag for every message, so a single logcat filter shows the whole event stream.
     */
    private static final String TAG = "EventHub";

    // ExoPlayer.EventListener

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d(TAG, "loading [" + isLoading + "]");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // playbackState is logged as its raw int, so reading it means matching it against the
        // ExoPlayer state constants.
        Log.d(TAG, "state [" + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        Log.d(TAG, "timelineChanged");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Passing the exception as the last argument makes Log print its stack trace after the
        // message, and error.type tells which kind of failure it was.
        Log.e(TAG, "playerFailed [" + error.type + "]", error);
    }

    @Override
    public void onPositionDiscontinuity() {
        Log.d(TAG, "positionDiscontinuity");
    }

    // VideoRendererEventListener

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
            float pixelWidthHeightRatio) {
        // Only width and height are logged; the rotation and the pixel aspect ratio are dropped.
        Log.d(TAG, "videoSizeChanged [" + width + ", " + height + "]");
    }

    // TrackSelector.EventListener

    @Override
    public void onTrackSelectionsChanged(
            TrackSelections<? extends MappingTrackSelector.MappedTrackInfo> trackSelections) {
        // The mapped track info is written through its toString.
        Log.d(TAG, "tracksChanged [" + trackSelections.info + "]");
    }
}
