// Stand-in for ExoPlayer 2.0 (not served by any registry): the audio renderer's debug
// listener. The stand-in decodes no audio, so it calls none of its events.
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
}
