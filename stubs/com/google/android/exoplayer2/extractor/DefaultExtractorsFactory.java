// Stand-in for ExoPlayer 2.0 (not served by any registry): the factory of the container
// extractors. The stand-in parses nothing.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
