/*
 * Stand-in for the spatial-audio SDK's native library libMiMuVR.so (not served by any registry),
 * behind com.elbevel.android.wrapper.ElbeVelSDKWrapper: a plain pass-through. Init and close
 * report success, the head position is not used, and processing hands back the input (no spatial
 * rendering).
 */
#include <jni.h>

JNIEXPORT jint JNICALL
Java_com_elbevel_android_wrapper_ElbeVelSDKWrapper_VRAudioInit(JNIEnv *env, jclass cls,
        jint in_channels, jint out_channels, jint in_bufferlength)
{
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_elbevel_android_wrapper_ElbeVelSDKWrapper_VRAudioClose(JNIEnv *env, jclass cls)
{
    return 0;
}

JNIEXPORT void JNICALL
Java_com_elbevel_android_wrapper_ElbeVelSDKWrapper_VRAudioSetHeadPositon(JNIEnv *env, jclass cls,
        jobjectArray matrix)
{
}

JNIEXPORT jbyteArray JNICALL
Java_com_elbevel_android_wrapper_ElbeVelSDKWrapper_VRAudioProcess(JNIEnv *env, jclass cls,
        jbyteArray input, jint bufferlength)
{
    return input;
}
