// Stand-in for the anti-theft SDK's factory (not served by any registry): hands out the ckey
// maker.
package com.youku.antitheftchain.interfaces;

public class AntiTheftChainFactory {
    public static AntiTheftChain create() {
        return new AntiTheftChain();
    }
}
