// Stand-in for ExoPlayer 2.0 (not served by any registry): a data source failure.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class DataSourceException extends IOException {

    public DataSourceException(String message) {
        super(message);
    }
}
