/*
 * Drives push flows on a Robolectric-started app. Each test loads the page through AppUnderTest
 * and sends bridge commands with send. It injects a push with receive, which hands a RemoteMessage
 * to the messaging service and reads back the notification that was posted. open then replays that
 * notification's content intent into the activity and returns the JavaScript the page got. The
 * shop rule records what reaches the server, and the assertions read the libraries' recorded state
 * to see where a token or an open went. receive must come before open, and whether
 * hideSplashScreen has run decides whether an open is delivered at once or held.
 */
package com.telbero.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.notifications.NotificationsManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.telbero.android.AppUnderTest;
import com.telbero.android.app.ControllerRegistry;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.push.PushTokenUtil;
import com.telbero.android.lib.controller.push.SGFirebaseMessagingService;

import io.intercom.android.sdk.push.IntercomPushClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Push jobs on the started app: the page talks through its JavaScript bridge, pushes come in
 * through the messaging service and are opened as Android hands their intent to the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The Robolectric application, used here for system services and its package manager shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A freshly loaded app under test, replaced before every test by startApp.
     */
    private AppUnderTest app12480;
    /**
     * Read to check which page events have listeners after nested commands run.
     */
    private ControllerRegistry controllers;

    /**
     * Records what the app sends to the shop server; sent(name) returns one map per call, in
     * order.
     */
    @Rule
    public final AppUnderTest.ShopServer shop = new AppUnderTest.ShopServer();

    /**
     * Runs before every test, so each test starts from a newly loaded page.
     */
    @Before
    public void startApp() {
        app12480 = new AppUnderTest().loaded();
        controllers = TelberoApplication.getInstance().controllers;
    }

    /**
     * Sends a JSON array of bridge commands (single-quoted as written) and returns the JavaScript
     * the app answered with.
     */
    private String send(String commands) {
        return app12480.send("1.0", commands);
    }

    /**
     * keysAndValues are read in pairs, for example ("deepLink", "/sale") adds one data entry; an
     * odd count throws on the last key.
     */
    private Notification receive(String tag, String id, String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        // setupService creates the service and runs its onCreate before the message is delivered.
        Robolectric.setupService(SGFirebaseMessagingService.class).onMessageReceived(message.build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The app posts under the push's tag and the hashCode of its id, so both must match; the
        // lookup gives null when nothing was posted.
        return shadowOf(manager).getNotification(tag, id.hashCode());
    }

    /**
     * Hands the intent saved in the notification's PendingIntent to the app, as a tap would, and
     * returns the JavaScript that resulted.
     */
    private String open(Notification notification) {
        return app12480.open(shadowOf(notification.contentIntent).getSavedIntent());
    }

    @Test
    public void pushTokenReachesServerVariableFacebookAndIntercom() {
        // Installing a package named com.google.android.gms makes Play Services count as present;
        // the next test leaves it out.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        FirebaseInstanceId.getInstance().setToken("fcm-token-1");

        send("[{'c':'getPushNotificationToken'}]");

        assertEquals("fcm-token-1", shop.sent("pushNotificationToken").get(0).get("token"));
        assertEquals("fcm-token-1", PushTokenUtil.getSavedPushToken());
        assertEquals("fcm-token-1", AppEventsLogger.pushNotificationsRegistrationId);
        // The one token from FirebaseInstanceId reaches four places: the server, the saved token
        // and the Facebook and Intercom clients.
        assertEquals("fcm-token-1", IntercomPushClient.sentToken);
    }

    @Test
    public void withoutPlayServicesTheUserIsAskedAndNoTokenIsSent() {
        // A token is available, so only the missing Play Services package keeps it from being
        // sent.
        FirebaseInstanceId.getInstance().setToken("fcm-token-2");
        // No dialog exists beforehand, so the dialog checked later comes from this request.
        assertNull(ShadowDialog.getLatestDialog());

        send("[{'c':'getPushNotificationToken'}]");

        assertTrue(shop.sent("pushNotificationToken").isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void standardPushOpensInThePage() {
        // Registering openPushNotification and hiding the splash screen first lets the open go
        // straight to the page's event.
        send("[{'c':'registerEvents','p':{'events':['openPushNotification']}},{'c':'hideSplashScreen'}]");

        // The push's title and body keys become the notification's title and text.
        Notification shown = receive("n-7", "n-7", "notificationId", "n-7", "deepLink", "/sale",
                "title", "Sale", "body", "All shoes -20%");
        assertEquals("Sale", shadowOf(shown).getContentTitle());
        assertEquals("All shoes -20%", shadowOf(shown).getContentText());

        // Cleared so that events.get(0) is the event logged by the open.
        AppsFlyerLib.getInstance().events.clear();
        String js = open(shown);
        assertEquals("af_opened_from_push_notification", AppsFlyerLib.getInstance().events.get(0).name);
        // JSON escapes the slash, so "/sale" reads "\/sale" in the JavaScript, and the body is
        // passed on as "message".
        assertTrue(js, js.startsWith("SGEvent.__call(\"openPushNotification\","));
        assertTrue(js, js.contains("\"link\":\"\\/sale\"") && js.contains("\"notificationId\":\"n-7\"")
                && js.contains("\"message\":\"All shoes -20%\""));
    }

    @Test
    public void pushWaitsForThePageThenOpensWithTheOverlayUntilTheResponseIsFinished() {
        View overlay = app12480.launched.get().findViewById(R.id.viewPushOverlay);
        // This push carries its text under "message" instead of "body".
        Notification shown = receive("n-8", "n-8", "notificationId", "n-8", "deepLink", "/new",
                "title", "New in", "message", "Spring");

        open(shown);
        // The splash screen is still up, so the open is held and nothing is sent yet.
        assertTrue(shop.sent("openPushNotification").isEmpty());

        send("[{'c':'hideSplashScreen'}]"); // the page does not listen for openPushNotification
        // The page did not register openPushNotification, so once it is ready the open goes to the
        // server and the overlay is shown.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("n-8", shop.sent("openPushNotification").get(0).get("notificationId"));

        // The commands nested under cmds are run, so cartChanged gets a listener; the overlay
        // stays up.
        send("[{'c':'pushNotificationResponse','p':{'notificationId':'n-8','cmds':[{'c':'registerEvents','p':{'events':['cartChanged']}}]}}]");
        assertTrue(controllers.viewEventBroadcaster.hasListeners("cartChanged"));
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // Only the finished message for the same notificationId hides the overlay.
        send("[{'c':'pushNotificationResponseFinished','p':{'notificationId':'n-8'}}]");
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void facebookPushShowsItsCardWhenOpened() {
        send("[{'c':'hideSplashScreen'}]");
        // A Facebook push: its title and body are read from the data object inside
        // fb_push_payload.
        Notification shown = receive("fb-1", "fb-1", "fb_push_card", "{\"version\":\"1.0\"}",
                "fb_push_payload", "{\"data\":{\"title\":\"Hello\",\"body\":\"A card for you\"}}", "id", "fb-1");
        assertEquals("Hello", shadowOf(shown).getContentTitle());
        assertEquals("A card for you", shadowOf(shown).getContentText());

        open(shown);

        // Opening presents the card from fb_push_card and logs the open as the latest Facebook
        // event.
        assertEquals("{\"version\":\"1.0\"}", NotificationsManager.presentedCard.getString("fb_push_card"));
        assertEquals("fb_mobile_push_opened", AppEventsLogger.events.get(AppEventsLogger.events.size() - 1).name);
    }

    @Test
    public void intercomPushCountsAsUnreadUntilOpened() {
        send("[{'c':'registerEvents','p':{'events':['intercomDidReceiveUnreadConversationCount']}},{'c':'hideSplashScreen'}]");

        // Intercom pushes are posted under the tag "intercom" with the conversation id as id.
        Notification shown = receive("intercom", "c-1", "receiver", "intercom_sdk", "conversation_id", "c-1",
                "author_name", "Support", "message", "How can we help?");
        // Idling the main looper lets the posted unread-count event reach the page.
        ShadowLooper.idleMainLooper();
        assertEquals("How can we help?", shadowOf(shown).getContentText());
        assertEquals("SGEvent.__call(\"intercomDidReceiveUnreadConversationCount\",[{\"count\":1}]);",
                app12480.js());

        // Opening the conversation drops the unread count back to 0.
        assertEquals("SGEvent.__call(\"intercomDidReceiveUnreadConversationCount\",[{\"count\":0}]);", open(shown));
    }
}
