// Stand-in for ExoPlayer 2.0 (not served by any registry): the MediaCodec based renderer;
// only the exception is used.
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecRenderer {

    private MediaCodecRenderer() {
    }

    public static class DecoderInitializationException extends Exception {

        public DecoderInitializationException(String message) {
            super(message);
        }
    }
}
