/*
 * The rotation is pushed in from outside through updateRotationMatrix instead of being read from
 * sensors. The lock guards the copy between the pushing thread and updateFovInfo's read. The two
 * timestamp methods work from the FOV id that C.getVideoImageFOV gives for a frame.
 */
package com.google.android.exoplayer2.hid;

import android.content.Context;
import android.opengl.Matrix;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.model.VRVideoModel;

import java.util.concurrent.locks.ReentrantLock;

public class TVFovDirectionMeter extends BaseFovDirectionMeter {

    private float[] currentMatrix = new float[16];
    private ReentrantLock lock = new ReentrantLock();

    public TVFovDirectionMeter(Context contex) {
        // Identity until the first push, so early samples still have a nonzero forward vector.
        Matrix.setIdentityM(currentMatrix, 0);
    }

    @Override
    public void start(){

    }

    @Override
    public void stop(){

    }

    @Override
    protected void getRotationMatrix(float[] mat){
        lock.lock();
        System.arraycopy(currentMatrix, 0, mat, 0, mat.length);
        lock.unlock();
    }

    public void updateRotationMatrix(float[] mat){
        lock.lock();
        // Copies mat.length floats, so mat must be no longer than 16.
        System.arraycopy(mat, 0, currentMatrix, 0, mat.length);
        lock.unlock();
    }

    public boolean needSwitchingStream(long timestamp) {
        int fov = C.getVideoImageFOV(timestamp);
        // Splits the group bits off with >> 6 as setVideoModel does; only groups 2, 3 and 5 need a
        // stream switch.
        switch (fov >> 6) {
            case 2:
            case 3:
            case 5:
                return true;
            default:
                return false;
        }
    }

    public void getTransformMatrixForRendering(long timestamp, float[] resultMatrix) {
        // Copies the 16-float model matrix of the FOV tagged on the frame at timestamp into
        // resultMatrix.
        System.arraycopy(VRVideoModel.getVideoInfoFromFovID(C.getVideoImageFOV(timestamp)).getModelMatrix(), 0, resultMatrix, 0, 16);
    }

}
