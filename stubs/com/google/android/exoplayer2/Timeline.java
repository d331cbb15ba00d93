// Stand-in for ExoPlayer 2.0 (not served by any registry): the media timeline handed to
// ExoPlayer.EventListener.onTimelineChanged. The stand-in has no media, so it carries nothing.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
