// Stand-in for the anti-theft SDK's client kinds (not served by any registry).
package com.youku.antitheftchain.interfaces;

public enum AntiTheftChainClientType {
    Internal,
}
