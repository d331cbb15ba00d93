// Stand-in for the video address SDK's error answer (not served by any registry): the service's
// error code and note.
package com.youku.upsplayer.module;

public class PlayError {
    /** The code the address service answers when a request's ckey is missing. */
    public static final int CKEY_ERROR = -102;

    public int code;
    public String note;
}
