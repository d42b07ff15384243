/*
 * Holds the app's permission name as a string constant in a nested permission class.
 */
package jp.co.zalmevel.android.touchcounter;

/**
 * TouchCounter
 *
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "jp.co.zalmevel.android.touchcounter.permission.C2D_MESSAGE";
    }
}
