// Stand-in for ExoPlayer 2.0 (not served by any registry): thrown when metadata cannot be decoded.
package com.google.android.exoplayer2.metadata;

public class MetadataDecoderException extends Exception {

    public MetadataDecoderException(String message) {
        super(message);
    }
}
