/* Stand-in for the Ad Generation SDK's ad response: without an ad server no response holds an ad. */
package com.socdm.d.adgeneration;

import com.socdm.d.adgeneration.nativead.ADGNativeAd;

import org.json.JSONObject;

/**
 * Ignores the JSON it is given; every getter returns a fixed value, so callers always see an
 * invalid, ad-free, non-mediation response.
 */
class ADGResponse {
    ADGResponse(JSONObject json) {
    }

    boolean isInvalidResponse() {
        return true;
    }

    boolean isNoAd() {
        return true;
    }

    boolean isNativeAd() {
        return false;
    }

    ADGNativeAd getNativeAd() {
        return null;
    }

    long getRotationTime() {
        return 0;
    }

    boolean isMediation() {
        return false;
    }

    String getMediationClassName() {
        return null;
    }

    String getMediationAdId() {
        return null;
    }

    String getMediationParam() {
        return null;
    }

    String getMediationMovie() {
        return null;
    }

    String getAd() {
        return "";
    }

    String getBeacon() {
        return "";
    }
}
