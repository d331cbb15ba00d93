// Stand-in for ExoPlayer 2.0 (not served by any registry): the fork's adaptive video track
// selection, which takes the bandwidth and FOV meters; only its factory is used, which keeps them.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.hid.FOVDirectionMeter;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveVideoTrackSelection {

    private AdaptiveVideoTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {
        private final BandwidthMeter bandwidthMeter;
        private final FOVDirectionMeter fovDirectionMeter;

        public Factory(BandwidthMeter bandwidthMeter, FOVDirectionMeter fovDirectionMeter) {
            this.bandwidthMeter = bandwidthMeter;
            this.fovDirectionMeter = fovDirectionMeter;
        }
    }
}
