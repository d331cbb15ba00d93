package com.google.android.exoplayer2.ui.gles;

public interface Renderer {

    void onDrawFrame(int eyeType, float[] headView, float[] modelViewMatrix, float[] modelViewProjectionMatrix, float[] t);
    void release();

    interface RenderFactory {
        /**
         * Implementations may return null, as DefaultRenderFactory does for every type.
         */
        Renderer createRenderer(int type);
    }
}
