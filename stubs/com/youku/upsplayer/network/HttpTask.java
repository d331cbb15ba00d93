// Stand-in for the video address SDK's HTTP task (not served by any registry): one blocking GET
// with okhttp, its outcome written into a ConnectStat.
package com.youku.upsplayer.network;

import com.youku.upsplayer.data.ConnectStat;
import com.youku.upsplayer.request.NetworkParameter;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpTask {
    private static final OkHttpClient BASE = new OkHttpClient();

    /**
     * Returns the body of a 2xx answer, else null. stat gets the HTTP code (-1 when none came),
     * connect_success for a 2xx answer, and errMsg ("timeout" when the service did not answer in
     * time).
     */
    public String get(HttpUrl url, NetworkParameter parameter, ConnectStat stat) {
        OkHttpClient client = BASE.newBuilder()
                .connectTimeout(parameter.connect_timeout, TimeUnit.MILLISECONDS)
                .readTimeout(parameter.read_timeout, TimeUnit.MILLISECONDS)
                .build();
        try {
            Request.Builder request = new Request.Builder().url(url);
            if (parameter.cookie != null) {
                request.header("Cookie", parameter.cookie);
            }
            if (parameter.userAgent != null) {
                request.header("User-Agent", parameter.userAgent);
            }
            try (Response response = client.newCall(request.build()).execute()) {
                stat.response_code = response.code();
                if (!response.isSuccessful()) {
                    stat.errMsg = response.message();
                    return null;
                }
                String body = response.body().string();
                stat.connect_success = true;
                return body;
            }
        } catch (SocketTimeoutException e) {
            stat.errMsg = "timeout";
        } catch (IOException | IllegalArgumentException e) {
            stat.errMsg = String.valueOf(e.getMessage());
        }
        return null;
    }
}
