// Stand-in for ExoPlayer 2.0 (not served by any registry): reading UDP streams. Only its exception
// is used, to tell source errors apart.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class UdpDataSource {

    private UdpDataSource() {
    }

    public static final class UdpDataSourceException extends IOException {

        public UdpDataSourceException(String message) {
            super(message);
        }
    }
}
