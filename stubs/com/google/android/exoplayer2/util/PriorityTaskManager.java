// Stand-in for ExoPlayer 2.0 (not served by any registry): the task priority manager. Only its
// exception is used, to tell source errors apart.
package com.google.android.exoplayer2.util;

import java.io.IOException;

public final class PriorityTaskManager {

    private PriorityTaskManager() {
    }

    public static class PriorityTooLowException extends IOException {

        public PriorityTooLowException(String message) {
            super(message);
        }
    }
}
