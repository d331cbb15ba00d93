// Stand-in for ExoPlayer 2.0 (not served by any registry): the video renderer's debug
// listener. It gets the video size raised with SimpleExoPlayer.raiseVideoSizeChanged.
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
            float pixelWidthHeightRatio);
}
