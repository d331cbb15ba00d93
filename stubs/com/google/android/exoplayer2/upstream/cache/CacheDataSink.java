// Stand-in for ExoPlayer 2.0 (not served by any registry): writing into a cache. Only its
// exception is used, to tell source errors apart.
package com.google.android.exoplayer2.upstream.cache;

import java.io.IOException;

public final class CacheDataSink {

    private CacheDataSink() {
    }

    public static final class CacheDataSinkException extends IOException {

        public CacheDataSinkException(String message) {
            super(message);
        }
    }
}
