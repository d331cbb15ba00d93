// Stand-in for the com.tvos.vrsdk renderer SDK (not served by any registry).
package com.tvos.vrsdk;

public interface VrRenderer {
    void render(GLCamera camera);

    void release();
}
