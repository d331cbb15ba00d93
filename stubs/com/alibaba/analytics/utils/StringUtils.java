// Stand-in for the analytics SDK's string helpers (not served by any registry): the two checks
// that UTUtils and PlayManager call.
package com.alibaba.analytics.utils;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
