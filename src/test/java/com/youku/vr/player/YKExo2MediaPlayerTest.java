/*
 * Exercises YKExo2MediaPlayer, which offers the YKMediaPlayer interface with listener callbacks
 * over a SimpleExoPlayer engine. It picks the media source from the URI or a given content type
 * and shares a UnityFovDirectionMeter for head direction. Tests build players through the Factory
 * and drive them with prepareAsync, start, pause, seekTo, reset and release. Callbacks arrive
 * through the main looper, so each test idles it before comparing the log. Engine, bandwidth and
 * track events are raised on the inner SimpleExoPlayer, DefaultBandwidthMeter and
 * MappingTrackSelector, which are read by reflection. The log shows which info, error and size
 * callbacks each event becomes, and with what codes.
 */
package com.youku.vr.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.Matrix;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioTrack;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.hid.UnityFovDirectionMeter;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YKExo2MediaPlayerTest {
    /**
     * One meter is shared by every player a test builds.
     */
    private final UnityFovDirectionMeter meter = new UnityFovDirectionMeter();
    /**
     * Each listener appends one string, and tests compare the whole list, so both order and count
     * matter.
     */
    private final List<String> log = new ArrayList<>();

    /**
     * With -1 the source is picked from the URI; other values pick it outright. The two-argument
     * Factory in prepared takes no type.
     */
    private YKMediaPlayer create(int contentType) {
        return new YKExo2MediaPlayer.Factory(meter, RuntimeEnvironment.getApplication(),
                contentType).createPlayer();
    }

    /** A player with logging listeners, prepared from uri; the log is cleared afterwards. */
    private YKMediaPlayer prepared(String uri) throws IOException {
        YKMediaPlayer player = new YKExo2MediaPlayer.Factory(meter,
                RuntimeEnvironment.getApplication()).createPlayer();
        player.setOnPreparedListener(p -> log.add("prepared"));
        player.setOnSeekCompleteListener(p -> log.add("seek"));
        player.setOnCompletionListener(p -> log.add("completion"));
        player.setOnVideoSizeChangedListener((p, w, h) -> log.add("size " + w + "x" + h));
        player.setOnInfoListener((p, what, extra) -> log.add("info " + what + " " + extra));
        player.setOnErrorListener((p, what, extra) -> log.add("error " + what + " " + extra));
        player.setDataSource(uri);
        player.prepareAsync();
        idle();
        // Clearing drops the callbacks from prepare itself, so tests see only the events they
        // cause.
        log.clear();
        return player;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getDeclaredField only looks at the object's own class, so the field must be declared there
     * and not in a superclass.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static SimpleExoPlayer engine(YKMediaPlayer player)
            throws ReflectiveOperationException {
        return (SimpleExoPlayer) field(player, "mInternalMediaPlayer");
    }

    @Test
    public void playsHlsFromPrepareToRelease() throws Exception {
        // Looking straight ahead at a pyramid video: the meter picks the front facet, 201.
        meter.setVideoModel("pyramid10-top");
        float[] headView = new float[16];
        Matrix.setIdentityM(headView, 0);
        meter.updateRotationMatrix(headView);

        YKMediaPlayer player = create(-1);
        player.setOnPreparedListener(p -> log.add("prepared"));
        player.setOnSeekCompleteListener(p -> log.add("seek"));
        player.setOnCompletionListener(p -> log.add("completion"));
        player.setDataSource("http://127.0.0.1/vr/index.m3u8");
        player.prepareAsync();
        assertEquals(Arrays.asList(), log);     // prepare is reported through the looper
        idle();
        assertEquals(Arrays.asList("prepared"), log);
        // Prepared but not yet started, the player does not report playing.
        assertFalse(player.isPlaying());

        player.start();
        assertTrue(player.isPlaying());
        // Advancing the looper clock by 2000 ms moves the playing position by exactly that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(2000, player.getCurrentPosition());
        // The engine told the meter the position as it played, and the HLS source recorded the
        // facet it chose: normal (1023) at the start, 201 by now.
        assertEquals(1023, C.getVideoImageFOV(0));
        assertEquals(201, C.getVideoImageFOV(2000000));

        player.pause();
        assertFalse(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // While paused, the clock advancing leaves the position unchanged.
        assertEquals(2000, player.getCurrentPosition());

        player.seekTo(10000);
        // The position changes at once, while the seek callback arrives later and lands between
        // prepared and completion in the log.
        assertEquals(10000, player.getCurrentPosition());
        player.start();
        SimpleExoPlayer engine = engine(player);
        // The engine reports the end of playback; completion is delivered on the next idle, and
        // playing stops.
        engine.raiseEnded();
        idle();
        assertEquals(Arrays.asList("prepared", "seek", "completion"), log);
        assertFalse(player.isPlaying());

        player.release();
        // release returns the engine to STATE_IDLE and the position to 0.
        assertEquals(ExoPlayer.STATE_IDLE, engine.getPlaybackState());
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void playsAnotherVideoAfterResetAndReleasesTwice() throws Exception {
        YKMediaPlayer player = prepared("http://127.0.0.1/v/a.mp4");
        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After reset the same player takes a new listener, source and prepare, and its position
        // starts again at 0.
        player.reset();
        player.setOnPreparedListener(p -> log.add("prepared"));
        player.setDataSource("http://127.0.0.1/v/b.mp4");
        player.prepareAsync();
        idle();
        player.start();
        assertEquals(Arrays.asList("prepared"), log);
        assertTrue(player.isPlaying());
        assertEquals(0, player.getCurrentPosition());

        SimpleExoPlayer engine = engine(player);
        player.release();
        assertTrue((Boolean) field(engine, "released"));
        // Calling release a second time, and reset after release, must not throw.
        player.release();
        player.reset();
    }

    @Test
    public void choosesSourceByContentType() throws Exception {
        // With no content type, the last path segment decides: the mpd, ism or m3u8 extension, or
        // a segment that is exactly m3u8, gives the matching source. Anything else, including a
        // URI with no path, gets ExtractorMediaSource.
        String[][] cases = {
                {"http://127.0.0.1/v/a.mpd", "DashMediaSource"},
                {"http://127.0.0.1/v/a.ism", "SsMediaSource"},
                {"http://127.0.0.1/v/a.m3u8", "HlsMediaSource"},
                {"http://127.0.0.1/v/m3u8", "HlsMediaSource"},   // the whole last segment
                {"http://127.0.0.1/v/am3u8", "ExtractorMediaSource"},
                {"http://127.0.0.1", "ExtractorMediaSource"},    // no path segment
        };
        for (String[] c : cases) {
            YKMediaPlayer player = create(-1);
            player.setDataSource(c[0]);
            // The URI is the assertion message, so a failing case names itself.
            assertEquals(c[0], c[1], field(player, "mMediaSource").getClass().getSimpleName());
        }

        YKMediaPlayer rtmp = create(-1);
        // The rtmp scheme still gives ExtractorMediaSource, but reading goes through an
        // RtmpDataSourceFactory; rtmp appearing only in an http path does not change the factory.
        rtmp.setDataSource("rtmp://127.0.0.1/live/a");
        Object source = field(rtmp, "mMediaSource");
        assertTrue(source instanceof ExtractorMediaSource);
        assertTrue(field(source, "dataSourceFactory") instanceof RtmpDataSourceFactory);
        YKMediaPlayer http = create(-1);
        http.setDataSource("http://127.0.0.1/rtmp.flv");
        assertFalse(field(field(http, "mMediaSource"), "dataSourceFactory")
                instanceof RtmpDataSourceFactory);

        // An explicit type wins over the extension.
        YKMediaPlayer hls = create(2);
        hls.setDataSource("http://127.0.0.1/v/a.mpd");
        assertTrue(field(hls, "mMediaSource") instanceof HlsMediaSource);
        // With type 4, setDataSource throws IllegalStateException instead of choosing a source.
        try {
            create(4).setDataSource("http://127.0.0.1/v/a.mp4");
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void reportsBufferingBeforePreparedAndBitrateFromSamples() throws Exception {
        YKMediaPlayer player = create(-1);
        player.setOnPreparedListener(p -> log.add("prepared"));
        player.setOnInfoListener((p, what, extra) -> log.add("info " + what + " " + extra));
        DefaultBandwidthMeter bandwidthMeter =
                (DefaultBandwidthMeter) field(player, "mBandwidthMeter");
        // 250000 bytes in 500 ms; the meter's own bitrate argument is not used.
        bandwidthMeter.raiseBandwidthSample(500, 250000, 1);
        idle();
        // 250000 bytes * 8 * 1000 / 500 ms = 4,000,000 bits per second.
        assertEquals(4000000, player.getBufferingBitrate());
        bandwidthMeter.raiseBandwidthSample(0, 1000, 1);  // no elapsed time: dropped
        idle();
        assertEquals(4000000, player.getBufferingBitrate());

        player.setDataSource("http://127.0.0.1/v/a.mp4");
        player.prepareAsync();
        idle();
        // Buffering starts at 0 %, ends at 100 % before onPrepared, and resets the bitrate.
        assertEquals(Arrays.asList("info 701 0", "info 702 100", "prepared"), log);
        assertEquals(0, player.getBufferingBitrate());
    }

    @Test
    public void reportsVideoSizeAndRotation() throws Exception {
        YKMediaPlayer player = prepared("http://127.0.0.1/v/a.mp4");
        engine(player).raiseVideoSizeChanged(1920, 1080, 0, 1f);
        // The second change carries rotation 90, which adds an info callback with extra 90 after
        // its size callback; rotation 0 adds none.
        engine(player).raiseVideoSizeChanged(1080, 1920, 90, 1f);
        idle();
        assertEquals(Arrays.asList("size 1920x1080", "size 1080x1920", "info 10001 90"), log);
        // Width and height follow the latest size change.
        assertEquals(1080, player.getVideoWidth());
        assertEquals(1920, player.getVideoHeight());
    }

    @Test
    public void mapsErrorsToCodes() throws Exception {
        YKMediaPlayer player = prepared("http://127.0.0.1/v/a.mp4");
        SimpleExoPlayer engine = engine(player);
        // Each error gives one callback. Source, renderer and unexpected errors each get their own
        // what code, and the extra code separates HTTP from other I/O, decoder setup from other
        // renderer errors, and the audio timestamp exception from other unexpected ones.
        engine.raisePlayerError(ExoPlaybackException.createForSource(
                new HttpDataSource.HttpDataSourceException("404")));
        engine.raisePlayerError(ExoPlaybackException.createForSource(new IOException("x")));
        engine.raisePlayerError(ExoPlaybackException.createForRenderer(
                new MediaCodecRenderer.DecoderInitializationException("no decoder")));
        engine.raisePlayerError(ExoPlaybackException.createForRenderer(new Exception("x")));
        engine.raisePlayerError(ExoPlaybackException.createForUnexpected(
                new AudioTrack.InvalidAudioTrackTimestampException("clock")));
        engine.raisePlayerError(
                ExoPlaybackException.createForUnexpected(new RuntimeException("x")));
        idle();
        assertEquals(Arrays.asList("error 2000 2002", "error 2000 2001", "error 1000 1009",
                "error 1000 1001", "error 3000 3002", "error 3000 3001"), log);
    }

    @Test
    public void reportsUnplayableVideoAndAudioTracks() throws Exception {
        YKMediaPlayer player = prepared("http://127.0.0.1/v/a.mp4");
        MappingTrackSelector selector = (MappingTrackSelector) field(player, "mTrackSelector");
        int unplayable = MappedTrackInfo.RENDERER_SUPPORT_UNPLAYABLE_TRACKS;
        int playable = MappedTrackInfo.RENDERER_SUPPORT_PLAYABLE_TRACKS;
        // Each row gives support for the video renderer, then the audio renderer. All playable
        // gives no callback; each unplayable renderer gives one error.
        int[][] videoAudioSupport = {{playable, playable}, {unplayable, playable},
                {playable, unplayable}};
        for (int[] support : videoAudioSupport) {
            selector.raiseTrackSelectionsChanged(new MappedTrackInfo(new int[]{2, 1}, support));
        }
        idle();
        assertEquals(Arrays.asList("error 1000 1012", "error 1000 1013"), log);
    }

    @Test
    public void ignoresVolumeWithUnequalChannels() throws Exception {
        YKMediaPlayer player = create(-1);
        player.setVolume(0.5f, 0.5f);
        // Unequal left and right volumes are ignored, so the engine keeps the 0.5 set by the equal
        // call.
        player.setVolume(0.2f, 0.8f);
        assertEquals(0.5f, (float) field(engine(player), "volume"), 0f);
    }
}
