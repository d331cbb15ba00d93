/*
 * Turns a head rotation matrix, which subclasses supply by overriding getRotationMatrix(float[]),
 * into a viewing direction on a sphere and picks the video FOV ids that cover it. updateFovInfo
 * takes at most one sample per 100000 µs of playback position. It drops samples whose angles
 * change too fast, asks VRVideoModel for ids at the angles, and tells listeners when none of the
 * returned ids equals the first current id. Last angles, last sample time and the current FOV list
 * persist between calls. getQuaternion and getEulerAngles convert the same matrix through one
 * HeadTransform.
 */
package com.google.android.exoplayer2.hid;

import android.opengl.Matrix;
import android.util.Log;

import com.google.android.exoplayer2.model.VRVideoModel;
import com.google.android.exoplayer2.sensor.HeadTransform;

import java.util.ArrayList;

public abstract class BaseFovDirectionMeter implements FOVDirectionMeter{
    /**
     * Minimum gap between samples, compared against positionUs rather than wall-clock time: 100000
     * µs is 0.1 s.
     */
    private static final long UPDATE_TIME_THEAD_US = 100000;
    /**
     * Column-major, as Matrix.multiplyMV expects, so it maps (x, y, z, w) to (z, x, y, w); the
     * OpenGL z axis becomes the sphere's first axis and y its polar axis.
     */
    private final float[] OPENGL_TO_SPHERE_TRANS = new float[]{
        0.f, 1.f, 0.f, 0.f,
        0.f, 0.f, 1.f, 0.f,
        1.f, 0.f, 0.f, 0.f,
        0.f, 0.f, 0.f, 1.f,
    };

    /**
     * 15 means no model has been set, and updateFovInfo returns at once while it holds;
     * setVideoModel replaces it with fovID >> 6.
     */
    private int videoModel = 15;
    /**
     * Starts as the single id 1023; updateFovInfo compares only element 0 against new lookups.
     */
    private ArrayList<Integer> currentVideoFovs = new ArrayList<>();
    private HeadTransform headTransform = null;
    /**
     * -1 marks that no sample has been taken yet.
     */
    private long latestUpdateTime = -1;

    private ArrayList<EventListener> listeners = new ArrayList<>();

    public BaseFovDirectionMeter(){
        headTransform = new HeadTransform();
        currentVideoFovs.add(1023 );
    }

    @Override
    public synchronized float[] getRotationMatrix() {
        float[] mat = new float[16];
        getRotationMatrix(mat);
        return mat;
    }

    /**
     * Overwrites the head view of the one HeadTransform on every call, then converts it;
     * getEulerAngles does the same.
     */
    @Override
    public float[] getQuaternion() {
        float[] mat = new float[16];
        float[] quanternion = new float[4];
        getRotationMatrix(mat);
        System.arraycopy(mat, 0, headTransform.getHeadView(), 0, 16);
        headTransform.getQuaternion(quanternion, 0);
        return quanternion;
    }

    @Override
    public float[] getEulerAngles(){
        float[] mat = new float[16];
        float[] eulerAngles = new float[3];
        getRotationMatrix(mat);
        System.arraycopy(mat, 0, headTransform.getHeadView(), 0, 16);
        headTransform.getEulerAngles(eulerAngles, 0);
        return eulerAngles;
    }

    @Override
    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setVideoModel(String group) {
        VRVideoModel.VRVideoInfo videoInfo = VRVideoModel.getVideoInfoFromName(group);
        // Keeps only the bits above the low six of the id as the model group, the same split
        // needSwitchingStream makes.
        this.videoModel = videoInfo.fovID >> 6;
    }

    @Override
    public ArrayList<Integer> getBestFov(){
        // Returns the live list that updateFovInfo replaces, not a copy.
        return currentVideoFovs;
    }

    private float last_theta, last_phi;
    /**
     * About π/4 radians per second; span is in seconds, so a faster change in theta or phi skips
     * the lookup.
     */
    private static final float ANGLE_SPEED_THRESHOLD = 0.7853981F;
    private void notifyNewFovDirection(ArrayList<Integer> fovids, long positionUs, long elapseTimeUs){

        for(int i=0;i<listeners.size();i++){
            listeners.get(i).onBestFovChanged(fovids, positionUs, elapseTimeUs);
        }
    }

