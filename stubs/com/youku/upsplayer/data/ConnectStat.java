// Stand-in for the video address SDK's connection outcome (not served by any registry): whether
// the service answered, its HTTP code or -1, an error message and the logging record.
package com.youku.upsplayer.data;

public class ConnectStat {
    public boolean connect_success;
    public int response_code = -1;
    public String errMsg;
    public UtMsg utMsg;
}
