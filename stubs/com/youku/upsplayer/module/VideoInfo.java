// Stand-in for the video address SDK's answer (not served by any registry): the streams of a
// video, or the error the service gave instead. Parsed from and written as JSON with fastjson.
package com.youku.upsplayer.module;

public class VideoInfo {
    private Stream[] stream;
    private PlayError error;

    public Stream[] getStream() {
        return stream;
    }

    public void setStream(Stream[] stream) {
        this.stream = stream;
    }

    public PlayError getError() {
        return error;
    }

    public void setError(PlayError error) {
        this.error = error;
    }
}
