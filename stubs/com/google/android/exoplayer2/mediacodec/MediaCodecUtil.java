// Stand-in for ExoPlayer 2.0 (not served by any registry): codec queries; only the exception
// is used.
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecUtil {

    private MediaCodecUtil() {
    }

    public static class DecoderQueryException extends Exception {

        public DecoderQueryException(String message) {
            super(message);
        }
    }
}
