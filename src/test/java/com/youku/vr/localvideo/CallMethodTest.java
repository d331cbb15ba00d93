/*
 * Tests CallMethod's local video scan and thumbnails against a fake MediaStore: MediaProvider,
 * registered under the media authority, returns whatever rows the test has added to the shared
 * cursor. setUp gives CallMethod the activity as its context, grants storage write permission and
 * clears the finished-scan flag. That flag must be cleared, because once a scan has finished,
 * scanLocalVideos refuses to start another. scan waits for the result callback and checks that its
 * JSON matches getScanResult. The result code is 1 with videos, 0 for an empty store and -1
 * without permission.
 */
package com.youku.vr.localvideo;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Video.Media;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class CallMethodTest {

    /**
     * Static because Robolectric builds the provider from its class, so the provider can only
     * reach the rows through a static field; setUp replaces it before each test.
     */
    private static MatrixCursor videos;
    private Activity activity;

    /** MediaStore's video table: hands back the rows the test put in. */
    public static class MediaProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Projection, selection and order are ignored: every query returns this same cursor.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return videos; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // media is the authority MediaStore's URIs use, so queries on Media URIs reach this
        // provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The columns are in the order the rows below fill them: name, path, date added, width,
        // height, duration.
        videos = new MatrixCursor(new String[]{Media.DISPLAY_NAME, Media.DATA, Media.DATE_ADDED,
                Media.WIDTH, Media.HEIGHT, Media.DURATION});
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        CallMethod.setContext(activity);
        CallMethod.resetHasFinishScan();
    }

    private JSONObject scan(List<String> filter, boolean needScan) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The lambda stores the result in a one-element array, and the latch makes that store
        // visible to this thread once await returns.
        String[] got = new String[1];
        // true means a scan was started; the callback later gets the result JSON as text.
        assertTrue(CallMethod.scanLocalVideos(activity, filter, r -> { got[0] = r; done.countDown(); }, needScan));
        assertTrue(done.await(10, SECONDS));
        assertTrue(CallMethod.hasFinishScan());
        assertEquals(got[0], CallMethod.getScanResult());
        return new JSONObject(got[0]);
    }

    // Robolectric decodes no video: ThumbnailUtils reads width, height and duration and then the frame
    // at half the duration from MediaMetadataRetriever, so the shadow gets those; the JPEG save is real.
    private static boolean makeThumb(String path) {
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_DURATION, "2000");
        // 2000 ms halved is 1000 ms, or 1,000,000 microseconds, which is the time key the shadow
        // frame is stored under.
        ShadowMediaMetadataRetriever.addFrame(path, 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        return CallMethod.getThumb(path);
    }

    @Test
    public void scanListsStoreVideosButFiltered() throws Exception {
        // a is in DCIM and gets a thumbnail, b sits under /private/ and is filtered out, and c is
        // in Movies and has no thumbnail.
        videos.addRow(new Object[]{"a.mp4", "/sdcard/DCIM/a.mp4", 1500000000L, 3840, 1920, 60000});
        videos.addRow(new Object[]{"b.mp4", "/sdcard/private/b.mp4", 1500000100L, 1280, 720, 1000});
        videos.addRow(new Object[]{"c.mp4", "/sdcard/Movies/c.mp4", 1500000200L, 1920, 1080, 5000});
        assertTrue(makeThumb("/sdcard/DCIM/a.mp4"));

        // A video is left out when its path contains any filter string. needScan true also asks
        // the media scanner to scan external storage, as checked just below.
        JSONObject result = scan(Arrays.asList("/private/", "/hidden/"), true);

        assertTrue(ShadowMediaScannerConnection.getSavedPaths()
                .contains(Environment.getExternalStorageDirectory().getAbsolutePath()));
        assertEquals(1, result.getInt("code"));
        JSONArray list = result.getJSONArray("result");
        assertEquals(2, list.length());
        JSONObject a = list.getJSONObject(0);
        assertEquals("a.mp4", a.getString("videoName"));
        assertEquals("/sdcard/DCIM/a.mp4", a.getString("videoPath"));
        assertEquals(1500000000L, a.getLong("videoAddDate"));
        assertEquals(3840, a.getInt("videoWidth"));
        assertEquals(1920, a.getInt("videoHeight"));
        // The duration is read back as a double and must match with zero tolerance.
        assertEquals(60000, a.getDouble("videoDuration"), 0);
        assertTrue(new File(a.getString("videoThumbnail")).isFile());
        assertEquals("/sdcard/Movies/c.mp4", list.getJSONObject(1).getString("videoPath"));
        // A video without a saved thumbnail has no videoThumbnail key at all.
        assertFalse(list.getJSONObject(1).has("videoThumbnail"));
    }

    @Test
    public void emptyStoreDeniedPermissionAndRescanOnlyAfterReset() throws Exception {
        // An empty store, with no filter and no media scan, gives code 0 and no result key.
        JSONObject result = scan(null, false);
        assertEquals(0, result.getInt("code"));
        assertFalse(result.has("result"));
        // After a finished scan, the short overload returns false until resetHasFinishScan is
        // called.
        assertFalse(CallMethod.scanLocalVideos(activity));

        CallMethod.resetHasFinishScan();
        shadowOf(activity.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        // Without write permission the code is -1.
        assertEquals(-1, scan(null, false).getInt("code"));
    }

    @Test
    public void getThumbSavesThumbnailThatHasThumbFinds() {
        // With no metadata for the path, getThumb returns false and saves nothing, so hasThumb
        // stays false.
        assertFalse(CallMethod.getThumb("/sdcard/DCIM/none.mp4"));
        assertFalse(CallMethod.hasThumb("/sdcard/DCIM/none.mp4"));
        assertFalse(CallMethod.hasThumb("/sdcard/DCIM/v.mp4"));
        assertTrue(makeThumb("/sdcard/DCIM/v.mp4"));
        assertTrue(CallMethod.hasThumb("/sdcard/DCIM/v.mp4"));
    }
}
