// Stand-in for the com.tvos.vrsdk renderer SDK (not served by any registry): is told the video
// size, which the real geometry maps its faces by; the stand-in maps nothing.
package com.tvos.vrsdk;

public class GLCubic extends GLGeometry implements GLGeometry.TextureSizeChanged {
    @Override
    public void onTextureSizeChanged(int w, int h) {
    }
}
