// Stand-in for ExoPlayer 2.0 (not served by any registry): the result of a track selection,
// with the track info it was made from.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelections<T> {
    public final T info;

    public TrackSelections(T info) {
        this.info = info;
    }
}
