// Stand-in for ExoPlayer 2.0 (not served by any registry): a subtitle cue. The stand-in shows
// no subtitles, so it carries nothing.
package com.google.android.exoplayer2.text;

public class Cue {
}
