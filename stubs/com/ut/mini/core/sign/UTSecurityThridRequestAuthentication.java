// Stand-in for the user-tracking analytics SDK (not served by any registry): request
// authentication by app key and auth code. Nothing is signed; it only holds the two values.
package com.ut.mini.core.sign;

public class UTSecurityThridRequestAuthentication implements IUTRequestAuthentication {

    private final String mAppkey;

    private final String mAuthCode;

    public UTSecurityThridRequestAuthentication(String appkey, String authCode) {
        mAppkey = appkey;
        mAuthCode = authCode;
    }
}
