// Stand-in for the security guard SDK (not served by any registry): its static-data encrypt
// component. No real crypto: the bytes are XORed with the key's bytes. A blank auth code is
// refused with SecException.
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.analytics.utils.StringUtils;

public class SecurityGuardManager {

    /**
     * Error code of the SecException thrown for a blank auth code.
     */
    public static final int ERROR_NO_AUTH_CODE = 1;

    private static final SecurityGuardManager sInstance = new SecurityGuardManager();

    private final StaticDataEncryptComp mStaticDataEncryptComp = new StaticDataEncryptComp();

    public static SecurityGuardManager getInstance(Context context) {
        return sInstance;
    }

    public StaticDataEncryptComp getStaticDataEncryptComp() {
        return mStaticDataEncryptComp;
    }

    public static class StaticDataEncryptComp {

        public byte[] staticBinarySafeEncryptNoB64(int mode, String key, byte[] data, String authCode) throws SecException {
            if (StringUtils.isBlank(authCode)) {
                throw new SecException("no auth code", ERROR_NO_AUTH_CODE);
            }
            byte[] keyBytes = key.getBytes();
            byte[] out = new byte[data.length];
            for (int i = 0; i < data.length; i++) {
                out[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
            }
            return out;
        }
    }
}
