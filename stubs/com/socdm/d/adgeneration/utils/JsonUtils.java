/* Stand-in for the Ad Generation SDK's JSON helper. */
package com.socdm.d.adgeneration.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static JSONObject fromJson(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
