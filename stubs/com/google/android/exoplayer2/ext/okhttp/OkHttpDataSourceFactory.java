// Stand-in for ExoPlayer 2.0 (not served by any registry): the factory of HTTP sources that
// use an OkHttp client. It keeps what it is given.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import okhttp3.CacheControl;
import okhttp3.Call;

public final class OkHttpDataSourceFactory implements HttpDataSource.Factory {
    private final Call.Factory callFactory;
    private final String userAgent;
    private final BandwidthMeter bandwidthMeter;
    private final CacheControl cacheControl;

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent,
            BandwidthMeter bandwidthMeter, CacheControl cacheControl) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
        this.cacheControl = cacheControl;
    }
}
