/*
 * Callback pair that receives either a fetched VideoInfo or an error code with its note.
 */
package com.youku.vr.aliups;

import com.youku.upsplayer.module.VideoInfo;

public interface IYoukuVideoInfoCallback {
    void onSuccess(VideoInfo videoInfo);
    void onFailed(int errorCoe,String errorNote);
}
