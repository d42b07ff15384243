/* Stand-in for the Ad Generation SDK's check of whether a web view shows an ad. */
package com.socdm.d.adgeneration;

abstract class ADGCheckListener {
    ADGCheckListener(ADG adView) {
    }

    abstract void isAd(ADG adView);

    abstract void noAd(ADG adView);
}
