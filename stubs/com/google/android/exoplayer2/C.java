// Stand-in for ExoPlayer 2.0 (not served by any registry): the fork's global record of which
// field-of-view stream id is in force at which media time. HlsMediaSource records each choice of
// the FOV meter; renderers look it up by the media time of the frame they draw.
package com.google.android.exoplayer2;

public final class C {

    /**
     * The "normal" fov id, in force before the meter has chosen any.
     */
    private static final int FOV_NORMAL = 0b1111111111;
    private static final int MAX_RECORDS = 64;

    // A ring of the latest records, in the order they were made.
    private static final long[] recordPositionsUs = new long[MAX_RECORDS];
    private static final int[] recordFovIds = new int[MAX_RECORDS];
    private static int recordCount;
    private static int nextRecord;

    private C() {
    }

    /**
     * Returns the fov id of the latest record made at or before timeUs (media time in
     * microseconds), or the normal id when there is none.
     */
    public static synchronized int getVideoImageFOV(long timeUs) {
        for (int i = 1; i <= recordCount; i++) {
            int index = (nextRecord - i + MAX_RECORDS) % MAX_RECORDS;
            if (recordPositionsUs[index] <= timeUs) {
                return recordFovIds[index];
            }
        }
        return FOV_NORMAL;
    }

    public static synchronized void recordVideoImageFOV(long positionUs, int fovId) {
        recordPositionsUs[nextRecord] = positionUs;
        recordFovIds[nextRecord] = fovId;
        nextRecord = (nextRecord + 1) % MAX_RECORDS;
        recordCount = Math.min(recordCount + 1, MAX_RECORDS);
    }

    public static synchronized void clearVideoImageFOV() {
        recordCount = 0;
        nextRecord = 0;
    }
}
