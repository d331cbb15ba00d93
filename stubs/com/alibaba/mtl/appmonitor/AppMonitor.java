// Stand-in for the app-monitor SDK (not served by any registry): counters, alarms and stats.
// Nothing is uploaded; each commit is logged as one line under "UTStandIn".
package com.alibaba.mtl.appmonitor;

import android.util.Log;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/**
 * Every commit overload only passes module, monitor point and its other arguments to Log.d, with
 * the dimension and measure sets printed through their toString maps; nothing is checked, kept or
 * registered beforehand.
 */
public class AppMonitor {

    private static final String TAG = "UTStandIn";

    public static class Counter {

        public static void commit(String module, String monitorPoint, double value) {
            Log.d(TAG, "Counter " + module + "/" + monitorPoint + " value=" + value);
        }

        public static void commit(String module, String monitorPoint, String arg, double value) {
            Log.d(TAG, "Counter " + module + "/" + monitorPoint + " arg=" + arg + " value=" + value);
        }
    }

    public static class Alarm {

        public static void commitSuccess(String module, String monitorPoint) {
            Log.d(TAG, "Alarm success " + module + "/" + monitorPoint);
        }

        public static void commitSuccess(String module, String monitorPoint, String arg) {
            Log.d(TAG, "Alarm success " + module + "/" + monitorPoint + " arg=" + arg);
        }

        public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
            Log.d(TAG, "Alarm fail " + module + "/" + monitorPoint + " code=" + errorCode + " msg=" + errorMsg);
        }

        public static void commitFail(String module, String monitorPoint, String arg, String errorCode, String errorMsg) {
            Log.d(TAG, "Alarm fail " + module + "/" + monitorPoint + " arg=" + arg + " code=" + errorCode + " msg=" + errorMsg);
        }
    }

    public static class Stat {

        public static void commit(String module, String monitorPoint, DimensionValueSet dimensions, MeasureValueSet measures) {
            Log.d(TAG, "Stat " + module + "/" + monitorPoint + " dimensions=" + dimensions + " measures=" + measures);
        }

        public static void commit(String module, String monitorPoint, DimensionValueSet dimensions, double value) {
            Log.d(TAG, "Stat " + module + "/" + monitorPoint + " dimensions=" + dimensions + " value=" + value);
        }

        public static void commit(String module, String monitorPoint, double value) {
            Log.d(TAG, "Stat " + module + "/" + monitorPoint + " value=" + value);
        }
    }
}
