// Stand-in for the user-tracking analytics SDK (not served by any registry): real-time debug
// switch. Nothing is uploaded; the debug settings it receives are logged under "UTStandIn".
package com.ut.mini.internal;

import android.util.Log;

import java.util.Map;

public class UTTeamWork {

    private static final String TAG = "UTStandIn";

    private static final UTTeamWork sInstance = new UTTeamWork();

    public static UTTeamWork getInstance() {
        return sInstance;
    }

    public void turnOnRealTimeDebug(Map<String, String> properties) {
        Log.d(TAG, "turnOnRealTimeDebug " + properties);
    }
}
