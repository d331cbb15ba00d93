// Stand-in for the video address SDK's connection settings (not served by any registry):
// timeouts in milliseconds, an optional cookie and the user agent.
package com.youku.upsplayer.request;

public class NetworkParameter {
    public int connect_timeout;
    public int read_timeout;
    public String cookie;
    public String userAgent;
}
