// Stand-in for ExoPlayer 2.0 (not served by any registry): the factory of RTMP sources.
package com.google.android.exoplayer2.ext.rtmp;

import com.google.android.exoplayer2.upstream.DataSource;

public final class RtmpDataSourceFactory implements DataSource.Factory {
}
