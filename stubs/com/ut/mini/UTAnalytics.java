// Stand-in for the user-tracking analytics SDK (not served by any registry): the entry point that
// UTUtils calls. It keeps the registered IUTApplication and logs each call under "UTStandIn".
package com.ut.mini;

import android.app.Application;
import android.util.Log;

public class UTAnalytics {

    private static final String TAG = "UTStandIn";

    private static final UTAnalytics sInstance = new UTAnalytics();

    private final UTTracker mDefaultTracker = new UTTracker();

    private IUTApplication mUTApplication;

    public static UTAnalytics getInstance() {
        return sInstance;
    }

    public void setAppApplicationInstance(Application application, IUTApplication utApplication) {
        mUTApplication = utApplication;
        Log.d(TAG, "setAppApplicationInstance version=" + utApplication.getUTAppVersion() + " channel=" + utApplication.getUTChannel());
    }

    public IUTApplication getUTApplication() {
        return mUTApplication;
    }

    public UTTracker getDefaultTracker() {
        return mDefaultTracker;
    }

    public void updateUserAccount(String userNick, String userId) {
        Log.d(TAG, "updateUserAccount nick=" + userNick + " id=" + userId);
    }

    public void turnOffAutoPageTrack() {
        Log.d(TAG, "turnOffAutoPageTrack");
    }
}
