// Stand-in for the anti-theft SDK's ckey maker (not served by any registry): the ckey is a
// SHA-256, in hex, over the request's vid, ccode, client time, device id and client IP.
package com.youku.antitheftchain.interfaces;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AntiTheftChain {

    /** Throws IllegalArgumentException when the vid is empty. */
    public String getCkey(AntiTheftChainParam param) {
        String vid = param.getVid();
        if (vid == null || vid.length() == 0) {
            throw new IllegalArgumentException("vid is empty");
        }
        String source = vid + "|" + param.getCcode() + "|" + param.getClientTs() + "|" + param.getUtid()
                + "|" + param.getClientIP();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
