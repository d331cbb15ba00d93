// Stand-in for the com.tvos.vrsdk renderer SDK (not served by any registry): an external GL
// texture and the SurfaceTexture that the decoder draws into.
package com.tvos.vrsdk;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class GLVideoTexture {
    private final int[] id = new int[1];
    private final float[] matrix = new float[16];
    private SurfaceTexture surfaceTexture;

    /** Needs a current GL context. */
    public void create() {
        GLES20.glGenTextures(1, id, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new SurfaceTexture(id[0]);
    }

    public boolean isCreated() {
        return surfaceTexture != null;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public float[] getMatrix() {
        return matrix;
    }

    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
            GLES20.glDeleteTextures(1, id, 0);
        }
    }
}
