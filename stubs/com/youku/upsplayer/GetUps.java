// Stand-in for the video address SDK's client (not served by any registry): asks the address
// service for a video's streams with an HTTP GET and hands the parsed answer to a callback.
package com.youku.upsplayer;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.youku.antitheftchain.interfaces.AntiTheftChainParam;
import com.youku.upsplayer.data.ConnectStat;
import com.youku.upsplayer.data.UtMsg;
import com.youku.upsplayer.module.PlayError;
import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.network.HttpTask;
import com.youku.upsplayer.request.NetworkParameter;
import com.youku.upsplayer.request.PlayVideoInfo;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetUps {
    /** The path, under the host, that the address service answers. */
    public static final String PATH = "/ups/get.json";

    private final HttpTask httpTask;
    private String host;
    private AntiTheftChainParam param;

    /** The context is not needed by this stand-in. */
    public GetUps(Context context, HttpTask httpTask) {
        this.httpTask = httpTask;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setAntiTheftChainParam(AntiTheftChainParam param) {
        this.param = param;
    }

    /**
     * Sends the request on a new thread, where the callback then runs. The fields of info that are
     * set, and extraParams when given, go out as query parameters. The callback gets a VideoInfo
     * with streams or an error, or null when no readable answer came (stat says why).
     */
    public void getUrlInfo(final PlayVideoInfo info, final Map<String, String> extraParams,
            final NetworkParameter parameter, final IVideoInfoCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConnectStat stat = new ConnectStat();
                HttpUrl url = buildUrl(info, extraParams);
                String body = null;
                if (url == null) {
                    stat.errMsg = "bad host " + host;
                } else {
                    body = httpTask.get(url, parameter, stat);
                }
                VideoInfo videoInfo = null;
                if (body != null) {
                    try {
                        videoInfo = JSON.parseObject(body, VideoInfo.class);
                    } catch (RuntimeException e) {
                    }
                    if (videoInfo == null || (videoInfo.getStream() == null && videoInfo.getError() == null)) {
                        videoInfo = null;
                        stat.connect_success = false;
                        stat.errMsg = "unreadable answer";
                    }
                }
                stat.utMsg = utMsg(info, videoInfo);
                callBack.onGetVideoInfoResult(videoInfo, stat);
            }
        }, "GetUps").start();
    }

    private HttpUrl buildUrl(PlayVideoInfo info, Map<String, String> extraParams) {
        HttpUrl base = host == null ? null : HttpUrl.parse(host + PATH);
        if (base == null) {
            return null;
        }
        HttpUrl.Builder url = base.newBuilder();
        add(url, "vid", info.vid);
        add(url, "client_ip", info.client_ip);
        add(url, "ckey", info.ckey);
        add(url, "ccode", info.ccode);
        add(url, "utid", info.utid);
        add(url, "client_ts", info.client_ts);
        add(url, "point", info.point);
        add(url, "audiolang", info.audiolang);
        add(url, "media_type", info.media_type);
        add(url, "mac", info.mac);
        add(url, "network", info.network);
        add(url, "brand", info.brand);
        add(url, "os_ver", info.os_ver);
        add(url, "app_ver", info.app_ver);
        add(url, "ptoken", info.ptoken);
        add(url, "stoken", info.stoken);
        if (extraParams != null) {
            for (Map.Entry<String, String> e : extraParams.entrySet()) {
                add(url, e.getKey(), e.getValue());
            }
        }
        return url.build();
    }

    /** Values go out as given; only characters a query cannot hold are escaped. */
    private static void add(HttpUrl.Builder url, String name, String value) {
        if (value != null) {
            url.addEncodedQueryParameter(name, value);
        }
    }

    private UtMsg utMsg(PlayVideoInfo info, VideoInfo videoInfo) {
        UtMsg msg = new UtMsg();
        msg.vid = info.vid;
        msg.ckey = info.ckey;
        if (param != null) {
            msg.ccode = param.getCcode();
            msg.clientTs = param.getClientTs();
            msg.utid = param.getUtid();
        }
        PlayError error = videoInfo == null ? null : videoInfo.getError();
        msg.isCkeyError = error != null && error.code == PlayError.CKEY_ERROR;
        return msg;
    }
}
