// Stand-in for ExoPlayer 2.0 (not served by any registry): the audio output. Only its
// exceptions are used, to tell renderer and unexpected errors apart.
package com.google.android.exoplayer2.audio;

public final class AudioTrack {

    private AudioTrack() {
    }

    public static final class InitializationException extends Exception {

        public InitializationException(String message) {
            super(message);
        }
    }

    public static final class WriteException extends Exception {

        public WriteException(String message) {
            super(message);
        }
    }

    public static final class InvalidAudioTrackTimestampException extends RuntimeException {

        public InvalidAudioTrackTimestampException(String message) {
            super(message);
        }
    }
}
