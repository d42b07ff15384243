/* Stand-in for the Ad Generation SDK's timer helper. */
package com.socdm.d.adgeneration.utils;

import java.util.Timer;

public class TimerUtils {
    /** Cancels the old timer and gives a new one. */
    public static Timer renew(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
        return new Timer();
    }
}
