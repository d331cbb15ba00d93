// Stand-in for the video address SDK's logging record (not served by any registry): what a
// request sent, and whether the service refused its ckey.
package com.youku.upsplayer.data;

public class UtMsg {
    public String vid;
    public String ccode;
    public String ckey;
    public String clientTs;
    public String utid;
    public boolean isCkeyError;
}
