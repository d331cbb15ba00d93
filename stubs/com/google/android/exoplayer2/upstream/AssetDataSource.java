// Stand-in for ExoPlayer 2.0 (not served by any registry): reading app assets. Only its exception
// is used, to tell source errors apart.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class AssetDataSource {

    private AssetDataSource() {
    }

    public static final class AssetDataSourceException extends IOException {

        public AssetDataSourceException(String message) {
            super(message);
        }
    }
}
