package com.telbero.android.lib.controller.intercom;

import android.app.Application;
import android.content.res.Resources;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.Logger;

import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class, which provides helper methods for the {@link IntercomManager}.
 */
public class IntercomHelper {

    /**
     * Static tag shared by the static helpers.
     */
    private static final String tag = IntercomHelper.class.getSimpleName();

    /**
     * This method checks if Intercom is possible by
     * reading correct resource IDs and checking for
     * special value "not_available".
     *
     * @return true if Intercom is possible, otherwise false.
     */
    public static boolean isIntercomAvailable() {

        boolean intercomPossible = false;
        Application application = TelberoApplication.getInstance();

        try {
            String apiKey = application.getResources().getString(com.telbero.android.lib.AppResources.StringResources.intercom_api_key);
            String appId = application.getResources().getString(com.telbero.android.lib.AppResources.StringResources.intercom_app_id);

            // "not_available" in either resource turns Intercom off; both keys must be real for it
            // to be used.
            if (apiKey.equals("not_available") || appId.equals("not_available")) {
                Logger.info(tag, "Intercom not initialized. ApiKey and AppId are not available.");
            } else {
                Logger.info(tag, "Initialized Intercom. AppId: " + appId);
                intercomPossible = true;
            }
        } catch (Resources.NotFoundException exception) {
            Logger.info(tag, "cannot find resources for initialising");
        }

        return intercomPossible;
    }

    /**
     * @param email      The email to use for the Registration.
     * @param identifier The user identifier to use for the Registration.
     * @param attributes Optional attributes to use for the Registration.
     * @return The Registration or null, if no identifier is given.
     */
    public static Registration createRegistration(String email, String identifier, Map<String, Object> attributes) {

        Registration registration = null;

        // Without an identifier no registration is built, even if an email or attributes are
        // given, and null is returned.
        if (identifier != null) {
            registration = Registration.create().withUserId(identifier);

            if (email != null) {
                Logger.info(tag, "Email updated: " + email);
                registration.withEmail(email);
            }

            // Custom attributes are added only when there are some, so an empty map adds no user
            // attributes.
            if (attributes != null && !attributes.isEmpty()) {
                Logger.info(tag, "Attributes added: " + attributes);
                UserAttributes.Builder userAttributesBuilder = new UserAttributes.Builder();
                userAttributesBuilder.withCustomAttributes(attributes);
                registration.withUserAttributes(userAttributesBuilder.build());
            }
        }

        return registration;
    }

    /**
     * Creates a JsonArray with the given unreadConversationCount.
     */
    static JSONArray unreadCountJson(int unreadConversationCount) {
        JSONArray args = new JSONArray();
        JSONObject result = new JSONObject();
        try {
            // On failure the empty object is still put in the array, so the event always holds one
            // element.
            result.put("count", unreadConversationCount);
        } catch (JSONException e) {
            Logger.warning(tag, "Could not add unreadConversationCount " + unreadConversationCount + " to Json-Object.");
        }
        args.put(result);
        return args;
    }
}
