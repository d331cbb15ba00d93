// Stand-in for ExoPlayer 2.0 (not served by any registry): builds SimpleExoPlayer instances.
// The stand-in decodes and loads nothing, so the track selector, load control, DRM manager and
// decoder preference are not used; the FOV meter is told the playback position.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.hid.FOVDirectionMeter;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector<?> trackSelector,
            DefaultLoadControl loadControl, FOVDirectionMeter fovDirectionMeter) {
        return new SimpleExoPlayer(fovDirectionMeter);
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector<?> trackSelector,
            DefaultLoadControl loadControl, DrmSessionManager drmSessionManager,
            boolean preferExtensionDecoders, FOVDirectionMeter fovDirectionMeter) {
        return new SimpleExoPlayer(fovDirectionMeter);
    }
}
