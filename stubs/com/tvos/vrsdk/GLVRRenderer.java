// Stand-in for the com.tvos.vrsdk renderer SDK (not served by any registry): keeps the geometry,
// texture and layout it is given and the camera of the last frame; it draws nothing.
package com.tvos.vrsdk;

public class GLVRRenderer implements VrRenderer {
    public enum eRenderType { NORMAL, SIDEBYSIDE }

    private final int width, height;
    private GLGeometry geometry;
    private GLVideoTexture texture;
    private eRenderType renderType;
    private boolean distortion;
    private GLCamera lastCamera;
    private boolean released;

    public GLVRRenderer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setVideo(GLGeometry geometry, GLVideoTexture texture, eRenderType type) {
        this.geometry = geometry;
        this.texture = texture;
        this.renderType = type;
    }

    public void setDistortion(boolean enabled, eRenderType type) {
        distortion = enabled;
    }

    @Override
    public void render(GLCamera camera) {
        lastCamera = camera;
    }

    @Override
    public void release() {
        geometry = null;
        texture = null;
        released = true;
    }

    public GLGeometry getGeometry() {
        return geometry;
    }

    public eRenderType getRenderType() {
        return renderType;
    }

    public GLCamera getLastCamera() {
        return lastCamera;
    }

    public boolean isReleased() {
        return released;
    }
}
