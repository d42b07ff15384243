/* Stand-in for the Ad Generation SDK's mediation: no other ad network is linked in. */
package com.socdm.d.adgeneration.mediation;

public class ADGNativeInterface {
    public static boolean isValidClassName(String className) {
        return false;
    }

    public static boolean isNormalCondition() {
        return true;
    }

    public boolean isOriginInterstitial() {
        return false;
    }

    public boolean isLateImp() {
        return false;
    }
}
