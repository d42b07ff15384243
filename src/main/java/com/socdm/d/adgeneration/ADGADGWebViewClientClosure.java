/*
 * Runnable that, when run, calls ADG.access$4500 on the ADG instance that encloses the wrapped
 * client.
 */
package com.socdm.d.adgeneration;

class ADGADGWebViewClientClosure implements Runnable {
    private ADG.ADGWebViewClient client;

    ADGADGWebViewClientClosure(final ADG.ADGWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        ADG.access$4500(client.this$0);
    }
}
