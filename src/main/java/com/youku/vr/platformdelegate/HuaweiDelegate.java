/*
 * Asks a VR launcher app to show its home scene by starting the activity named in the
 * ComponentName, with an extra type set to jumpHomeScene. A null activity makes the call only log.
 * The given activity stays in a static field after the call.
 */
package com.youku.vr.platformdelegate;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

@SuppressWarnings("ALL")
public class HuaweiDelegate {

    private static Activity mainActivity;

    public static void backToLauncher(Activity activity) {
        Log.i("Log", "收到唤醒luancher的调用，activity是：");
        Log.i("Log", String.valueOf(activity));
        if (activity != null) {
            mainActivity = activity;
            Intent huaweiIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putString("type", "jumpHomeScene");
            //设置需要传递的参数
            huaweiIntent.putExtras(mBundle);
            ComponentName cn = new ComponentName("com.huawei.vrlauncherx", "com.huawei.vrlauncherx.MainActivity");
            huaweiIntent.setComponent(cn);
            Log.i("Log", "intent生成完毕，准备唤醒launcher");
            // Throws ActivityNotFoundException if that component is not installed; nothing here
            // catches it.
            mainActivity.startActivity(huaweiIntent);
        }
    }
}
