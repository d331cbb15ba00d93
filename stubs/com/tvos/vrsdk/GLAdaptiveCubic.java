// Stand-in for the com.tvos.vrsdk renderer SDK (not served by any registry): keeps the video size
// it is told, which the real geometry maps its faces by.
package com.tvos.vrsdk;

public class GLAdaptiveCubic extends GLGeometry implements GLGeometry.TextureSizeChanged {
    private int textureWidth, textureHeight;

    @Override
    public void onTextureSizeChanged(int w, int h) {
        textureWidth = w;
        textureHeight = h;
    }
}
