import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.hid.FOVDirectionMeter;
import com.google.android.exoplayer2.hid.UnityFovDirectionMeter;
import com.google.android.exoplayer2.model.VRVideoModel;
import com.google.android.exoplayer2.ui.OffscreenVrSurface;
import com.youku.upsplayer.server.UpsServer;
import com.youku.vr.aliups.PlayManager;
import com.youku.vr.commonutils.CommonUtils;
import com.youku.vr.localvideo.CallMethod;
import com.youku.vr.player.YKExo2MediaPlayer;
import com.youku.vr.player.YKMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part, as a Unity game on Android would play it, with Robolectric as the Android
 * host: video address, player with head-pose FOV choice, off-screen VR surface, local videos and
 * battery. Run with: mvn -B -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playTheGamesPart() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // 1. Ask the stand-in address service for a video's streams.
        UpsServer server = new UpsServer(0);
        PlayManager.setHost("http://127.0.0.1:" + server.getPort());
        print("requestYoukuUrl(vr002) started: " + PlayManager.requestYoukuUrl(activity, "vr002"));
        for (int i = 0; i < 100 && PlayManager.isWaiting(); i++) {
            Thread.sleep(100);
        }
        print("address result (error " + PlayManager.isError() + "): " + PlayManager.getResult());
        server.stop();

        // 2. A head-pose meter for a pyramid10 video, handed to the player factory.
        UnityFovDirectionMeter meter = new UnityFovDirectionMeter();
        meter.setVideoModel("pyramid10-front");
        meter.addEventListener(new FOVDirectionMeter.EventListener() {
            @Override
            public void onBestFovChanged(ArrayList<Integer> fovids, long positionUs, long elapseTimeUs) {
                print("best FOV at " + positionUs / 1000 + " ms: "
                        + VRVideoModel.getVideoInfoFromFovID(fovids.get(0)).name);
            }
        });
        float[] head = new float[16];
        Matrix.setIdentityM(head, 0);
        meter.updateRotationMatrix(head);

        final YKMediaPlayer player = new YKExo2MediaPlayer.Factory(meter, activity).createPlayer();
        player.setOnPreparedListener(p -> print("onPrepared, duration " + p.getDuration()));
        player.setOnInfoListener((p, what, extra) -> { print("onInfo " + what + " " + extra); return true; });
        player.setOnBufferingUpdateListener((p, percent) -> print("onBufferingUpdate " + percent + "%"));
        player.setOnSeekCompleteListener(p -> print("onSeekComplete at " + p.getCurrentPosition() + " ms"));
        player.setOnCompletionListener(p -> print("onCompletion"));
        player.setOnErrorListener((p, what, extra) -> { print("onError " + what + " " + extra); return true; });

        File clip = new File(activity.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[1024]);
        }
        player.setDataSource(clip.getPath());
        player.prepareAsync();
        run(100);
        player.start();
        print("isPlaying " + player.isPlaying());

        // 3. The off-screen VR surface on the game's Surface, joined to the meter and the player.
        final OffscreenVrSurface offscreen = new OffscreenVrSurface(activity, new Surface(new SurfaceTexture(0)));
        offscreen.setFovDirectionMeter(meter);
        offscreen.setVideoTextureListener(new OffscreenVrSurface.VideoTextureReadyListener() {
            @Override
            public void onVideoTextureReady(boolean ok) {
                SurfaceTexture texture = offscreen.getVideoTexture().getSurfaceTexture();
                texture.setOnFrameAvailableListener(offscreen);
                player.setSurface(new Surface(texture));
                print("video texture ready: " + ok + ", player draws into it");
            }
        });
        offscreen.initSize(1920, 1080);
        // Robolectric has no EGL10, so GLSurfaceView's GL thread never draws: play its part.
        Field field = OffscreenVrSurface.class.getDeclaredField("renderer");
        field.setAccessible(true);
        GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) field.get(offscreen);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1920, 1080);
        offscreen.onFrameAvailable(null);
        renderer.onDrawFrame(null);

        // 4. Head poses pushed while playing: a slow turn to the left, 10 degrees each half second.
        for (int angle = 0; angle <= 90; angle += 10) {
            Matrix.setRotateM(head, 0, -angle, 0, 1, 0);
            meter.updateRotationMatrix(head);
            run(500);
        }
        print("getBestFov " + VRVideoModel.getVideoInfoFromFovID(meter.getBestFov().get(0)).name
                + ", yaw " + Math.round(Math.toDegrees(meter.getEulerAngles()[1])) + " degrees");

        player.seekTo(1000);
        Field engine = YKExo2MediaPlayer.class.getDeclaredField("mInternalMediaPlayer");
        engine.setAccessible(true);
        ((SimpleExoPlayer) engine.get(player)).raiseEnded();
        run(100);
        offscreen.requestQuit();
        renderer.onDrawFrame(null);
        player.release();

        // 5. Local videos and the battery level.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CallMethod.setContext(activity);
        CallMethod.scanLocalVideos(activity);
        for (int i = 0; i < 100 && !CallMethod.hasFinishScan(); i++) {
            Thread.sleep(50);
        }
        print("local videos: " + CallMethod.getScanResult());

        CommonUtils.prepareToGetBatteryLevel(activity);
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 45).putExtra("scale", 50));
        run(10);
        print("battery " + CommonUtils.getBatteryLevel(activity) + "%");
    }
}
