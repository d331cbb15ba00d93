/*
 * Holds what is known about one local video file: name, absolute path, added date, width, height,
 * duration, a thumbnail string and raw thumbnail bytes. Each field sits behind a plain getter and
 * setter with no checks. LocalVideosResult copies every field except the byte array into its JSON
 * entries.
 */
package com.youku.vr.localvideo;

public class LocalVideoInfo {

    /**
     * 本地视频文件名
     */
    private String VideoName;
    /**
     * 本地视频文件绝对路径
     */
    private String VideoPath;
    /**
     * 本地视频文件添加时间
     */
    private long VideoAddDate;

    /**
     * 本地视频文件高度
     */

    private int VideoHeight;
    /**
     * 本地视频文件宽度
     */
    private int VideoWidth;
    /**
     * 本地视频时长
     */
    private double VideoDuration;

    /**
     * Raw thumbnail image data, kept apart from the thumbnail string below; neither toString nor
     * LocalVideosResult reads it.
     */
    private byte[] VideoThumbBytes;

    /***
     * 缩略图地址
     */
    private String thumbnail;

    public byte[] getVideoThumbBytes() {
        return VideoThumbBytes;
    }

    public void setVideoThumbBytes(byte[] videoThumbBytes) {
        VideoThumbBytes = videoThumbBytes;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public long getVideoAddDate() {
        return VideoAddDate;
    }

    public void setVideoAddDate(long videoAddDate) {
        VideoAddDate = videoAddDate;
    }

    public int getVideoHeight() {
        return VideoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        VideoHeight = videoHeight;
    }

    public int getVideoWidth() {
        return VideoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        VideoWidth = videoWidth;
    }

    public double getVideoDuration() {
        return VideoDuration;
    }

    public void setVideoDuration(double videoDuration) {
        VideoDuration = videoDuration;
    }

    @Override
    public String toString() {
        // Prints the name, path, date, size and duration only; both thumbnail fields are left out,
        // so a log line stays short even when thumbnail bytes are set.
        return "LocalVideoInfo{" +
                "VideoName='" + VideoName + '\'' +
                ", VideoPath='" + VideoPath + '\'' +
                ", VideoAddDate=" + VideoAddDate +
                ", VideoWidth=" + VideoWidth +
                ", VideoHeight=" + VideoHeight +
                ", VideoDuration=" + VideoDuration +
                '}';
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
