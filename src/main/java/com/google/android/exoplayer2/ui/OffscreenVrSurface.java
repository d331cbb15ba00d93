/*
 * Renders VR video offscreen: a GL renderer on the surface's render thread takes decoded frames
 * from a shared video texture and draws them on one of several geometries, using a head-tracked
 * camera. Frames are announced through onFrameAvailable, which bumps a producer counter; the draw
 * loop catches up with one texture update per drawn frame. Callers call initSize once to install
 * the renderer and start continuous drawing. Surface setup then creates the texture on the GL
 * thread and reports readiness through the listener. setRenderMode and requestQuit only raise
 * flags that the next drawn frame acts on.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.hid.BaseFovDirectionMeter;
import com.google.android.exoplayer2.hid.FOVDirectionMeter;
import com.google.android.exoplayer2.model.VRVideoModel;
import com.tvos.vrsdk.GLAdaptiveCubic;
import com.tvos.vrsdk.GLCamera;
import com.tvos.vrsdk.GLCubic;
import com.tvos.vrsdk.GLGeometry;
import com.tvos.vrsdk.GLOffsetCubic;
import com.tvos.vrsdk.GLPlane;
import com.tvos.vrsdk.GLPyramid;
import com.tvos.vrsdk.GLSphere;
import com.tvos.vrsdk.GLVRRenderer;
import com.tvos.vrsdk.GLVideoTexture;
import com.tvos.vrsdk.VrRenderBuilder;
import com.tvos.vrsdk.VrRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OffscreenVrSurface extends OffScreenSurface implements SurfaceTexture.OnFrameAvailableListener {

    private String TAG = "OffscreenVrSurface";
    private Context mContext;
    private boolean mInited;
    private VRRenderer renderer;
    /**
     * Placeholder size, replaced by initSize before any renderer exists.
     */
    private int mWidth = 100;
    private int mHeight = 100;
    private GLVideoTexture mTexture = null;
    int lastStreamID;
    
    /**
     * A negative value lets each frame's stream id choose the geometry; zero or more forces that
     * geometry for every frame.
     */
    private int useForceVideoModel = -1;       //which video model to use
    private boolean useStereoRender = true;    //is using stereoscopic render or not
    /**
     * Raised by setRenderMode and cleared on the GL thread once the renderer cache has been
     * dropped.
     */
    private boolean stereoModeChanged = false; //is stereo mode changed? 
    
    /**
     * Read and reset by onDrawFrame, which does the release after drawing the current frame.
     */
    private boolean requestRenderQuit = false;      //set to true if ready to release
    
    private float[] headTrackMatrix;
    private float[] videoStreamMatrix;
    /**
     * Holds head rotation times stream orientation; it is recomputed every frame and handed to the
     * camera as its eye view.
     */
    private float[] modelMatrix = new float[16];
    
    private BaseFovDirectionMeter FOV_DIRECTION_METER;
    
    /**
     * Counts frames announced by the SurfaceTexture listener from another thread, hence volatile;
     * frameConsumer is touched only on the GL thread.
     */
    private volatile long frameProducer=0;
    private long frameConsumer=0;
    
    public OffscreenVrSurface(Context context,Surface s) {
        super(context,s);
        mInited = false;
        // Requests an OpenGL ES 2 context with 8-bit RGBA and no depth or stencil buffer.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        mContext = context;
        
        // Only the Java object exists here; its GL texture is created later in onSurfaceChanged,
        // once a context is current.
        mTexture = new GLVideoTexture();
    }

    public void initSize(int width, int height) {  
        // Later calls do nothing, so a second renderer is never installed.
        if(mInited==false){ 
            mWidth = width;
            mHeight = height;
            renderer = new VRRenderer(mContext,mWidth,mHeight);  
            setRenderer(renderer);  
            // Continuous mode keeps onDrawFrame running without new frames, so head movement still
            // redraws the last latched image.
            setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY); 
            surfaceChanged(null, 0, mWidth, mHeight);
            surfaceCreated((android.view.SurfaceHolder) null);
            onResume();
            
            mInited = true;
        }  
    }
    
    /////////////////////////////////////Interfaces//////////////////////////////////////////
    
    /**
     * @param meter the FOVDirectionMeter that will provide head tracker matrix
     */
    public void setFovDirectionMeter(FOVDirectionMeter meter) {
        // The cast throws ClassCastException unless the meter is a BaseFovDirectionMeter.
        FOV_DIRECTION_METER = (BaseFovDirectionMeter) meter;
    }
    
    /**
     * @param videoModel the video model to use
     * @param isStereo is use stereo render or not
     */
    public void setRenderMode(int videoModel,boolean isStereo) {
        useForceVideoModel = videoModel;
        // Only a real change is flagged, so passing the same stereo value again does not flush the
        // renderer cache.
        if(isStereo!=useStereoRender){
            stereoModeChanged = true;
            useStereoRender = isStereo;
        }
    }
    
    /**
     * call this method request the render quit
     */
    public void requestQuit() {
        requestRenderQuit = true;
    }
    
    public GLVideoTexture getVideoTexture() {
        return mTexture;
    }
    
    
    ///////////////Internal functions///////////////////////////////////////
    
    private void updateModelMatrix(int streamId){
        // multiplyMM computes head times stream, so applied to a vertex the stream's own
        // orientation comes first and the head rotation second.
        videoStreamMatrix = VRVideoModel.getVideoInfoFromFovID(streamId).getModelMatrix();
        // The meter must be set before the first frame is drawn, since it is used here without a
        // check.
        headTrackMatrix = FOV_DIRECTION_METER.getRotationMatrix();
        Matrix.multiplyMM(modelMatrix, 0, headTrackMatrix, 0, videoStreamMatrix, 0);
    }
    
    private class VRRenderer implements GLSurfaceView.Renderer {  
        private VrRenderer mRenderer;  
        private GLCamera mCamera;
        private GLCamera mCameraOrtho;
        private VrRenderBuilder renderBuilder;
        private int currentRenderMode = -1;  
        private int width;
        private int height;
        
        private boolean createFlag = false;

        public VRRenderer(Context context,int width,int height) {  
            this.width = width;
            this.height = height;
            renderBuilder = VrRenderBuilder.getInstance();
        }  

        public void init(){  
            mCamera = new GLCamera();
            mCamera.setUp(0, 1.0f, 0);
            mCamera.setViewport(0,0,width,height);
            mCamera.setLookat(0f,0,10f);
            mCamera.setPosition(0f, 0, 0f);
            // Side-by-side stereo gives each eye half the width, so 1920x1080 yields an aspect of
            // about 0.889.
            mCamera.setAspect((float)width / (float)height / 2.0f, 1);
            mCamera.setClip(0.9f,1000);
            mCamera.setProjection(GLCamera.eProjectionType.PROJECTION);
            mCamera.setRenderMode(GLCamera.eDistorionMode.NormalMode);
        }

        private void setCameraOffset(int streamId){
            float offset = VRVideoModel.getVideoInfoFromFovID(streamId).getOffset();
            // An offset of 0.5 places the eye at z -5, further back from the look-at point at z
            // 10.
            mCamera.setPosition(0f, 0, 0f - 10f * offset);
        }
        
        boolean needDropOneFrame = false;
        public void onDrawFrame(GL10 unused) {  
            if(mTexture.isCreated()){
                // The consumer advances by one per draw, so three quick announcements lead to
                // updateTexImage on each of the next three draws.
                if(frameConsumer< frameProducer){
                    mTexture.getSurfaceTexture().updateTexImage();
                    frameConsumer++;
                    // The transform matrix is refreshed only when a new image has been latched.
                    mTexture.getSurfaceTexture().getTransformMatrix(mTexture.getMatrix());                  
                }
                
                // The latched frame's timestamp is what identifies its stream, and the stream id
                // in turn drives geometry, orientation and camera offset.
                long displayTimeUs = mTexture.getSurfaceTexture().getTimestamp();
                int streamId = C.getVideoImageFOV(displayTimeUs);
                // Bits above the low six pick the geometry: 70 >> 6 gives 1 (sphere), and any id
                // from 0 to 63 gives 0 (cubic).
                int newRenderMode = streamId >> 6 ;
                if(useForceVideoModel>=0){
                    newRenderMode = useForceVideoModel; 
                }
                
                updateModelMatrix(streamId);
                setCameraOffset(streamId);
                
                // currentRenderMode starts at -1, so the first frame with a nonnegative mode
                // always enters this block.
                if(currentRenderMode != newRenderMode || stereoModeChanged){   //if rendering model do not change then do nothing
                    Log.v(TAG,"currentRenderMode "+currentRenderMode+"  stereoModeChanged "+stereoModeChanged);
                    currentRenderMode = newRenderMode;
                    // A cached renderer for this mode is reused; a null result falls through to
                    // the build below.
                    mRenderer = renderBuilder.getRenderer(currentRenderMode);

                    /////////////////stereo mode changed////////////////
                    if(stereoModeChanged){
                        // Every cached renderer was built with the old side-by-side or normal type,
                        // so all are dropped to force a rebuild below and at each later switch.
                        renderBuilder.clearAllRenderer();
                        mRenderer = null;
                        stereoModeChanged = false;
                    }
                    // Without stereo the full width is used, so 1920x1080 gives about 1.778
                    // instead of 0.889.
                    if(useStereoRender){
                        mCamera.setAspect((float)width / (float)height / 2.0f, 1);
                    }else{
                        mCamera.setAspect((float)width / (float)height, 1);
                    }
                    ///////////////////////////
                  
                    //if rendering has not yet been initialized
                    if(mRenderer==null){                                                  
                        // Only modes 0, 1, 3, 4, 5 and 15 build a renderer, and each one is
                        // registered with the builder so switching back reuses it.
                        if (currentRenderMode == 0){                    
                            mRenderer = new GLVRRenderer(width, height);                            
                            GLGeometry cubic = new GLCubic();
                            ((GLVRRenderer)mRenderer).setVideo(cubic, mTexture, (useStereoRender?GLVRRenderer.eRenderType.SIDEBYSIDE:GLVRRenderer.eRenderType.NORMAL));
                            ((GLVRRenderer)mRenderer).setDistortion(false, GLVRRenderer.eRenderType.NORMAL);     
                            renderBuilder.setDefaultRenderer(0, mRenderer);
                        }else if (currentRenderMode == 1){
                            mRenderer = new GLVRRenderer(width, height);
                            GLGeometry mSphere = new GLSphere();
                            mSphere.rotateY(180.0f);
                            ((GLVRRenderer)mRenderer).setVideo(mSphere, mTexture, (useStereoRender?GLVRRenderer.eRenderType.SIDEBYSIDE:GLVRRenderer.eRenderType.NORMAL));
                            ((GLVRRenderer)mRenderer).setDistortion(false,GLVRRenderer.eRenderType.NORMAL);
                            renderBuilder.setDefaultRenderer(1, mRenderer);
                        }else if (currentRenderMode == 4){
                            mRenderer = new GLVRRenderer(width, height);
                            GLGeometry adaptiveCubic = new GLAdaptiveCubic();
                            ((GLVRRenderer)mRenderer).setVideo(adaptiveCubic, mTexture, (useStereoRender?GLVRRenderer.eRenderType.SIDEBYSIDE:GLVRRenderer.eRenderType.NORMAL));
                            ((GLVRRenderer)mRenderer).setDistortion(false,GLVRRenderer.eRenderType.NORMAL);
                            renderBuilder.setDefaultRenderer(4, mRenderer);
                        }else if (currentRenderMode == 3){
                            mRenderer = new GLVRRenderer(width, height);
                            GLGeometry pyramid = new GLPyramid();
                            pyramid.scale(10, 10,10);
                            ((GLVRRenderer)mRenderer).setVideo(pyramid, mTexture, (useStereoRender?GLVRRenderer.eRenderType.SIDEBYSIDE:GLVRRenderer.eRenderType.NORMAL));
                            ((GLVRRenderer)mRenderer).setDistortion(false,GLVRRenderer.eRenderType.NORMAL);
                            renderBuilder.setDefaultRenderer(3, mRenderer);
                        }else if (currentRenderMode == 5){
                            mRenderer = new GLVRRenderer(width, height);
                            GLGeometry offsetCubic = new GLOffsetCubic();
                            ((GLVRRenderer)mRenderer).setVideo(offsetCubic, mTexture, (useStereoRender?GLVRRenderer.eRenderType.SIDEBYSIDE:GLVRRenderer.eRenderType.NORMAL));
                            ((GLVRRenderer)mRenderer).setDistortion(false,GLVRRenderer.eRenderType.NORMAL);
                            renderBuilder.setDefaultRenderer(5, mRenderer);
                        }else if (currentRenderMode == 15){
                            // The flat plane is always textured as NORMAL, whatever the stereo
                            // setting, and is drawn with its own orthographic camera of aspect 1.
                            mRenderer = new GLVRRenderer(width, height);
                            GLGeometry plane = new GLPlane();                           
                            // Moving the plane to z 10 puts it at the look-at point, inside the
                            // ortho camera's 1.2 to 100 clip range.
                            plane.translate(0.0f, 0.0f, 10.0f);
                            ((GLVRRenderer)mRenderer).setVideo(plane, mTexture, GLVRRenderer.eRenderType.NORMAL);
                            ((GLVRRenderer)mRenderer).setDistortion(false,GLVRRenderer.eRenderType.NORMAL);
                            renderBuilder.setDefaultRenderer(15, mRenderer);
                            
                            mCameraOrtho = new GLCamera();
                            mCameraOrtho.setUp(0, 1.0f, 0);
                            mCameraOrtho.setViewport(0,0,width,height);
                            mCameraOrtho.setAspect(1,1);
                            mCameraOrtho.setLookat(0f,0,10f);
                            mCameraOrtho.setPosition(0f, 0, 0f);
                            mCameraOrtho.setClip(1.2f,100);
                            mCameraOrtho.setProjection(GLCamera.eProjectionType.Ortho);
                            mCameraOrtho.setRenderMode(GLCamera.eDistorionMode.NormalMode);
                        }
                   }
                }                
                
                
                // Modes 0 to 14 use the head-tracked perspective camera; everything else uses
                // mCameraOrtho, which only the mode-15 build creates.
                if (currentRenderMode>=0&&currentRenderMode<15){
                    mCamera.setEyeView(modelMatrix);
                    mRenderer.render(mCamera);
                }else{
                    mRenderer.render(mCameraOrtho);
                }
                
                                   
                // The release runs here because GL objects belong to this thread's context; the
                // cache is cleared first so no stale renderer is handed out later.
                if(requestRenderQuit){
                    Log.v("vrdebug", "mRender and mTexture released here");
                    Log.w(TAG,"mRender and mTexture released here");
                    renderBuilder.clearAllRenderer();
                    mRenderer.release();
                    mTexture.release();
                    requestRenderQuit = false;
                }
          } 
        }  

        public void onSurfaceChanged(GL10 unused, int w, int h) {  
        	Log.i(TAG,"onSurfaceChanged width "+w+" height"+h);  
        	
            // createFlag limits setup to the first size change after each surface creation; later
            // size changes leave width, height and the camera untouched.
            if(createFlag){
                createFlag=false;
                width = w;
                height = h;
                mTexture.create();//Create texture must be on opengl thread and after the opengl context is ready
                init(); 
                // The listener is called without a null check, so it must be set before the
                // surface is created.
                mVideoTextureReadyListener.onVideoTextureReady(true);
            }
        }  

        public void onSurfaceCreated(GL10 unused, EGLConfig config) {  
        	Log.i(TAG,"onSurfaceCreated  "); 
            createFlag = true;
        }  
    } 
    
    
    public void doSizeChanged(int width,int height){
    }
    private VideoTextureReadyListener mVideoTextureReadyListener;
    public void setVideoTextureListener(VideoTextureReadyListener l){
        mVideoTextureReadyListener = l;
    }  

    /**
     * Called on the GL thread once the video texture exists; the code shown always passes true.
     */
    public interface VideoTextureReadyListener { 
        public void onVideoTextureReady(boolean ok);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Only counting happens here, because updateTexImage has to run on the thread that owns
        // the GL context, which onDrawFrame does.
        frameProducer++;
    }

   
}
