/*
 * Integer codes for three PCM formats, numbered 0 to 2.
 */
package com.elbevel.android.wrapper.common;

public class Pcm_Format {
    public static final int PCM_CHANNEL_BASED = 0;
    public static final int PCM_FOA_ACN = 1;
    public static final int PCM_FOA_FUMA = 2;
}
