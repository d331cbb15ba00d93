// Stand-in for ExoPlayer 2.0 (not served by any registry): reading raw resources. Only its
// exception is used, to tell source errors apart.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class RawResourceDataSource {

    private RawResourceDataSource() {
    }

    public static final class RawResourceDataSourceException extends IOException {

        public RawResourceDataSourceException(String message) {
            super(message);
        }
    }
}
