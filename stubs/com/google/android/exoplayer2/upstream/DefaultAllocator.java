// Stand-in for ExoPlayer 2.0 (not served by any registry): the buffer allocator. The stand-in
// allocates nothing, so its settings are not used.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator {

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
