// Stand-in for the video address SDK's callback (not served by any registry): receives the
// parsed answer and the connection outcome of one GetUps request.
package com.youku.upsplayer;

import com.youku.upsplayer.data.ConnectStat;
import com.youku.upsplayer.module.VideoInfo;

public interface IVideoInfoCallBack {
    void onGetVideoInfoResult(VideoInfo videoInfo, ConnectStat stat);
}
