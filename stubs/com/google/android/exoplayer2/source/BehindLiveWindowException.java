// Stand-in for ExoPlayer 2.0 (not served by any registry): thrown when playback falls behind a
// live window.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {

    public BehindLiveWindowException(String message) {
        super(message);
    }
}
