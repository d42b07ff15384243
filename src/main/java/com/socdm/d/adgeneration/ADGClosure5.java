/*
 * ADGCheckListener used after a check. When an ad is shown, a positive rotation time on n leads to
 * ADG.access$4500, and otherwise to ADG.access$2800 with a(). On no ad, it acts only when A is
 * set.
 */
package com.socdm.d.adgeneration;

class ADGClosure5 extends ADGCheckListener {
    ADGClosure5(final ADG outer, final ADG adView) {
        super(adView);
    }

    @Override
    public void isAd(final ADG adView) {
        // A null n counts as no rotation and takes the access$2800 path.
        if (adView.n != null && adView.n.getRotationTime() > 0) {
            ADG.access$4500(adView);
        } else {
            ADG.access$2800(adView, adView.a());
        }
    }

    @Override
    public void noAd(final ADG adView) {
        if (adView.A) {
            ADG.access$2800(adView, adView.a());
        }
    }
}
