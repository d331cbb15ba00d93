// Stand-in for the user-tracking analytics SDK (not served by any registry): builders that put a
// hit together as a map of page, event id, args and properties, from what they are given.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

    public static final String PAGE = "PAGE";
    public static final String EVENTID = "EVENTID";
    public static final String ARG1 = "ARG1";
    public static final String ARG2 = "ARG2";
    public static final String ARG3 = "ARG3";
    public static final String DURATION = "DURATION";

    public static class UTHitBuilder {

        protected final Map<String, String> mHit = new HashMap<String, String>();

        public UTHitBuilder setProperty(String key, String value) {
            mHit.put(key, value);
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            mHit.putAll(properties);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(mHit);
        }
    }

    /**
     * A click on a control: event id "control", the control's name as ARG1.
     */
    public static class UTControlHitBuilder extends UTHitBuilder {

        public UTControlHitBuilder(String pageName, String controlName) {
            mHit.put(PAGE, pageName);
            mHit.put(EVENTID, "control");
            mHit.put(ARG1, controlName);
        }
    }

    public static class UTCustomHitBuilder extends UTHitBuilder {

        public UTCustomHitBuilder(String eventId) {
            mHit.put(EVENTID, eventId);
        }

        public UTCustomHitBuilder setEventPage(String pageName) {
            mHit.put(PAGE, pageName);
            return this;
        }

        public UTCustomHitBuilder setDurationOnEvent(long durationMs) {
            mHit.put(DURATION, String.valueOf(durationMs));
            return this;
        }
    }
}
