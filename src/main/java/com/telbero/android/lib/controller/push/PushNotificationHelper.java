package com.telbero.android.lib.controller.push;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.notifications.NotificationsManager;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.push.model.FacebookPushContent;
import com.telbero.android.lib.controller.analytics.facebook.SdkStatusChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for push notifications.
 */
public final class PushNotificationHelper {


    /**
     * Logging tag.
     */
    private static String logTag = "SGPushNotificationHelperFacebook";

    /**
     * Indicates if the facebook app events logger should retrieve push id.
     */
    private static String pushIdKey = "should_set_push_id_to_facebook";

    /**
     * Passes the push registration ID to the Facebook app events logger.
     */
    public static void setRegistrationId(String pushId) {
        // Skipped only when the SDK is both disabled in config and not functional.
        if ((!AppConfig.facebookEnabled && !SdkStatusChecker.isAvailable())) {
            Logger.verbose(logTag, "facebook sdk is not functional.");
        } else {
            Logger.verbose(logTag, "setPushNotificationsRegistrationId to app events logger -> " + pushId, true);
            AppEventsLogger.setPushNotificationsRegistrationId(pushId);
            // Stored false means "already set". registerSavedPushId reads the missing key as true,
            // meaning it still needs setting.
            TelberoApplication.instance.preferences.putBoolean(pushIdKey, /*set, no need to set again*/false);
        }
    }

    /**
     *  Transfers the saved registration ID from Preference Storage to FacebookSDK.
     */
    public static void registerSavedPushId() {
        // Defaults to true, so at first start the saved token is handed to Facebook.
        boolean shouldSetPushId = TelberoApplication.instance.preferences.getBoolean(pushIdKey, /*not set by default*/true);
        if(shouldSetPushId) {
            String pushToken = PushTokenUtil.getSavedPushToken();
            if (pushToken != null) {
                setRegistrationId(pushToken);
            } else {
                Logger.info(logTag, "setPushNotificationRegistrationId to appEventsLogger cannot be done. No saved push registration id found", true);
            }
        } else {
            Logger.info(logTag, "setPushNotificationRegistrationId to appEventsLogger not necessary. It was set already", true);
        }
    }

    /**
     * @param bundle Bundle of the notification
     * @return true if it is a facebook push notification.
     */
    public static boolean isFacebookPush(Bundle bundle) {
        // A null bundle counts as not Facebook, so callers need no null check first.
        return bundle != null && NotificationsManager.canPresentCard(bundle);
    }

    /**
     * @param facebookBundle the bundle with {@link PushConstants#KEY_FACEBOOK_PAYLOAD}
     * @return Facebook Push Model
     */
    public static FacebookPushContent parseFacebookPush(Bundle facebookBundle) {
        FacebookPushContent fbPushModel = null;
        // A missing payload or data object throws JSONException, which is caught, and null is
        // returned.
        if (NotificationsManager.canPresentCard(facebookBundle)) {
            String payload = facebookBundle.getString(PushConstants.KEY_FACEBOOK_PAYLOAD);
            try {
                JSONObject customJsonData = new JSONObject(payload).getJSONObject(PushConstants.KEY_FACEBOOK_DATA);
                if (customJsonData != null) {
                    // getString throws when title or body is missing, so both are needed for a
                    // model.
                    String title = customJsonData.getString(PushConstants.KEY_TITLE);
                    String message = customJsonData.getString(PushConstants.KEY_BODY);
                    fbPushModel = new FacebookPushContent(title, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fbPushModel;
    }

    /**
     * Call this method, to open the facebook notification
     * @param launchActivity Activity to present the notification in
     * @param intentExtras the extras received from onMessageReceived
     */
    public static void openFacebookPush(Activity launchActivity, Bundle intentExtras) {
        NotificationsManager.presentCard(launchActivity, intentExtras);
    }
}
