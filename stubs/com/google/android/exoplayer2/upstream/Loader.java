// Stand-in for ExoPlayer 2.0 (not served by any registry): the background loader. Only its
// exception is used, to tell source errors apart.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class Loader {

    private Loader() {
    }

    public static final class UnexpectedLoaderException extends IOException {

        public UnexpectedLoaderException(String message) {
            super(message);
        }
    }
}
