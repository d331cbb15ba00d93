/*
 * Declares the player contract: data source setters, surface and display binding, playback
 * control, position and buffering queries, and one listener setter for each nested callback
 * interface. The int constants hold info and error codes; the error codes come as plain values
 * plus three numbered groups. New players are obtained through the nested Factory without naming
 * an implementing class.
 */
package com.youku.vr.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public interface YKMediaPlayer {

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(YKMediaPlayer player, int width, int height);
    }

    interface OnCompletionListener {
        void onCompletion(YKMediaPlayer player);
    }

    interface OnPreparedListener {
        void onPrepared(YKMediaPlayer player);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(YKMediaPlayer player, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(YKMediaPlayer player);
    }

    interface OnErrorListener {
        boolean onError(YKMediaPlayer player, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(YKMediaPlayer player, int what, int extra);
    }

    /**
     * MEDIA_INFO_UNKNOWN and MEDIA_ERROR_UNKNOWN share the value 1, so a handler must know which
     * code set it holds before comparing.
     */
    int MEDIA_INFO_UNKNOWN = 1;
    int MEDIA_INFO_STARTED_AS_NEXT = 2;
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_BAD_INTERLEAVING = 800;
    int MEDIA_INFO_NOT_SEEKABLE = 801;
    int MEDIA_INFO_METADATA_UPDATE = 802;
    int MEDIA_INFO_NETWORK_BANDWIDTH = 703;
    int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;
    int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    int MEDIA_ERROR_SERVER_DIED = 100;
    int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
    int MEDIA_ERROR_UNKNOWN = 1;
    int MEDIA_ERROR_IO = -1004;
    int MEDIA_ERROR_MALFORMED = -1007;
    int MEDIA_ERROR_UNSUPPORTED = -1010;
    int MEDIA_ERROR_TIMED_OUT = -110;

    /**
     * Three group bases, 1000, 2000 and 3000; each extra below is its base plus a small index, so
     * its group is extra / 1000 * 1000, e.g. MEDIA_ERROR_EXTRA_HttpDataSource = 2000 + 2 = 2002,
     * giving 2000. A new extra must stay below the next base; renderer extras now end at 1013, I/O
     * at 2014 and runtime at 3002.
     */
    int MEDIA_ERROR_WHAT_RENDERER = 1000;//音视频渲染类型错误码标示
    int MEDIA_ERROR_WHAT_IO = 2000;//数据读入错误标示
    int MEDIA_ERROR_WHAT_RUNTIME = 3000;//运行时错误标示
    int MEDIA_ERROR_EXTRA_Renderer = MEDIA_ERROR_WHAT_RENDERER + 1;
    int MEDIA_ERROR_EXTRA_AudioTrackInitialization = MEDIA_ERROR_WHAT_RENDERER + 2;
    int MEDIA_ERROR_EXTRA_AudioTrackWrite = MEDIA_ERROR_WHAT_RENDERER + 3;
    int MEDIA_ERROR_EXTRA_AudioDecoder = MEDIA_ERROR_WHAT_RENDERER + 4;
    int MEDIA_ERROR_EXTRA_VpxDecoder = MEDIA_ERROR_WHAT_RENDERER + 5;
    int MEDIA_ERROR_EXTRA_Crypto = MEDIA_ERROR_WHAT_RENDERER + 6;
    int MEDIA_ERROR_EXTRA_Drm = MEDIA_ERROR_WHAT_RENDERER + 7;
    int MEDIA_ERROR_EXTRA_DecoderQuery = MEDIA_ERROR_WHAT_RENDERER + 8;
    int MEDIA_ERROR_EXTRA_DecoderInitialization = MEDIA_ERROR_WHAT_RENDERER + 9;
    int MEDIA_ERROR_EXTRA_MetadataDecoder = MEDIA_ERROR_WHAT_RENDERER + 10;
    int MEDIA_ERROR_EXTRA_SubtitleDecoder = MEDIA_ERROR_WHAT_RENDERER + 11;
    int MEDIA_ERROR_EXTRA_UnsupportedVideoTrack = MEDIA_ERROR_WHAT_RENDERER + 12;
    int MEDIA_ERROR_EXTRA_UnsupportedAudioTrack = MEDIA_ERROR_WHAT_RENDERER + 13;

    /**
     * The I/O group runs from 2001 to 2014, with no overlap with the renderer values 1001 to 1013.
     */
    int MEDIA_ERROR_EXTRA_IO = MEDIA_ERROR_WHAT_IO + 1;
    int MEDIA_ERROR_EXTRA_HttpDataSource = MEDIA_ERROR_WHAT_IO + 2;
    int MEDIA_ERROR_EXTRA_AssetDataSource = MEDIA_ERROR_WHAT_IO + 3;
    int MEDIA_ERROR_EXTRA_ContentDataSource = MEDIA_ERROR_WHAT_IO + 4;
    int MEDIA_ERROR_EXTRA_FileDataSource = MEDIA_ERROR_WHAT_IO + 5;
    int MEDIA_ERROR_EXTRA_RawResourceDataSource = MEDIA_ERROR_WHAT_IO + 6;
    int MEDIA_ERROR_EXTRA_UdpDataSource = MEDIA_ERROR_WHAT_IO + 7;
    int MEDIA_ERROR_EXTRA_CacheDataSink = MEDIA_ERROR_WHAT_IO + 8;
    int MEDIA_ERROR_EXTRA_Parser = MEDIA_ERROR_WHAT_IO + 9;
    int MEDIA_ERROR_EXTRA_DataSource = MEDIA_ERROR_WHAT_IO + 10;
    int MEDIA_ERROR_EXTRA_IllegalMerge = MEDIA_ERROR_WHAT_IO + 11;
    int MEDIA_ERROR_EXTRA_UnexpectedLoader = MEDIA_ERROR_WHAT_IO + 12;
    int MEDIA_ERROR_EXTRA_BehindLiveWindow = MEDIA_ERROR_WHAT_IO + 13;
    int MEDIA_ERROR_EXTRA_PriorityTooLow = MEDIA_ERROR_WHAT_IO + 14;

    /**
     * The runtime group holds only 3001 and 3002.
     */
    int MEDIA_ERROR_EXTRA_Runtime = MEDIA_ERROR_WHAT_RUNTIME + 1;
    int MEDIA_ERROR_EXTRA_InvalidAudioTrackTimestamp = MEDIA_ERROR_WHAT_RUNTIME + 2;

    /**
     * These evaluate to -20001 and -20002, negative and outside the three grouped ranges and the
     * plain negative codes -110, -1004, -1007 and -1010.
     */
    int MEDIA_ERROR_DECODER_INITIALIZATION_FAILED = -(1000 * 20 + 1);
    int MEDIA_ERROR_DROPPED_FRAMES = -(1000 * 20 + 2);

    /**
     * One of four setDataSource overloads: Context with Uri, a path String, a FileDescriptor, and
     * Context with Uri plus request headers; getDataSource returns a String.
     */
    void setDataSource(Context context, Uri uri) throws IOException,
            IllegalArgumentException, SecurityException,
            IllegalStateException;

    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder sh);

    void setVolume(float MaxVolume, float minVolume);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setLooping(boolean b);

    boolean isLooping();

    boolean isPlaying();

    int getBufferingBitrate();

    int getVideoWidth();

    int getVideoHeight();

    void pause() throws IllegalStateException;

    void seekTo(int msec) throws IllegalStateException;

    int getCurrentPosition();

    int getDuration();

    int getBufferedPercentage();

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener);

    void setOnPreparedListener(OnPreparedListener onPreparedListener);

    void setOnCompletionListener(OnCompletionListener onCompletionListener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener);

    void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener);

    void setOnErrorListener(OnErrorListener onErrorListener);

    void setOnInfoListener(OnInfoListener onInfoListener);

    void reset();

    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void release();

    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException,
            IllegalStateException;

    void setAudioStreamType(int streamType);

    void setSpatialAudioEffectEnable(boolean isEnable);

    int getAudioSessionId();

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    void setDataSource(Context context, Uri uri, Map<String, String> headers)throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    String getDataSource();

    /**
     * Lets code create players through createPlayer while depending only on this interface.
     */
    interface Factory {
        YKMediaPlayer createPlayer();
    }

}
