// Stand-in for the user-tracking analytics SDK (not served by any registry): a hit with a numeric
// event id and three free args, plus optional properties.
package com.ut.mini.internal;

import com.ut.mini.UTHitBuilders;

import java.util.Map;

public class UTOriginalCustomHitBuilder extends UTHitBuilders.UTHitBuilder {

    public UTOriginalCustomHitBuilder(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> properties) {
        if (properties != null) {
            mHit.putAll(properties);
        }
        mHit.put(UTHitBuilders.PAGE, pageName);
        mHit.put(UTHitBuilders.EVENTID, String.valueOf(eventId));
        mHit.put(UTHitBuilders.ARG1, arg1);
        mHit.put(UTHitBuilders.ARG2, arg2);
        mHit.put(UTHitBuilders.ARG3, arg3);
    }
}
