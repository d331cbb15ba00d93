// Stand-in for ExoPlayer 2.0 (not served by any registry): a source of media data. The
// stand-in loads nothing, so sources and their factories only keep what they are given.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
