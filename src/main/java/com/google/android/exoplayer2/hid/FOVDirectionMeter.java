/*
 * Contract for head-orientation sources. They start and stop tracking and give rotation as a
 * matrix, Euler angles or quaternion. updateFovInfo reports new FOV ids through EventListener.
 */
package com.google.android.exoplayer2.hid;

import java.util.ArrayList;

public interface FOVDirectionMeter {
    void start();
    void stop();
    void addEventListener(EventListener listener);
    float[] getRotationMatrix();
    float[] getEulerAngles();
    float[] getQuaternion();
    void setVideoModel(String group);
    ArrayList<Integer> getBestFov();
    void updateFovInfo(long positionUs, long elapseTimeUs);

    interface EventListener {
        /**
         * fovids is the list chosen at playback position positionUs.
         */
        void onBestFovChanged(ArrayList<Integer> fovids, long positionUs, long elapseTimeUs);
    }
}
