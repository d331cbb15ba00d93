// Stand-in for ExoPlayer 2.0 (not served by any registry): the bandwidth estimate and its
// listener.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {

    interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
    }
}
