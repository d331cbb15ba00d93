/*
 * Fixed settings for the com.ta.audid package: version, priority levels, database name, request
 * endpoint and an invalid-id marker.
 */
package com.ta.audid;

public class Constants {
    public static final String SDK_VERSION = "1.1.1";
    /**
     * Milliseconds: 1800000 ms is 30 minutes.
     */
    public static final long TIME_SCOPE = 1800000L;
    public static final String Priority_HIGH = "6";
    public static final String Priority_NROMAL = "3";
    public static final String Priority_LOW = "0";
    public static final String UTDID_INVALID = "ffffffffffffffffffffffff";
    public static final String DATABASE_NAME = "utdid.db";
    public static final String POST_HTTP_URL = "https://audid-api.taobao.com/v2.0/a/audid/req/";
    public static final int V5 = 5;

    public Constants() {
    }
}
