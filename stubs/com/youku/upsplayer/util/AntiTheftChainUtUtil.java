// Stand-in for the video address SDK's usage logging (not served by any registry): keeps the app
// key and writes the events to the Android log.
package com.youku.upsplayer.util;

import android.app.Application;
import android.util.Log;

import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.upsplayer.data.UtMsg;
import com.youku.upsplayer.module.AntiTheftChainUtLogType;

public class AntiTheftChainUtUtil {
    private static final String TAG = "AntiTheftChainUt";
    private static String appKey;

    public static void utInit(Application application, String appkey) {
        appKey = appkey;
        Log.d(TAG, "utInit " + application.getPackageName() + " appkey=" + appkey);
    }

    public static void utlog(AntiTheftChainClientType clientType, AntiTheftChainUtLogType type, UtMsg msg) {
        String detail = msg == null ? "" : " vid=" + msg.vid + " ccode=" + msg.ccode + " ckey=" + msg.ckey
                + " ts=" + msg.clientTs + " ckeyError=" + msg.isCkeyError;
        Log.d(TAG, type + " " + clientType + " appkey=" + appKey + detail);
    }
}
