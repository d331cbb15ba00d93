// Stand-in for the com.tvos.vrsdk renderer SDK (not served by any registry): one shared
// registry keeping one renderer per video model.
package com.tvos.vrsdk;

import java.util.HashMap;

public class VrRenderBuilder {
    private static final VrRenderBuilder INSTANCE = new VrRenderBuilder();
    private final HashMap<Integer, VrRenderer> renderers = new HashMap<>();

    public static VrRenderBuilder getInstance() {
        return INSTANCE;
    }

    public synchronized VrRenderer getRenderer(int mode) {
        return renderers.get(mode);
    }

    public synchronized void setDefaultRenderer(int mode, VrRenderer renderer) {
        renderers.put(mode, renderer);
    }

    public synchronized void clearAllRenderer() {
        renderers.clear();
    }
}
