// Stand-in for ExoPlayer 2.0 (not served by any registry): reading local files. Only its exception
// is used, to tell source errors apart.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class FileDataSource {

    private FileDataSource() {
    }

    public static final class FileDataSourceException extends IOException {

        public FileDataSourceException(String message) {
            super(message);
        }
    }
}
