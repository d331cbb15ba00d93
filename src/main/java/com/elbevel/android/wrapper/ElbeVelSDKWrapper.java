/*
 * Passes PCM bytes through a native library or returns them unchanged, chosen by the VRAudio flag.
 * resample does this for ByteBuffers and copies the result into a reusable direct buffer;
 * resampleV21 does the same for byte arrays.
 */
package com.elbevel.android.wrapper;

import android.util.Log;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class ElbeVelSDKWrapper {
    static {
        // Runs once when the class loads, so the native methods are linked before any call; a
        // missing library throws UnsatisfiedLinkError here.
        System.loadLibrary("MiMuVR");
    }

    public static native int VRAudioInit(int in_channels, int out_channels, int in_bufferlength);
    public static native byte[] VRAudioProcess(byte[] input,int bufferlength);
    public static native int VRAudioClose();
    public static native void VRAudioSetHeadPositon(float[][] M_Headpositon);

    public ElbeVelSDKWrapper() {
    }

    public static ByteBuffer resample(ByteBuffer inputBuffer, ByteBuffer temporaryBuffer,boolean VRAudio,int InChannels) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - position;
        ByteBuffer resampledBuffer = temporaryBuffer;
        // Reuses the caller's buffer only if it can hold size bytes; e.g. size 4096 with a
        // 2048-capacity buffer allocates a new direct buffer, which callers can keep for the next
        // call.
        if (resampledBuffer == null || resampledBuffer.capacity() < size) {
            resampledBuffer = ByteBuffer.allocateDirect(size);
        }
        resampledBuffer.position(0);
        resampledBuffer.limit(size);
        byte[] input = new byte[inputBuffer.remaining()];
        // Consumes the input, leaving its position at limit.
        inputBuffer.get(input);
        byte[] out = null;
        if (VRAudio==true){
            // InChannels is passed as the native bufferlength argument.
            out = VRAudioProcess(input,InChannels);
            Log.e("buffercount","buffercount="+out.length);
        }else {
            out = input;
        }
        ByteBuffer tmpbuffer = ByteBuffer.wrap(out);
        // The copied chunk starts at index 0, not at the input buffer's position
        for(int i=position;i<limit;++i){
            // out must hold at least size bytes or get throws IndexOutOfBoundsException; any bytes
            // past size are dropped.
            resampledBuffer.put(tmpbuffer.get(i - position));
        }
        // The buffer is returned ready to read: position 0, limit size.
        resampledBuffer.position(0);
        return resampledBuffer;
    }

    public static byte[] resampleV21(byte[] temporaryBuffer,boolean VRAudio,int InChannels) {
        byte[] resampledBuffer = null;
        if (VRAudio==true){
            resampledBuffer = VRAudioProcess(temporaryBuffer,InChannels);

        } else {
            resampledBuffer = temporaryBuffer;
        }
        return resampledBuffer;
    }

    private static String getSerial() {
        String serial = "000";
        try {
            Class h = Class.forName("android.os.SystemProperties");
            Method get = h.getMethod("get", new Class[]{String.class});
            // Reads the ro.serialno system property; any exception leaves the default "000".
            serial = (String)get.invoke(h, new Object[]{"ro.serialno"});
        } catch (Exception e) {
            ;
        }

        return serial;
    }
}
