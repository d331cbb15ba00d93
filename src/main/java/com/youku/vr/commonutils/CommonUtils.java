package com.youku.vr.commonutils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

@SuppressWarnings("all")
public class CommonUtils {

    private static int batteryPercent = 0;

    private static BatteryReceiver batteryReceiver = null;

    /**
     * 注册电池状态监听，监听电池状态变化
     * @param activity
     */
    public static void prepareToGetBatteryLevel(Activity activity) {
        // A receiver left over from an earlier call is removed first, so at most one is registered
        // and no registration is left behind. It is kept on the application context, so a
        // recreated activity can remove it.
        if (batteryReceiver != null) {
            activity.getApplicationContext().unregisterReceiver(batteryReceiver);
        }
        Log.i("Log", "准备注册监听电量的监听");
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so onReceive runs soon after registering
        // with the current level.
        activity.getApplicationContext().registerReceiver(batteryReceiver, batteryFilter);
    }

    public static int getBatteryLevel(Activity activity) {
        Log.i("Log", "准备获取电池电量，并移除监听");
        if (batteryReceiver != null) {
            activity.getApplicationContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        // This is the last value seen, 0 until the first broadcast. Later readings need a new
        // prepareToGetBatteryLevel call; without one, this level is returned again.
        return batteryPercent;
    }

    /**
     * 电量变化的广播监听
     */
    public static class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("Log", "收到了电量变化消息！");
            int level = intent.getExtras().getInt("level");
            int scale = intent.getExtras().getInt("scale");
            // Integer percent, truncated: level 45 with scale 50 gives 90.
            batteryPercent = level * 100 / scale;
        }
    }
}
