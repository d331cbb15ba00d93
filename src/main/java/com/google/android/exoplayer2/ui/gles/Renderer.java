package com.google.android.exoplayer2.ui.gles;

public interface Renderer {

    void onDrawFrame(int eyeType, float[] headView, float[] modelViewMatrix, float[] modelViewProjectionMatrix, float[] t);
    void release();

    interface RenderFactory {
        /**
         * Returns a renderer for the video model type; DefaultRenderFactory never returns null.
         */
        Renderer createRenderer(int type);
    }
}
