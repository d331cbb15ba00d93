// Stand-in for ExoPlayer 2.0 (not served by any registry): the bandwidth meter. It keeps its
// handler and listener; samples are raised with raiseBandwidthSample, since nothing is loaded.
package com.google.android.exoplayer2.upstream;

import android.os.Handler;

public final class DefaultBandwidthMeter implements BandwidthMeter {
    private final Handler eventHandler;
    private final EventListener eventListener;

    public DefaultBandwidthMeter() {
        this(null, null);
    }

    public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    /**
     * Raises a sample of bytes transferred in elapsedMs, with the resulting bitrate estimate,
     * through the meter's handler.
     */
    public void raiseBandwidthSample(final int elapsedMs, final long bytes, final long bitrate) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onBandwidthSample(elapsedMs, bytes, bitrate);
                }
            });
        }
    }
}
