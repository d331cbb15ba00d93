// Stand-in for the com.tvos.vrsdk renderer SDK (not served by any registry): a geometry keeps its
// model transform; it has no mesh.
package com.tvos.vrsdk;

import android.opengl.Matrix;

public abstract class GLGeometry {
    /** Told the decoded video size by the views, for geometries that map the texture by it. */
    public interface TextureSizeChanged {
        void onTextureSizeChanged(int w, int h);
    }

    protected final float[] modelMatrix = new float[16];

    protected GLGeometry() {
        Matrix.setIdentityM(modelMatrix, 0);
    }

    public void scale(float x, float y, float z) {
        Matrix.scaleM(modelMatrix, 0, x, y, z);
    }

    public void translate(float x, float y, float z) {
        Matrix.translateM(modelMatrix, 0, x, y, z);
    }

    public void rotateY(float degrees) {
        Matrix.rotateM(modelMatrix, 0, degrees, 0, 1, 0);
    }
}