    @Override
    public void updateFovInfo(long positionUs, long elapseTimeUs) {
        float[] mat = new float[16];
        float[] sphere_front = new float[4];
        float[] forward_vec = new float[4];

        if (videoModel == 15) {
            return;
        }

        if (latestUpdateTime!= -1 && Math.abs(positionUs - latestUpdateTime) < UPDATE_TIME_THEAD_US ){
            return;
        }
        getRotationMatrix(mat);

        // Takes the negated third row (mat[2], mat[6], mat[10]) as the forward vector; element 3
        // is set to 0 so translation plays no part.
        for (int i=0;i<4;i++) {
            forward_vec[i] = -mat[4*i+2];
        }
        forward_vec[3] = 0.f;

        Matrix.multiplyMV(sphere_front, 0, OPENGL_TO_SPHERE_TRANS, 0, forward_vec, 0);
        float r = (float)Math.sqrt(Math.pow(sphere_front[0], 2) + Math.pow(sphere_front[1], 2) +
            Math.pow(sphere_front[2], 2));

        if (r == 0) {
            Log.e("test", "current rotation matrix is zero");
            return ;
        }
        // Polar angle from the sphere's third axis, clamped to [5°, 175°]. Example: a level view
        // gives sphere_front[2] = 0 and theta = π/2.
        float theta = (float)Math.acos(sphere_front[2] / r);
        theta = (float)Math.max(Math.toRadians(-85)+(Math.PI / 2), Math.min(theta, Math.toRadians(85)+(Math.PI / 2)));
        float phi = (float)Math.atan2(sphere_front[1], sphere_front[0]);
        if (phi < 0) {
            // phi ends in [0, 2π): a value that rounds up to 2π is 0.
            phi += (float) (Math.PI * 2);
            if (phi >= (float) (Math.PI * 2)) {
                phi = 0;
            }
        }

        // The first sample only records angles and time; no lookup happens until a second sample
        // gives a speed.
        if (latestUpdateTime == -1) {
            latestUpdateTime = positionUs;
            last_phi = phi;
            last_theta = theta;
            return;
        } else {
            // The earlier gap check keeps |span| at least 0.1 s, so it is never zero. Example:
            // theta moving 0.05 rad in 0.1 s is 0.5 rad/s and passes, while 0.1 rad is 1.0 rad/s
            // and is skipped. The last angles are stored before the check, so the next sample
            // measures from this one.
            float span = (positionUs - latestUpdateTime) / 1000000.f;
            float theta_spead = (theta - last_theta) / span;
            float phi_spead = (phi - last_phi) / span;
            last_phi = phi;
            last_theta = theta;
            latestUpdateTime = positionUs;
            if (Math.abs(theta_spead) > ANGLE_SPEED_THRESHOLD || Math.abs(phi_spead) > ANGLE_SPEED_THRESHOLD){
                return;
            }
        }

        ArrayList<Integer> fovidList = getFov(theta, phi);
        // No stream holds the angles (the look-up failed): the current FOV is kept.
        if (fovidList == null) {
            return;
        }
        // If any new id equals the current first id, that stream still covers the view and nothing
        // changes. Example: current [37], lookup [36, 37] returns here.
        for(int i=0;i<fovidList.size();i++){
            int fovid = fovidList.get(i);
            if (fovid == currentVideoFovs.get(0)){
                return;
            }
        }
        // Listeners receive this same list object that getBestFov returns.
        currentVideoFovs = fovidList;

        for(int i = 0; i < currentVideoFovs.size(); i++) {
            Log.d("test", "switchFov post from current" + currentVideoFovs.get(i) + " " + theta + " " + phi);
        }
        notifyNewFovDirection(currentVideoFovs, positionUs, elapseTimeUs);

    }

    /**
     * Leaves mat all zeros, so updateFovInfo sees r == 0 and returns; subclasses override it to
     * supply a real rotation.
     */
    protected void getRotationMatrix(float[] mat){
    }

    @Override
    public void start(){

    }

    @Override
    public void stop(){

    }

    private ArrayList<Integer> getFov(float theta, float phi){
        ArrayList<Integer> intList = new ArrayList<>();
        try {
            // Collects the fovID of every stream that VRVideoModel reports for this group and
            // angle pair.
            ArrayList<VRVideoModel.VRVideoInfo> videoInfoList = VRVideoModel.getVRVideoInfoListFromLookatPostion(videoModel,
                theta, phi);
            for(int i=0;i<videoInfoList.size();i++) {
                intList.add(videoInfoList.get(i).fovID);
            }
        } catch (IllegalStateException e){
            Log.e("FovDirectionMeter", e.getMessage());
            // Callers get null when the model lookup throws IllegalStateException, and keep their
            // current FOV.
            intList = null;
        }
        return intList;
    }
}
