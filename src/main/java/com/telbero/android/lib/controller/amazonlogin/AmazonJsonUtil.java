package com.telbero.android.lib.controller.amazonlogin;

import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.authorization.Region;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.User;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.amazon.payments.mobile.api.PaymentScope;
import com.telbero.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class holds static json related methods for {@link AmazonAuthController} to use.
 */
public final class AmazonJsonUtil {

    private static String logTag = "SGIdentityProviderAmazonUtil";

    /**
     * Creates a json array containing a json object as logout result.
     * It includes whether logout is succeeded and its error message.
     * @param success Expected true when logout is succeeded. False otherwise.
     * @param errorMessage Error message to be included if logout failed.
     * @return Json array containing result object.
     */
    static JSONArray buildLogoutResult(boolean success, String errorMessage) {
        // A JSONException is only printed, so a partly filled object is still wrapped and
        // returned; the result is never null.
        JSONArray jsonArray = new JSONArray();
        JSONObject result = new JSONObject();
        try {
            result.put("success", success);
            result.put("errorMessage", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(result);
        return jsonArray;
    }

    /**
     * Creates a json array containing a json object as login result.
     * It includes some login information such as whether logged in,
     * its error message and current loggin in user's user data.
     * @param success Expected true when user is successfully logged in. False otherwise.
     * @param errorMessage Error message to be included if login failed.
     * @param userDidCancel True when user cancelled login. False otherwise.
     * @param accessToken Access token needed to call amazon api.
     * @param userJson User json that contains user data.
     * @return Json array containing result object.
     */
    static JSONArray buildLoginResult(boolean success, String errorMessage, boolean userDidCancel,
            String accessToken, JSONObject userJson) {
        // The result is always a one-element array whose fields are success, errorMessage,
        // userDidCancel, accessToken and user. Null values such as errorMessage on success leave
        // that key out of the object.
        JSONArray jsonArray = new JSONArray();
        JSONObject result = new JSONObject();
        try {
            result.put("success", success);
            result.put("errorMessage", errorMessage);
            result.put("userDidCancel", userDidCancel);
            result.put("accessToken", accessToken);
            result.put("user", userJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(result);
        return jsonArray;
    }

    /**
     * Creates a json object out the given User model.
     * @param user User model.
     * @return Json object mapped from a user model.
     */
    static JSONObject buildUserJson(User user) {
        JSONObject jsonObject = null;
        // A null user gives a null result, which becomes an absent "user" field in the login
        // result.
        if (user != null) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("userId",
                        user.getUserInfo().get(AuthzConstants.PROFILE_KEY.USER_ID.val));
                jsonObject.put("name", user.getUserInfo().get(AuthzConstants.PROFILE_KEY.NAME.val));
                jsonObject
                        .put("email", user.getUserInfo().get(AuthzConstants.PROFILE_KEY.EMAIL.val));
                jsonObject
                        .put("postalCode",
                                user.getUserInfo().get(AuthzConstants.PROFILE_KEY.POSTAL_CODE.val));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Maps a string list of scope names into an array of Scope class.
     *
     * @param scopeNames String list of scope names.
     * @return Scope array mapped from scope name list.
     */
    static Scope[] toScopes(List<String> scopeNames) {
        List<Scope> scopeList = new ArrayList<>();
        // A null or empty list falls back to the basic profile scope, so the request is never sent
        // with no scopes.
        if (scopeNames != null && !scopeNames.isEmpty()) {
            for (String name : scopeNames) {
                Scope scope = null;
                switch (name) {
                    case "profileProfile":
                        scope = ProfileScope.profile();
                        break;
                    case "profilePostalCode":
                        scope = ProfileScope.postalCode();
                        break;
                    case "profileUserID":
                        scope = ProfileScope.userId();
                        break;
                    case "paymentInitiate":
                        scope = PaymentScope.initiate();
                        break;
                    case "paymentShippingAddress":
                        scope = PaymentScope.shippingAddress();
                        break;
                    case "paymentBillingAddress":
                        scope = PaymentScope.billingAddress();
                        break;
                    case "paymentInstrument":
                        scope = PaymentScope.instrument();
                        break;
                    // An unknown name is logged here and again by the null check below, then
                    // skipped; the remaining names are still mapped.
                    default:
                        Logger.info(logTag, "no scope was found for: " + String.valueOf(name), true);
                        break;
                }
                if (scope != null) {
                    scopeList.add(scope);
                } else {
                    Logger.warning(logTag, "no scope is found for name -> " + String.valueOf(name), true);
                }
            }
        } else {
            scopeList.add(ProfileScope.profile());
        }
        // The result can be empty if every name given was unknown.
        return scopeList.toArray(new Scope[scopeList.size()]);
    }

    /**
     * Maps a string region name into a Region enum.
     *
     * @param regionName String region name.
     * @return Region enum mapped from the region name string.
     */
    static Region toRegion(String regionName) {
        return parseEnumOrDefault(regionName, Region.AUTO, Region.class);
    }

    /**
     * Maps a string strategy name into a InteractionStrategy enum.
     *
     * @param strategyName String strategy name.
     * @return InteractionStrategy enum mapped from the strategy name string.
     */
    static InteractionStrategy toInteractionStrategy(String strategyName) {
        return parseEnumOrDefault(strategyName, InteractionStrategy.AUTO,
                InteractionStrategy.class);
    }

    private static <T extends Enum<T>> T parseEnumOrDefault(String name, T defaultValue,
            Class<T> type) {
        try {
            // Matching ignores case because the name is upper-cased first. For example "never"
            // maps to NEVER. A null name or an unmatched name returns the given default.
            return Enum.valueOf(type, name.toUpperCase());
        } catch (IllegalArgumentException | NullPointerException e) {
            if (e instanceof IllegalArgumentException) {
                Logger.info(logTag, "No matching value found for: " + name + ". Auto will be used", true);
            } else if (e instanceof NullPointerException) {
                Logger.info(logTag, "No valid name is given. Auto will be used.", true);
            }
            return defaultValue;
        }
    }
}
