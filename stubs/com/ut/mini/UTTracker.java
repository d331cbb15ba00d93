// Stand-in for the user-tracking analytics SDK (not served by any registry): the default tracker.
// Nothing is uploaded; each page call, property and hit it receives is logged as one line under
// "UTStandIn", so a run shows what was sent.
package com.ut.mini;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class UTTracker {

    private static final String TAG = "UTStandIn";

    public void setGlobalProperty(String key, String value) {
        Log.d(TAG, "setGlobalProperty " + key + "=" + value);
    }

    public void updatePageName(Activity activity, String pageName) {
        Log.d(TAG, "updatePageName " + activity + " page=" + pageName);
    }

    public void pageAppear(Activity activity) {
        Log.d(TAG, "pageAppear " + activity);
    }

    public void pageAppear(Activity activity, String pageName) {
        Log.d(TAG, "pageAppear " + activity + " page=" + pageName);
    }

    public void pageDisAppear(Activity activity) {
        Log.d(TAG, "pageDisAppear " + activity);
    }

    public void skipPage(Activity activity) {
        Log.d(TAG, "skipPage " + activity);
    }

    public void pageAppearDonotSkip(Activity activity, String pageName) {
        Log.d(TAG, "pageAppearDonotSkip " + activity + " page=" + pageName);
    }

    public void send(Map<String, String> hit) {
        Log.d(TAG, "send " + hit);
    }

    public void updatePageProperties(Activity activity, Map<String, String> properties) {
        Log.d(TAG, "updatePageProperties " + activity + " " + properties);
    }

    public void updateNextPageProperties(Map<String, String> properties) {
        Log.d(TAG, "updateNextPageProperties " + properties);
    }
}
