// Stand-in for ExoPlayer 2.0 (not served by any registry): thrown when subtitles cannot be decoded.
package com.google.android.exoplayer2.text;

public class SubtitleDecoderException extends Exception {

    public SubtitleDecoderException(String message) {
        super(message);
    }
}
