// Stand-in for ExoPlayer 2.0 (not served by any registry): the selector that maps tracks to
// renderers, and its per-renderer track info.
package com.google.android.exoplayer2.trackselection;

import android.os.Handler;

public abstract class MappingTrackSelector
        extends TrackSelector<MappingTrackSelector.MappedTrackInfo> {

    protected MappingTrackSelector(Handler eventHandler) {
        super(eventHandler);
    }

    /**
     * For each renderer, the track type it renders and how well it supports the tracks mapped to
     * it.
     */
    public static final class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNPLAYABLE_TRACKS = 1;
        public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 2;

        private final int[] rendererTrackTypes;
        private final int[] rendererSupport;

        public MappedTrackInfo(int[] rendererTrackTypes, int[] rendererSupport) {
            this.rendererTrackTypes = rendererTrackTypes;
            this.rendererSupport = rendererSupport;
        }

        /**
         * Returns the best support among the renderers of trackType, or
         * RENDERER_SUPPORT_NO_TRACKS if there are none.
         */
        public int getTrackTypeRendererSupport(int trackType) {
            int best = RENDERER_SUPPORT_NO_TRACKS;
            for (int i = 0; i < rendererTrackTypes.length; i++) {
                if (rendererTrackTypes[i] == trackType) {
                    best = Math.max(best, rendererSupport[i]);
                }
            }
            return best;
        }
    }
}
