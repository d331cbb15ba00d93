// Stand-in for the video address SDK's request (not served by any registry): each field that is
// set goes out as a query parameter of the same name, as given (callers encode where needed).
package com.youku.upsplayer.request;

public class PlayVideoInfo {
    public String vid;
    public String client_ip;
    public String ckey;
    public String ccode;
    public String utid;
    public String client_ts;
    public String point;
    public String audiolang;
    public String media_type;
    public String mac;
    public String network;
    public String brand;
    public String os_ver;
    public String app_ver;
    public String ptoken;
    public String stoken;
}
