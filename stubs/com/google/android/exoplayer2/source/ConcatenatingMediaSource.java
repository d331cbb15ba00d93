// Stand-in for ExoPlayer 2.0 (not served by any registry): a source that plays its sources one
// after another. It prepares and releases them all.
package com.google.android.exoplayer2.source;

public final class ConcatenatingMediaSource implements MediaSource {
    private final MediaSource[] mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }

    @Override
    public void prepareSource() {
        for (MediaSource source : mediaSources) {
            source.prepareSource();
        }
    }

    @Override
    public void releaseSource() {
        for (MediaSource source : mediaSources) {
            source.releaseSource();
        }
    }
}
