/*
 * Listener interface that is handed one captured string through onSmsCapture.
 */
package com.youku.vr.aliups;

public interface OnSmsCaptureListener<T> {
    void onSmsCapture(String string);
}
