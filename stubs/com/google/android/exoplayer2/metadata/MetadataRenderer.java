// Stand-in for ExoPlayer 2.0 (not served by any registry): the metadata renderer; only its
// output interface is used. The stand-in reads no metadata, so the output is never called.
package com.google.android.exoplayer2.metadata;

public final class MetadataRenderer {

    private MetadataRenderer() {
    }

    public interface Output {
    }
}
