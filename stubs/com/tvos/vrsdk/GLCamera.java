// Stand-in for the com.tvos.vrsdk renderer SDK (not served by any registry): a camera that keeps
// what the views give it; only its eye view and projection are read back.
package com.tvos.vrsdk;

public class GLCamera {
    public enum eProjectionType { PROJECTION, Ortho }
    public enum eDistorionMode { NormalMode }

    private final float[] up = new float[3];
    private final float[] lookat = new float[3];
    private final float[] position = new float[3];
    private final int[] viewport = new int[4];
    private final float[] eyeView = new float[16];
    private float aspectX, aspectY, near, far;
    private eProjectionType projection = eProjectionType.PROJECTION;
    private eDistorionMode renderMode = eDistorionMode.NormalMode;

    public GLCamera() {
        android.opengl.Matrix.setIdentityM(eyeView, 0);
    }

    public void setUp(float x, float y, float z) {
        up[0] = x; up[1] = y; up[2] = z;
    }

    public void setLookat(float x, float y, float z) {
        lookat[0] = x; lookat[1] = y; lookat[2] = z;
    }

    public void setPosition(float x, float y, float z) {
        position[0] = x; position[1] = y; position[2] = z;
    }

    public void setViewport(int x, int y, int w, int h) {
        viewport[0] = x; viewport[1] = y; viewport[2] = w; viewport[3] = h;
    }

    public void setAspect(float x, float y) {
        aspectX = x;
        aspectY = y;
    }

    public void setClip(float near, float far) {
        this.near = near;
        this.far = far;
    }

    public void setProjection(eProjectionType type) {
        projection = type;
    }

    public void setRenderMode(eDistorionMode mode) {
        renderMode = mode;
    }

    /** Copies the matrix: the views reuse their array every frame. */
    public void setEyeView(float[] m) {
        System.arraycopy(m, 0, eyeView, 0, 16);
    }

    public float[] getEyeView() {
        return eyeView;
    }

    public eProjectionType getProjection() {
        return projection;
    }
}
