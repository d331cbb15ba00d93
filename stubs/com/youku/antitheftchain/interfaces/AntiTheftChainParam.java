// Stand-in for the anti-theft SDK's ckey parameters (not served by any registry): what the ckey
// is made from.
package com.youku.antitheftchain.interfaces;

import android.content.Context;

public class AntiTheftChainParam {
    private String vid;
    private int serverEnv;
    private String ccode;
    private String clientIP;
    private String clientTs;
    private Context context;
    private AntiTheftChainClientType clientType;
    private String utid;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setServerEnv(int serverEnv) {
        this.serverEnv = serverEnv;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public void setClientTs(String clientTs) {
        this.clientTs = clientTs;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAntiTheftChainClientType(AntiTheftChainClientType clientType) {
        this.clientType = clientType;
    }

    public void setUtid(String utid) {
        this.utid = utid;
    }

    public String getVid() {
        return vid;
    }

    public String getCcode() {
        return ccode;
    }

    public String getClientIP() {
        return clientIP;
    }

    public String getClientTs() {
        return clientTs;
    }

    public String getUtid() {
        return utid;
    }
}
