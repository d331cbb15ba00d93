/*
 * Turns a list of LocalVideoInfo into a JSON object with three keys, code, msg and result, and
 * also keeps those values in public fields of the same names. A non-empty list gives code 1 and an
 * array with one object per video. An empty or null list gives a null result, with code -1 when
 * the write-storage permission check on LocalVideoUtils fails and 0 otherwise.
 */
package com.youku.vr.localvideo;

import android.Manifest;
import android.util.Base64;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地视频列表类
 */
public class LocalVideosResult extends JSONObject {

    private static final String TAG = "LocalVideosResult";
    public String msg;

    public int code;

    public JSONArray result;

    public LocalVideosResult(List<LocalVideoInfo> videoInfoList) {
        super();
        if (videoInfoList != null) {
            if (videoInfoList.size() > 0) {
                result = new JSONArray();
                code = 1;
                msg = "success";
                for (LocalVideoInfo info : videoInfoList) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("videoName", info.getVideoName());
                        obj.put("videoPath", info.getVideoPath());
                        obj.put("videoAddDate", info.getVideoAddDate());
                        obj.put("videoWidth", info.getVideoWidth());
                        obj.put("videoHeight", info.getVideoHeight());
                        obj.put("videoDuration", info.getVideoDuration());
                        // videoThumbnail takes the thumbnail string, not the byte array.
                        obj.put("videoThumbnail", info.getThumbnail());
                    } catch (Exception e) {
                        // A failing put is only logged; the partly filled object is still
                        // appended, so the array keeps one entry per video.
                        e.printStackTrace();
                    }
                    result.put(obj);
                }
            } else {
                // An empty list is handled exactly like a null list below.
                result = null;
                // 检查是否有读写sd卡权限
                if (!LocalVideoUtils.getInstance().checkPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    code = -1;
                    msg = "该手机没有读写权限，请去应用设置授权";
                } else {
                    code = 0;
                    msg = "error";
                }
            }
        } else {
            result = null;
            // 检查是否有读写sd卡权限
            if (!LocalVideoUtils.getInstance().checkPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                code = -1;
                msg = "该手机没有读写权限，请去应用设置授权";
            } else {
                code = 0;
                msg = "error";
            }
        }
        try {
            this.put("code", code);
            this.put("msg", msg);
            // With a null result, JSONObject.put removes the key, so the output then holds only
            // code and msg.
            this.put("result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将byte[]转换为string
     *
     * @param bytes
     * @return
     */
    private String encodingBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
