package com.huawei.vrlab;

public final class R {
    public R() {
    }

    public static final class style {
        public static final int ExoMediaButton_Rewind = 2131034116;
        public static final int ExoMediaButton_Previous = 2131034115;
        public static final int ExoMediaButton_Next = 2131034114;
        public static final int ExoMediaButton_FastForward = 2131034113;
        public static final int ExoMediaButton = 2131034112;
        public static final int UnityThemeSelector = 2131034117;

        public style() {
        }
    }

    public static final class drawable {
        public static final int exo_controls_previous = 2130837510;
        public static final int exo_controls_pause = 2130837508;
        public static final int exo_controls_next = 2130837507;
        public static final int exo_controls_fastforward = 2130837506;
        public static final int app_icon = 2130837505;
        public static final int app_banner = 2130837504;
        public static final int exo_controls_rewind = 2130837511;
        public static final int exo_controls_play = 2130837509;
        public static final int ic_back = 2130837512;
        public static final int ic_back_pressed = 2130837513;
        public static final int yw_1222 = 2130837518;
        public static final int illu_vrdevice = 2130837515;
        public static final int illu_helmet_phone = 2130837514;
        public static final int yw_1222_mwua = 2130837519;
        public static final int small_landscape_360x120 = 2130837516;
        public static final int unity_static_splash = 2130837517;

        public drawable() {
        }
    }

    public static final class layout {
        public static final int exo_simple_player_view = 2130903041;
        public static final int exo_vr_player_view = 2130903042;
        public static final int exo_vr_player_view2 = 2130903043;
        public static final int exo_playback_control_view = 2130903040;
        public static final int hvrmode = 2130903044;

        public layout() {
        }
    }

    public static final class id {
        public static final int control = 2131099662;
        public static final int mediacontroller_progress = 2131099657;
        public static final int ffwd = 2131099654;
        public static final int subtitles = 2131099661;
        public static final int play = 2131099653;
        public static final int rew = 2131099652;
        public static final int prev = 2131099651;
        public static final int fixed_width = 2131099650;
        public static final int fixed_height = 2131099649;
        public static final int fit = 2131099648;
        public static final int next = 2131099655;
        public static final int time_current = 2131099656;
        public static final int time = 2131099658;
        public static final int shutter = 2131099660;
        public static final int video_frame = 2131099659;
        public static final int textView_vrglass = 2131099666;
        public static final int imageView_vrglass = 2131099665;
        public static final int imagebutton_keyback = 2131099664;
        public static final int surfaceview = 2131099663;

        public id() {
        }
    }

    public static final class string {
        public static final int app_name = 2130968576;
        public static final int exo_controls_fastforward_description = 2130968577;
        public static final int exo_controls_next_description = 2130968578;
        public static final int exo_controls_pause_description = 2130968579;
        public static final int exo_controls_play_description = 2130968580;
        public static final int exo_controls_previous_description = 2130968581;
        public static final int exo_controls_rewind_description = 2130968582;
        public static final int exo_controls_stop_description = 2130968583;
        public static final int exo_cardborad_mode = 2130968584;

        public string() {
        }
    }

    public static final class styleable {
        public static final int[] SimpleExoPlayerView = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
        public static final int[] PlaybackControlView = new int[]{2130771968, 2130771970, 2130771971};
        public static final int[] AspectRatioFrameLayout = new int[]{2130771969};
        public static final int SimpleExoPlayerView_use_texture_view = 5;
        public static final int SimpleExoPlayerView_use_controller = 4;
        public static final int PlaybackControlView_show_timeout = 2;
        public static final int SimpleExoPlayerView_show_timeout = 3;
        public static final int PlaybackControlView_rewind_increment = 1;
        public static final int SimpleExoPlayerView_rewind_increment = 2;
        public static final int AspectRatioFrameLayout_resize_mode = 0;
        public static final int SimpleExoPlayerView_resize_mode = 1;
        public static final int PlaybackControlView_fastforward_increment = 0;
        public static final int SimpleExoPlayerView_fastforward_increment = 0;

        public styleable() {
        }
    }

    public static final class attr {
        public static final int resize_mode = 2130771969;
        public static final int rewind_increment = 2130771970;
        public static final int use_controller = 2130771972;
        public static final int fastforward_increment = 2130771968;
        public static final int show_timeout = 2130771971;
        public static final int use_texture_view = 2130771973;

        public attr() {
        }
    }
}
