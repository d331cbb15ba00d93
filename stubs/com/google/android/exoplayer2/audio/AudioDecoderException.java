// Stand-in for ExoPlayer 2.0 (not served by any registry): thrown when an audio decoder fails.
package com.google.android.exoplayer2.audio;

public class AudioDecoderException extends Exception {

    public AudioDecoderException(String message) {
        super(message);
    }
}
