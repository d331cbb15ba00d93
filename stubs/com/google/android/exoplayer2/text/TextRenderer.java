// Stand-in for ExoPlayer 2.0 (not served by any registry): the subtitle renderer; only its
// output interface is used. The stand-in decodes no subtitles, so the output is never called.
package com.google.android.exoplayer2.text;

import java.util.List;

public final class TextRenderer {

    private TextRenderer() {
    }

    public interface Output {
        void onCues(List<Cue> cues);
    }
}
