// Stand-in for the Facebook SDK's AppEventsLogger: keeps the app events it is logged (name, value
// to sum and a copy of the parameters), the activated app and the user id and data, instead of
// sending them to Facebook.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {

    /** A logged app event; valueToSum is null when none was given. */
    public static final class AppEvent {
        public final String name;
        public final Double valueToSum;
        public final Bundle parameters;

        AppEvent(String name, Double valueToSum, Bundle parameters) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.parameters = parameters;
        }
    }

    /** The events of all loggers, in the order they were logged. */
    public static final List<AppEvent> events = Collections.synchronizedList(new ArrayList<AppEvent>());

    private static Application activatedApp;
    private static String userId;
    private static Bundle userData;

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        activatedApp = application;
    }

    public static Application getActivatedApp() {
        return activatedApp;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(new AppEvent(eventName, null, copy(parameters)));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        events.add(new AppEvent(eventName, valueToSum, copy(parameters)));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle purchase = copy(parameters);
        purchase.putString("fb_currency", currency.getCurrencyCode());
        events.add(new AppEvent("fb_mobile_purchase", purchaseAmount.doubleValue(), purchase));
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public static String getUserID() {
        return userId;
    }

    public static void setUserData(Bundle data) {
        userData = copy(data);
    }

    public static Bundle getUserData() {
        return userData;
    }

    /** The push registration id that Facebook sends its pushes to. */
    public static String pushNotificationsRegistrationId;

    public static void setPushNotificationsRegistrationId(String registrationId) {
        pushNotificationsRegistrationId = registrationId;
    }

    public void logPushNotificationOpen(Bundle payload) {
        events.add(new AppEvent("fb_mobile_push_opened", null, copy(payload)));
    }

    private static Bundle copy(Bundle parameters) {
        return parameters == null ? new Bundle() : new Bundle(parameters);
    }
}
