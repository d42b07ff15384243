/*
 * Holds the ad generation id as a mutable static string shared across the app.
 */
package jp.co.zalmevel.android.touchcounter;

/**
 * TouchCounter
 *
 */
public class StringValue {
    static String ad_generation_id = "YOUR_AD_GENERATION_ID";
}
