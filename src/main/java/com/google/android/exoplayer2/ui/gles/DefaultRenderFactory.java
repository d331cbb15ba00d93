package com.google.android.exoplayer2.ui.gles;

public class DefaultRenderFactory implements Renderer.RenderFactory {
    @Override
    public com.google.android.exoplayer2.ui.gles.Renderer createRenderer(int vrVideoModel) {
        // Returns null for every model, so callers must cope with having no renderer.
        return null;
    }
}
