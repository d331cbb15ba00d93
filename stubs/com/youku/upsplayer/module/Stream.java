// Stand-in for the video address SDK's stream entry (not served by any registry): one format of
// a video and its playlist address.
package com.youku.upsplayer.module;

public class Stream {
    public String stream_type;
    public String m3u8_url;
}
