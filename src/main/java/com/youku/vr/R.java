package com.youku.vr;

public final class R {
    public static final class attr {
        /**
         * 快进时间
         *
         * <p>Must be an integer value, such as "<code>100</code>".
         */
        public static final int fastforward_increment = 0x7f010000;
        /**
         * SurfaceView 视图缩放大小
         */
        public static final int resize_mode = 0x7f010001;
        /**
         * 调节播放进度比例
         *
         * <p>Must be an integer value, such as "<code>100</code>".
         */
        public static final int rewind_increment = 0x7f010002;
        /**
         * 隐藏视频上方按钮和播放控制器超时时间
         *
         * <p>Must be an integer value, such as "<code>100</code>".
         */
        public static final int show_timeout = 0x7f010003;
        /**
         * 是否打开播放控制器
         *
         * <p>Must be one of the following constant values.</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>true</code></td><td>1</td><td></td></tr>
         * <tr><td><code>false</code></td><td>0</td><td></td></tr>
         * </table>
         */
        public static final int use_controller = 0x7f010004;
        /**
         * 使用 TextureView 渲染视频
         *
         * <p>Must be one of the following constant values.</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>true</code></td><td>1</td><td></td></tr>
         * <tr><td><code>false</code></td><td>0</td><td></td></tr>
         * </table>
         */
        public static final int use_texture_view = 0x7f010005;
    }

    public static final class drawable {
        public static final int app_banner = 0x7f020000;
        public static final int app_icon = 0x7f020001;
        public static final int exo_controls_fastforward = 0x7f020002;
        public static final int exo_controls_next = 0x7f020003;
        public static final int exo_controls_pause = 0x7f020004;
        public static final int exo_controls_play = 0x7f020005;
        public static final int exo_controls_previous = 0x7f020006;
        public static final int exo_controls_rewind = 0x7f020007;
        public static final int ic_back = 0x7f020008;
        public static final int ic_back_pressed = 0x7f020009;
        public static final int illu_helmet_phone = 0x7f02000a;
        public static final int illu_vrdevice = 0x7f02000b;
        public static final int small_landscape_360x120 = 0x7f02000c;
        public static final int unity_static_splash = 0x7f02000d;
        public static final int yw_1222 = 0x7f02000e;
        public static final int yw_1222_mwua = 0x7f02000f;
    }

    public static final class id {
        public static final int control = 0x7f06000e;
        public static final int ffwd = 0x7f060006;
        public static final int fit = 0x7f060000;
        public static final int fixed_height = 0x7f060001;
        public static final int fixed_width = 0x7f060002;
        public static final int imageView_vrglass = 0x7f060011;
        public static final int imagebutton_keyback = 0x7f060010;
        public static final int mediacontroller_progress = 0x7f060009;
        public static final int next = 0x7f060007;
        public static final int play = 0x7f060005;
        public static final int prev = 0x7f060003;
        public static final int rew = 0x7f060004;
        public static final int shutter = 0x7f06000c;
        public static final int subtitles = 0x7f06000d;
        public static final int surfaceview = 0x7f06000f;
        public static final int textView_vrglass = 0x7f060012;
        public static final int time = 0x7f06000a;
        public static final int time_current = 0x7f060008;
        public static final int video_frame = 0x7f06000b;
    }

    public static final class layout {
        public static final int exo_playback_control_view = 0x7f030000;
        public static final int exo_simple_player_view = 0x7f030001;
        public static final int exo_vr_player_view = 0x7f030002;
        public static final int exo_vr_player_view2 = 0x7f030003;
        public static final int hvrmode = 0x7f030004;
    }

    public static final class string {
        public static final int app_name = 0x7f040000;
        public static final int exo_cardborad_mode = 0x7f040008;
        public static final int exo_controls_fastforward_description = 0x7f040001;
        public static final int exo_controls_next_description = 0x7f040002;
        public static final int exo_controls_pause_description = 0x7f040003;
        public static final int exo_controls_play_description = 0x7f040004;
        public static final int exo_controls_previous_description = 0x7f040005;
        public static final int exo_controls_rewind_description = 0x7f040006;
        public static final int exo_controls_stop_description = 0x7f040007;
    }

