// Stand-in for ExoPlayer 2.0 (not served by any registry): reading content URIs. Only its exception
// is used, to tell source errors apart.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class ContentDataSource {

    private ContentDataSource() {
    }

    public static final class ContentDataSourceException extends IOException {

        public ContentDataSourceException(String message) {
            super(message);
        }
    }
}
