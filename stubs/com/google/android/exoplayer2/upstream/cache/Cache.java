// Stand-in for ExoPlayer 2.0 (not served by any registry): a media cache.
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
}
