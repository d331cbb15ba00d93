package com.google.android.exoplayer2.sensor;

import android.opengl.Matrix;

/**
 * A head pose given as its 4x4 head view: the column-major (android.opengl.Matrix) rotation from
 * world to head coordinates, with the head looking down its -Z axis and +Y up.
 */
public class HeadTransform {
    private final float[] headView = new float[16];

    public HeadTransform() {
        Matrix.setIdentityM(headView, 0);
    }

    /**
     * The matrix itself, not a copy: callers write the head view into it.
     */
    public float[] getHeadView() {
        return headView;
    }

    /**
     * The head's orientation (the inverse of the head view) as a unit quaternion x, y, z, w.
     */
    public void getQuaternion(float[] quaternion, int offset) {
        // The orientation is the transpose of the head view, so its row r, column c is
        // headView[4 * r + c].
        float m00 = headView[0], m01 = headView[1], m02 = headView[2];
        float m10 = headView[4], m11 = headView[5], m12 = headView[6];
        float m20 = headView[8], m21 = headView[9], m22 = headView[10];
        float x = (float) Math.sqrt(Math.max(0, 1 + m00 - m11 - m22)) / 2;
        float y = (float) Math.sqrt(Math.max(0, 1 - m00 + m11 - m22)) / 2;
        float z = (float) Math.sqrt(Math.max(0, 1 - m00 - m11 + m22)) / 2;
        quaternion[offset] = Math.copySign(x, m21 - m12);
        quaternion[offset + 1] = Math.copySign(y, m02 - m20);
        quaternion[offset + 2] = Math.copySign(z, m10 - m01);
        quaternion[offset + 3] = (float) Math.sqrt(Math.max(0, 1 + m00 + m11 + m22)) / 2;
    }

    /**
     * Pitch, yaw, roll in radians of the head's orientation Ry(yaw) * Rx(pitch) * Rz(roll):
     * positive pitch looks up, positive yaw turns left (counter-clockwise seen from above).
     */
    public void getEulerAngles(float[] eulerAngles, int offset) {
        // With the orientation O = Ry(yaw) * Rx(pitch) * Rz(roll) and O[r][c] = headView[4 * r + c]:
        // O[1][2] = -sin(pitch), O[0][2] / O[2][2] = tan(yaw), O[1][0] / O[1][1] = tan(roll).
        float pitch = (float) Math.asin(Math.max(-1f, Math.min(1f, -headView[6])));
        float yaw;
        float roll;
        if (Math.abs(headView[6]) < 0.9999f) {
            yaw = (float) Math.atan2(headView[2], headView[10]);
            roll = (float) Math.atan2(headView[4], headView[5]);
        } else {
            // Looking straight up or down only yaw - roll (or yaw + roll) is defined; roll is 0.
            yaw = (float) Math.atan2(-headView[8], headView[0]);
            roll = 0;
        }
        eulerAngles[offset] = pitch;
        eulerAngles[offset + 1] = yaw;
        eulerAngles[offset + 2] = roll;
    }
}
