/*
 * Stand-in for the spatial-audio SDK's native library libMiMuVR.so (not served by any registry),
 * behind com.elbevel.android.wrapper.ElbeVelSDKWrapper. Init and close report success, the head
 * position matrix is kept, and processing hands back a copy of the input bytes (a pass-through,
 * no spatial rendering).
 */
#include <jni.h>

#define MAX_DIM 4

static float head_position[MAX_DIM][MAX_DIM];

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

/* Keeps up to 4x4 of the matrix. */
JNIEXPORT void JNICALL
Java_com_elbevel_android_wrapper_ElbeVelSDKWrapper_VRAudioSetHeadPositon(JNIEnv *env, jclass cls,
        jobjectArray matrix)
{
    jsize rows, cols, i;

    if (matrix == NULL) {
        return;
    }
    rows = (*env)->GetArrayLength(env, matrix);
    for (i = 0; i < rows && i < MAX_DIM; i++) {
        jfloatArray row = (jfloatArray) (*env)->GetObjectArrayElement(env, matrix, i);
        if (row == NULL) {
            continue;
        }
        cols = (*env)->GetArrayLength(env, row);
        (*env)->GetFloatArrayRegion(env, row, 0, cols < MAX_DIM ? cols : MAX_DIM, head_position[i]);
        (*env)->DeleteLocalRef(env, row);
    }
}

/* Returns a new array of the input's length holding the input's bytes. */
JNIEXPORT jbyteArray JNICALL
Java_com_elbevel_android_wrapper_ElbeVelSDKWrapper_VRAudioProcess(JNIEnv *env, jclass cls,
        jbyteArray input, jint bufferlength)
{
    jsize length;
    jbyteArray output;
    jbyte *bytes;

    if (input == NULL) {
        return NULL;
    }
    length = (*env)->GetArrayLength(env, input);
    output = (*env)->NewByteArray(env, length);
    if (output == NULL) {
        return NULL;
    }
    bytes = (*env)->GetByteArrayElements(env, input, NULL);
    if (bytes == NULL) {
        return NULL;
    }
    (*env)->SetByteArrayRegion(env, output, 0, length, bytes);
    (*env)->ReleaseByteArrayElements(env, input, bytes, JNI_ABORT);
    return output;
}