    public static final class style {
        public static final int ExoMediaButton = 0x7f050000;
        public static final int ExoMediaButton_FastForward = 0x7f050001;
        public static final int ExoMediaButton_Next = 0x7f050002;
        public static final int ExoMediaButton_Previous = 0x7f050003;
        public static final int ExoMediaButton_Rewind = 0x7f050004;
        public static final int UnityThemeSelector = 0x7f050005;
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a AspectRatioFrameLayout.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #AspectRatioFrameLayout_resize_mode com.youku.vr:resize_mode}</code></td><td>SurfaceView 视图缩放大小</td></tr>
         * </table>
         * @see #AspectRatioFrameLayout_resize_mode
         */
        public static final int[] AspectRatioFrameLayout = {
            0x7f010001
        };
        /**
         * <p>This symbol is the offset where the {@link com.youku.vr.R.attr#resize_mode}
         * attribute's value can be found in the {@link #AspectRatioFrameLayout} array.
         *
         * @attr name com.youku.vr:resize_mode
         */
        public static final int AspectRatioFrameLayout_resize_mode = 0;
        /**
         * Attributes that can be used with a PlaybackControlView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #PlaybackControlView_fastforward_increment com.youku.vr:fastforward_increment}</code></td><td>快进时间</td></tr>
         * <tr><td><code>{@link #PlaybackControlView_rewind_increment com.youku.vr:rewind_increment}</code></td><td>调节播放进度比例</td></tr>
         * <tr><td><code>{@link #PlaybackControlView_show_timeout com.youku.vr:show_timeout}</code></td><td>隐藏视频上方按钮和播放控制器超时时间</td></tr>
         * </table>
         * @see #PlaybackControlView_fastforward_increment
         * @see #PlaybackControlView_rewind_increment
         * @see #PlaybackControlView_show_timeout
         */
        public static final int[] PlaybackControlView = {
            0x7f010000,
            0x7f010002,
            0x7f010003
        };
        /**
         * <p>This symbol is the offset where the {@link com.youku.vr.R.attr#fastforward_increment}
         * attribute's value can be found in the {@link #PlaybackControlView} array.
         *
         * @attr name com.youku.vr:fastforward_increment
         */
        public static final int PlaybackControlView_fastforward_increment = 0;
        /**
         * <p>This symbol is the offset where the {@link com.youku.vr.R.attr#rewind_increment}
         * attribute's value can be found in the {@link #PlaybackControlView} array.
         *
         * @attr name com.youku.vr:rewind_increment
         */
        public static final int PlaybackControlView_rewind_increment = 1;
        /**
         * <p>This symbol is the offset where the {@link com.youku.vr.R.attr#show_timeout}
         * attribute's value can be found in the {@link #PlaybackControlView} array.
         *
         * @attr name com.youku.vr:show_timeout
         */
        public static final int PlaybackControlView_show_timeout = 2;
        /**
         * Attributes that can be used with a SimpleExoPlayerView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #SimpleExoPlayerView_fastforward_increment com.youku.vr:fastforward_increment}</code></td><td>快进时间</td></tr>
         * <tr><td><code>{@link #SimpleExoPlayerView_resize_mode com.youku.vr:resize_mode}</code></td><td>SurfaceView 视图缩放大小</td></tr>
         * <tr><td><code>{@link #SimpleExoPlayerView_rewind_increment com.youku.vr:rewind_increment}</code></td><td>调节播放进度比例</td></tr>
         * <tr><td><code>{@link #SimpleExoPlayerView_show_timeout com.youku.vr:show_timeout}</code></td><td>隐藏视频上方按钮和播放控制器超时时间</td></tr>
         * <tr><td><code>{@link #SimpleExoPlayerView_use_controller com.youku.vr:use_controller}</code></td><td>是否打开播放控制器</td></tr>
         * <tr><td><code>{@link #SimpleExoPlayerView_use_texture_view com.youku.vr:use_texture_view}</code></td><td>使用 TextureView 渲染视频</td></tr>
         * </table>
         * @see #SimpleExoPlayerView_fastforward_increment
         * @see #SimpleExoPlayerView_resize_mode
         * @see #SimpleExoPlayerView_rewind_increment
         * @see #SimpleExoPlayerView_show_timeout
         * @see #SimpleExoPlayerView_use_controller
         * @see #SimpleExoPlayerView_use_texture_view
         */
        public static final int[] SimpleExoPlayerView = {
            0x7f010000,
            0x7f010001,
            0x7f010002,
            0x7f010003,
            0x7f010004,
            0x7f010005
        };
        /**
         * <p>This symbol is the offset where the {@link com.youku.vr.R.attr#fastforward_increment}
         * attribute's value can be found in the {@link #SimpleExoPlayerView} array.
         *
         * @attr name com.youku.vr:fastforward_increment
         */
        public static final int SimpleExoPlayerView_fastforward_increment = 0;
        /**
         * <p>This symbol is the offset where the {@link com.youku.vr.R.attr#resize_mode}
         * attribute's value can be found in the {@link #SimpleExoPlayerView} array.
         *
         * @attr name com.youku.vr:resize_mode
         */
        public static final int SimpleExoPlayerView_resize_mode = 1;
        /**
         * <p>This symbol is the offset where the {@link com.youku.vr.R.attr#rewind_increment}
         * attribute's value can be found in the {@link #SimpleExoPlayerView} array.
         *
         * @attr name com.youku.vr:rewind_increment
         */
        public static final int SimpleExoPlayerView_rewind_increment = 2;
        /**
         * <p>This symbol is the offset where the {@link com.youku.vr.R.attr#show_timeout}
         * attribute's value can be found in the {@link #SimpleExoPlayerView} array.
         *
         * @attr name com.youku.vr:show_timeout
         */
        public static final int SimpleExoPlayerView_show_timeout = 3;
        /**
         * <p>This symbol is the offset where the {@link com.youku.vr.R.attr#use_controller}
         * attribute's value can be found in the {@link #SimpleExoPlayerView} array.
         *
         * @attr name com.youku.vr:use_controller
         */
        public static final int SimpleExoPlayerView_use_controller = 4;
        /**
         * <p>This symbol is the offset where the {@link com.youku.vr.R.attr#use_texture_view}
         * attribute's value can be found in the {@link #SimpleExoPlayerView} array.
         *
         * @attr name com.youku.vr:use_texture_view
         */
        public static final int SimpleExoPlayerView_use_texture_view = 5;
    }
}
