// Stand-in for ExoPlayer 2.0 (not served by any registry): a source that merges sources. Only
// its exception is used, to tell source errors apart.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class MergingMediaSource {

    private MergingMediaSource() {
    }

    public static final class IllegalMergeException extends IOException {

        public IllegalMergeException(String message) {
            super(message);
        }
    }
}
