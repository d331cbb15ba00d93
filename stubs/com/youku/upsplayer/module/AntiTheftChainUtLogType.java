// Stand-in for the video address SDK's log event kinds (not served by any registry).
package com.youku.upsplayer.module;

public enum AntiTheftChainUtLogType {
    CKEYERROR,
    VODSTART,
}
