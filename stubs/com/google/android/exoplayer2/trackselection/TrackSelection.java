// Stand-in for ExoPlayer 2.0 (not served by any registry): a selection of tracks; only its
// factory type is used.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
