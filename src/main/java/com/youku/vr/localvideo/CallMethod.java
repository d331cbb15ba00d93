/*
 * Static entry points for local video scanning, each forwarding to the shared LocalVideoUtils
 * instance returned by getInstance. A caller starts a scan with one of the scanLocalVideos
 * overloads, checks hasFinishScan, and reads the result as one String from getScanResult. A scan
 * is refused once one has finished, so resetHasFinishScan must come before any rescan. hasThumb
 * and getThumb call static LocalVideoUtils methods rather than the instance.
 */
package com.youku.vr.localvideo;

import android.app.Activity;

import java.util.List;

import org.json.JSONException;

public class CallMethod {

    /**
     * 设置Context
     *
     * @param activity 读取媒体文件
     */
    public static void setContext(Activity activity) {
        LocalVideoUtils.getInstance().setContext(activity);
    }

    public static boolean hasFinishScan() {
        return LocalVideoUtils.getInstance().isHasFinishScan();
    }

    public static void resetHasFinishScan() {
        LocalVideoUtils.getInstance().resetIsHasFinishScan();
    }

    /**
     * 获取扫描结果列表
     */
    public static String getScanResult() {
        return LocalVideoUtils.getInstance().getmLocalVideos();
    }

    /**
     * 开始扫描本地视频
     *
     * @param activity 读取媒体文件
     */
    public static boolean scanLocalVideos(Activity activity) {
        return scanLocalVideos(activity, null);
    }

    public static boolean scanLocalVideos(Activity activity, List<String> filter) {
        // Fills in a null callback and needScan false; the one-argument form above also passes a
        // null filter.
        return scanLocalVideos(activity, filter, null, false);
    }

    /**
     * @param activity 读取媒体文件
     * @param callback 扫描完成回调
     */
    public static boolean scanLocalVideos(final Activity activity, List<String> filter, final Callback callback,
                                          final boolean needScan) {
        boolean result = true;
        // A scan starts only when none has finished and none is running; otherwise nothing is
        // started and false comes back, so a true result means this call began the scan.
        if (!LocalVideoUtils.getInstance().isHasFinishScan() && !LocalVideoUtils.getInstance().ismScanning()) {
            LocalVideoUtils.getInstance().startScan(activity, filter, callback, needScan);

        } else {
            result = false;
        }
        return result;
    }


    /***
     * 是否存在视频缩略图
     *
     * @param filepath
     */
    public static boolean hasThumb(String filepath) {
        return LocalVideoUtils.hasThumbnail(filepath);
    }

    /***
     * 得到视频缩略图
     *
     * @param filepath
     */
    public static boolean getThumb(String filepath) {
        return LocalVideoUtils.getThumb(filepath);
    }

    public interface Callback {
        public void result(String result) throws JSONException;
    }
}
