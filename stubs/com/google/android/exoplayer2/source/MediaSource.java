// Stand-in for ExoPlayer 2.0 (not served by any registry): a source of media. The player
// prepares it when it is prepared and releases it when it is released or prepared again.
package com.google.android.exoplayer2.source;

public interface MediaSource {
    void prepareSource();

    void releaseSource();
}
