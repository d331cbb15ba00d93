// Stand-in for ExoPlayer 2.0 (not served by any registry): thrown when media cannot be parsed.
package com.google.android.exoplayer2;

import java.io.IOException;

public class ParserException extends IOException {

    public ParserException(String message) {
        super(message);
    }
}
