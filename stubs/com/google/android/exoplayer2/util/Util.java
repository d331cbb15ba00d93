// Stand-in for ExoPlayer 2.0 (not served by any registry): content type inference and the
// user agent string.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

public final class Util {
    private static final String LIBRARY_VERSION = "2.0.0";

    private Util() {
    }

    /**
     * Returns 0 (DASH) for .mpd, 1 (SmoothStreaming) for .ism and .isml, 2 (HLS) for .m3u8 and 3
     * (other) for anything else, including null. Case is ignored.
     */
    public static int inferContentType(String fileName) {
        if (fileName == null) {
            return 3;
        }
        String name = fileName.toLowerCase(Locale.US);
        if (name.endsWith(".mpd")) {
            return 0;
        } else if (name.endsWith(".ism") || name.endsWith(".isml")) {
            return 1;
        } else if (name.endsWith(".m3u8")) {
            return 2;
        }
        return 3;
    }

    /**
     * Returns "applicationName/versionName (Linux;Android release) ExoPlayerLib/version", with
     * "?" for a version name that cannot be read.
     */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") " + "ExoPlayerLib/" + LIBRARY_VERSION;
    }
}
