package com.telbero.android.lib.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the parameters that a preview view receives.
 */
public final class JsonParamsBuilder {

    private JsonParamsBuilder() {
    }

    /**
     * @return a copy of the given parameters (or an empty object) with "reload" set
     */
    public static JSONObject build(JSONObject params, boolean reload) {
        JSONObject result = new JSONObject();
        try {
            if (params != null) {
                // Copying through toString leaves the caller's object unchanged when "reload" is
                // put.
                result = new JSONObject(params.toString());
            }
            result.put("reload", reload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
