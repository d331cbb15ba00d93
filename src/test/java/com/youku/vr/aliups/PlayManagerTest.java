/*
 * Drives PlayManager's video-address request against a local UpsServer and then reads the state it
 * exposes: whether it is still waiting, whether it failed, the current vid and the result text.
 * setUp points PlayManager at the server's port before each test, and tearDown stops the server.
 * Because the answer arrives later, each test polls isWaiting through awaitAnswer before it reads
 * anything. A failed result reads as a code, a bar and a note. The helpers parseUpsVideoInfo,
 * PlayInfo's key lookup and format chain, and getAppVersionName are called directly and need no
 * server.
 */
package com.youku.vr.aliups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;

import com.alibaba.fastjson.JSON;
import com.youku.upsplayer.module.PlayError;
import com.youku.upsplayer.module.Stream;
import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.server.UpsServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayManagerTest {

    private UpsServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and getPort reports which one for the host URL.
        server = new UpsServer(0);
        // Every request in a test goes to this host unless the test points it elsewhere, as
        // secondRequestWhileWaitingIsRefused does.
        PlayManager.setHost("http://127.0.0.1:" + server.getPort());
        PlayManager.initPlayManager();
        // The activity only serves as the Context that requestYoukuUrl and getAppVersionName take.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stopping the server here leaves the next test's setUp free to start a new one.
        server.stop();
    }

    /** The answer comes on GetUps's own thread; waits for it at most 15 s. */
    private static void awaitAnswer() throws InterruptedException {
        // The deadline is wall-clock time; with a 10 ms sleep per pass, that allows roughly 1500
        // checks before the assertion below reports a timeout.
        long end = System.currentTimeMillis() + 15000;
        while (PlayManager.isWaiting() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertFalse("no answer in time", PlayManager.isWaiting());
    }

    @Test
    public void knownVideoSucceedsWithItsStreams() throws Exception {
        // true means the request was accepted; the result is only there once waiting ends.
        assertTrue(PlayManager.requestYoukuUrl(activity, "vr002"));
        awaitAnswer();

        assertFalse(PlayManager.isError());
        assertEquals("vr002", PlayManager.getCurrentVid());
        String catalogue;
        // The expected streams are read from the catalogue.json resource that sits next to
        // UpsServer, and the vr002 entry must equal the result's stream array exactly.
        try (InputStream in = UpsServer.class.getResourceAsStream("catalogue.json")) {
            catalogue = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Both sides are compared as parsed JSON arrays, so key order and whitespace in the two
        // texts make no difference.
        assertEquals(JSON.parseObject(catalogue).getJSONArray("vr002"),
                JSON.parseObject(PlayManager.getResult()).getJSONArray("stream"));
    }

    @Test
    public void unknownVideoAndMissingCkeyFailWithCodeAndNote() throws Exception {
        assertTrue(PlayManager.requestYoukuUrl(activity, "nosuchvideo"));
        awaitAnswer();
        assertTrue(PlayManager.isError());
        // The error text is the code, a bar, then the note; here that is UNKNOWN_VIDEO followed by
        // |video not found.
        assertEquals(UpsServer.UNKNOWN_VIDEO + "|video not found", PlayManager.getResult());
        // The vid is kept even when its request fails.
        assertEquals("nosuchvideo", PlayManager.getCurrentVid());

        // An empty vid makes no ckey; the request still goes out and the service refuses it.
        assertTrue(PlayManager.requestYoukuUrl(activity, ""));
        awaitAnswer();
        assertTrue(PlayManager.isError());
        assertEquals(PlayError.CKEY_ERROR + "|ckey missing", PlayManager.getResult());

        // A new request clears the old failure.
        assertTrue(PlayManager.requestYoukuUrl(activity, "vr003"));
        awaitAnswer();
        // The earlier failure no longer shows: isError is false and the vid has moved on.
        assertFalse(PlayManager.isError());
        assertEquals("vr003", PlayManager.getCurrentVid());
    }

    @Test
    public void secondRequestWhileWaitingIsRefused() throws Exception {
        // A socket that never accepts holds the first request WAITING until it is closed.
        ServerSocket gate = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Backlog 1 on loopback: the connection can be queued, but nothing ever reads it or
        // answers.
        PlayManager.setHost("http://127.0.0.1:" + gate.getLocalPort());
        try {
            assertTrue(PlayManager.requestYoukuUrl(activity, "vr001"));
            assertTrue(PlayManager.isWaiting());
            // A second request while one is in flight is refused with false, and it changes
            // neither the waiting state nor the current vid.
            assertFalse(PlayManager.requestYoukuUrl(activity, "vr002"));
            assertTrue(PlayManager.isWaiting());
            assertEquals("vr001", PlayManager.getCurrentVid());
        } finally {
            // Closing in finally ends the hanging connection even when an assertion above failed,
            // so the first request can finish.
            gate.close();
        }
        // No answer came: the connection's failure is the result, with code -1.
        awaitAnswer();
        assertTrue(PlayManager.isError());
        // The result is passed as the assertion message, so the actual text shows if the -1|
        // prefix is missing.
        assertTrue(PlayManager.getResult(), PlayManager.getResult().startsWith("-1|"));
    }

    /**
     * One Stream per type, in the given order, each with m3u8_url set to u- plus its type, so the
     * returned URL names the stream that was picked.
     */
    private static VideoInfo videoWith(String... types) {
        Stream[] streams = new Stream[types.length];
        for (int i = 0; i < types.length; i++) {
            streams[i] = new Stream();
            streams[i].stream_type = types[i];
            streams[i].m3u8_url = "u-" + types[i];
        }
        VideoInfo info = new VideoInfo();
        info.setStream(streams);
        return info;
    }

    @Test
    public void parseUpsVideoInfoStepsDownTheFormatChain() {
        VideoInfo all = videoWith("3gphd", "flvhd", "mp4hd", "mp4hd2", "mp4hd3");
        // With every type present, asking for FORMAT_HD3 picks mp4hd3 itself.
        assertEquals("u-mp4hd3", PlayManager.parseUpsVideoInfo(all, PlayInfo.FORMAT_HD3));
        // Without mp4hd3 and mp4hd2 the search falls through flvhd to mp4hd; on the next line only
        // 3gphd is left, so that is picked.
        assertEquals("u-mp4hd", PlayManager.parseUpsVideoInfo(videoWith("3gphd", "mp4hd"), PlayInfo.FORMAT_HD3));
        assertEquals("u-3gphd", PlayManager.parseUpsVideoInfo(videoWith("3gphd"), PlayInfo.FORMAT_HD3));
        // The chain only steps down, ends after 3gphd, and other codes are not in it.
        assertNull(PlayManager.parseUpsVideoInfo(videoWith("mp4hd3", "mp4hd2"), PlayInfo.FORMAT_ALI_HD));
        assertNull(PlayManager.parseUpsVideoInfo(videoWith("m3u8"), PlayInfo.FORMAT_HD3));
        assertNull(PlayManager.parseUpsVideoInfo(all, PlayInfo.FORMAT_M3U8));
    }

    @Test
    public void playInfoUrlKeyValueAndNextFormat() {
        // The value is the path segment after the key segment, the first match when the key
        // repeats, and the default when the key only appears inside another segment, as with vidX.
        assertEquals("X9", PlayInfo.getUrlKeyValue("/a/vid/X9/b", "vid", "d"));
        assertEquals("X9", PlayInfo.getUrlKeyValue("/a/vid/X9", "vid", "d"));
        assertEquals("A", PlayInfo.getUrlKeyValue("/vid/A/vid/B", "vid", "d"));
        assertEquals("d", PlayInfo.getUrlKeyValue("/a/vidX/b", "vid", "d"));

        PlayInfo playInfo = new PlayInfo();
        // Each format's next is the one after it in this array, so 3gphd is followed by -1, the
        // end of the chain.
        int[] chain = {PlayInfo.FORMAT_HD3, PlayInfo.FORMAT_HD2, PlayInfo.FORMAT_MP4,
                PlayInfo.FORMAT_FLV_HD, PlayInfo.FORMAT_3GPHD, -1};
        for (int i = 0; i + 1 < chain.length; i++) {
            assertEquals(chain[i + 1], playInfo.getNextFormat(chain[i]));
        }
        // FORMAT_M3U8 is not in the chain and also gets -1.
        assertEquals(-1, playInfo.getNextFormat(PlayInfo.FORMAT_M3U8));
    }

    @Test
    public void appVersionNameOrEmpty() {
        // With no version name set, the method returns an empty string.
        assertEquals("", PlayManager.getAppVersionName(activity));
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .versionName = "2.10.1";
        assertEquals("2.10.1", PlayManager.getAppVersionName(activity));
        // A context whose package the package manager doesn't know also yields an empty string,
        // not an exception.
        ContextWrapper unknown = new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "no.such.app";
            }
        };
        assertEquals("", PlayManager.getAppVersionName(unknown));
    }
}
