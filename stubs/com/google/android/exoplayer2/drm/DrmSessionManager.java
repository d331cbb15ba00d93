// Stand-in for ExoPlayer 2.0 (not served by any registry): the DRM session manager that the
// player factory takes. The project passes none.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager {
}
