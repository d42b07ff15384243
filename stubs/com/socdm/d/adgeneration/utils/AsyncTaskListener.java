/* Stand-in for the Ad Generation SDK's callback of an ad request. */
package com.socdm.d.adgeneration.utils;

public interface AsyncTaskListener {
    void onError(Exception e);

    void onSuccess(Object result);
}
