/*
 * Reads the head rotation from a HeadTracker that start() creates from the stored Context on its
 * first call and reuses afterwards. start() must run before stop() or any rotation read, since
 * headTracker is null until then.
 */
package com.google.android.exoplayer2.hid;

import android.content.Context;

import com.google.android.exoplayer2.sensor.HeadTracker;

public class DefaultFovDirectionMeter extends BaseFovDirectionMeter {
    private Context contex;
    private HeadTracker headTracker = null;

    public DefaultFovDirectionMeter(Context contex) {
        this.contex = contex;
    }

    @Override
    protected void getRotationMatrix(float[] mat){
        headTracker.getLastHeadView(mat, 0);
    }

    @Override
    public void start() {
        if (headTracker == null) {
            headTracker = HeadTracker.createFromContext(contex);
        }
        headTracker.startTracking();

    }

    @Override
    public void stop() {
        headTracker.stopTracking();
    }

}
