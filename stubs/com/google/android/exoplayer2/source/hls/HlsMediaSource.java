// Stand-in for ExoPlayer 2.0 (not served by any registry): the fork's HLS media source, which
// switches between field-of-view streams as the FOV meter chooses. The stand-in loads nothing:
// while prepared it records each choice of the meter in C, so that C.getVideoImageFOV gives the
// fov id in force for a media time.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.hid.FOVDirectionMeter;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.ArrayList;

public final class HlsMediaSource implements MediaSource, FOVDirectionMeter.EventListener {
    private final Uri manifestUri;
    private final FOVDirectionMeter fovDirectionMeter;
    private final DataSource.Factory dataSourceFactory;
    private final Handler eventHandler;
    private final AdaptiveMediaSourceEventListener eventListener;
    private boolean registered;
    private volatile boolean prepared;

    public HlsMediaSource(Uri manifestUri, FOVDirectionMeter fovDirectionMeter,
            DataSource.Factory dataSourceFactory, Handler eventHandler,
            AdaptiveMediaSourceEventListener eventListener) {
        this.manifestUri = manifestUri;
        this.fovDirectionMeter = fovDirectionMeter;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    /**
     * Starts a new record of fov choices and, the first time, registers on the meter.
     */
    @Override
    public void prepareSource() {
        C.clearVideoImageFOV();
        prepared = true;
        if (fovDirectionMeter != null && !registered) {
            fovDirectionMeter.addEventListener(this);
            registered = true;
        }
    }

    /**
     * Stops recording; the record made for this media is dropped.
     */
    @Override
    public void releaseSource() {
        prepared = false;
        C.clearVideoImageFOV();
    }

    @Override
    public void onBestFovChanged(ArrayList<Integer> fovids, long positionUs, long elapseTimeUs) {
        if (prepared && fovids != null && !fovids.isEmpty()) {
            C.recordVideoImageFOV(positionUs, fovids.get(0));
        }
    }
}
