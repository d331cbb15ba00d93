package com.google.android.exoplayer2.ui.gles;

public class DefaultRenderFactory implements Renderer.RenderFactory {
    @Override
    public com.google.android.exoplayer2.ui.gles.Renderer createRenderer(int vrVideoModel) {
        // A flat quad for model 15 ("normal"), a sphere for every other model.
        return new VideoRenderer(vrVideoModel);
    }
}
