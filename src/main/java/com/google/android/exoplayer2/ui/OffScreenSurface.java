package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * A GLSurfaceView that draws into a Surface given by the caller instead of a window of its own:
 * its EGL window surface is made on that Surface. The caller drives surfaceCreated and
 * surfaceChanged, since no window will.
 */
public class OffScreenSurface extends GLSurfaceView {

    public OffScreenSurface(Context context, final Surface surface) {
        super(context);
        setEGLWindowSurfaceFactory(new EGLWindowSurfaceFactory() {
            @Override
            public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
                return egl.eglCreateWindowSurface(display, config, surface, null);
            }

            @Override
            public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface eglSurface) {
                egl.eglDestroySurface(display, eglSurface);
            }
        });
    }
}
