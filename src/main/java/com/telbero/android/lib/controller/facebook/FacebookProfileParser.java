package com.telbero.android.lib.controller.facebook;

import com.telbero.android.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains the logic about the Facebook profile, kept apart from the callbacks.
 */
public final class FacebookProfileParser {

    /**
     * This method is used to parse profile json object.
     * @param jsonObject Facebook profile json
     * @return parsed json with desired fields
     */
    static JSONObject parseProfile(final JSONObject jsonObject) {
        // Stays null for null input, so callers can pass a missing profile straight through.
        JSONObject profile = null;
        if (jsonObject != null) {
            profile = new JSONObject();
            // A missing email (the user may decline to share it) is left out; any other missing
            // field throws and stops parsing, so fields read after it are left out and a partly
            // filled profile is returned, not null.
            try {
                profile.put("id", jsonObject.get("id"));
                profile.put("first_name", jsonObject.get("first_name"));
                profile.put("last_name", jsonObject.get("last_name"));
                profile.put("email", jsonObject.opt("email"));
                final JSONObject pictureObject = (JSONObject) jsonObject.get("picture");
                final JSONObject data = pictureObject.getJSONObject("data");
                // Silhouette means a default placeholder image, so no picture URL is added for it.
                if (!data.getBoolean("is_silhouette")) {
                    profile.put("picture", data.get("url"));
                }
            } catch (JSONException e) {
                // Only logged; the partial profile is still returned.
                Logger.warning("SGIdentityProviderFacebookUtil","Problem occurred when parsing result json.", true);
            }
        }
        return profile;
    }

    /**
     * Helper method to create the facebook login result json for the web layer.
     *
     * @param success boolean to value whether login is successful.
     * @param errorMessage login error message.
     * @param token facebook access token.
     * @param tokenExpiryDate optional expiration date(in seconds)
     * @param profile json containing facebook profile data
     * @return facebook login result json.
     */
    static JSONArray buildResult(boolean success, String errorMessage, String token, long tokenExpiryDate, JSONObject profile) {
        JSONArray result = new JSONArray();
        JSONObject object = new JSONObject();
        // A null value passed to put removes the key, so a missing message, token or profile
        // leaves that key out of the result.
        try {
            object.put("success", success);
            object.put("errorMessage", errorMessage);
            object.put("token", token);
            object.put("tokenExpiryDate", tokenExpiryDate);
            object.put("profile", profile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result is wrapped in a one-element array because the bridge broadcasts an array of
        // arguments.
        result.put(object);
        return result;
    }
}
