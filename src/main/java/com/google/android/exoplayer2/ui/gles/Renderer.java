package com.google.android.exoplayer2.ui.gles;

public interface Renderer {

    void onDrawFrame(int textureId, float[] textureMatrix, float[] model, float[] view, float[] projection);
    void release();

    interface RenderFactory {
        /**
         * Returns a renderer for the video model type; DefaultRenderFactory never returns null.
         */
        Renderer createRenderer(int type);
    }
}
