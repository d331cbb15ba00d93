// Stand-in for ExoPlayer 2.0 (not served by any registry): the load listener of the adaptive
// (DASH, SmoothStreaming, HLS) sources. The stand-in loads nothing, so it is never called.
package com.google.android.exoplayer2.source;

public interface AdaptiveMediaSourceEventListener {
}
