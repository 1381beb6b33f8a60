package com.telbero.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.notifications.NotificationsManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.telbero.android.app.ControllerRegistry;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_0;
import com.telbero.android.lib.controller.command.CommandQueue;
import com.telbero.android.lib.controller.intercom.IntercomManager;
import com.telbero.android.lib.controller.push.PushTokenUtil;
import com.telbero.android.lib.controller.push.SGFirebaseMessagingService;
import com.telbero.android.lib.controller.json.JsonSerializer;
import com.telbero.android.lib.controller.lifecycle.WebAppState;
import com.telbero.android.lib.controller.push.PushMessageDispatcher;
import com.telbero.android.lib.controller.push.PushRegistrar;
import com.telbero.android.lib.controller.push.intent.PushController;
import com.telbero.android.lib.controller.webview.event.broadcast.BufferingEventBroadcaster;
import com.telbero.android.lib.ui.InterjectionView;
import com.telbero.android.lib.injection.module.common.PushModule;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import io.intercom.android.sdk.push.IntercomPushClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ControllerRegistry controllers;
    private Activity activity;
    private CommandQueue commandQueue;
    private SGInterjectionOverlay overlay;
    private IntercomManager intercomManager;
    private PushController pushController;
    private SGCommandHandler_1_0 commands;

    /** Wires the push objects as the app does for its activity. */
    @Before
    public void setUp() {
        controllers = TelberoApplication.getInstance().controllers;
        activity = Robolectric.buildActivity(Activity.class).create().get();
        commandQueue = new CommandQueue();
        overlay = new SGInterjectionOverlay(activity);
        overlay.hide();
        intercomManager = controllers.getIntercomManager();
        PushMessageDispatcher dispatcher = new PushMessageDispatcher(controllers.viewEventBroadcaster, commandQueue,
                new InterjectionView(activity), overlay);
        controllers.pushNotificationController = dispatcher;
        controllers.pushRegistrar = new PushRegistrar(app, TelberoApplication.getInstance().serverLogger, activity,
                commandQueue, controllers.appVariableController, intercomManager);
        pushController = new PushModule().providePushController(activity, new WebAppState(), new JsonSerializer(),
                TelberoApplication.getInstance().preferences, new BufferingEventBroadcaster(controllers.viewEventBroadcaster),
                dispatcher, intercomManager);
        commands = new SGCommandHandler_1_0();
    }

    private void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private Notification receive(Map<String, String> data, String tag, String id) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("app@fcm");
        for (Map.Entry<String, String> entry : data.entrySet()) {
            builder.addData(entry.getKey(), entry.getValue());
        }
        Robolectric.setupService(SGFirebaseMessagingService.class).onMessageReceived(builder.build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(tag, id.hashCode());
    }

    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void pushTokenReachesServerVariableFacebookAndIntercom() {
        installPlayServices();
        FirebaseInstanceId.getInstance().setToken("fcm-token-1");

        commands.getPushNotificationToken("getPushNotificationToken", new HashMap<String, Object>(), null);

        Map<String, Object> sent = commandQueue.getPendingCommands().get(0);
        assertEquals("pushNotificationToken", sent.get("c"));
        assertEquals(Collections.singletonMap("token", "fcm-token-1"), sent.get("p"));
        assertEquals("fcm-token-1", PushTokenUtil.getSavedPushToken());
        assertEquals("fcm-token-1", AppEventsLogger.pushNotificationsRegistrationId);
        assertEquals("fcm-token-1", IntercomPushClient.sentToken);
    }

    @Test
    public void withoutPlayServicesNoTokenIsRequestedAndTheUserIsAsked() {
        FirebaseInstanceId.getInstance().setToken("fcm-token-2");

        commands.getPushNotificationToken("getPushNotificationToken", new HashMap<String, Object>(), null);

        assertTrue(commandQueue.getPendingCommands().isEmpty());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void standardPushOpensInThePageOnce() throws Exception {
        Page page = new Page(app, controllers.viewEventBroadcaster, "openPushNotification");
        pushController.onBackground(); // splash hidden: the page is ready

        Notification shown = receive(map("notificationId", "n-7", "deepLink", "/sale", "title", "Sale", "body", "All shoes -20%"),
                "n-7", "n-7");
        assertEquals("Sale", shadowOf(shown).getContentTitle());
        assertEquals("All shoes -20%", shadowOf(shown).getContentText());

        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        pushController.handleIntent(opened);
        pushController.handleIntent(opened);

        List<JSONObject> received = page.received("openPushNotification");
        assertEquals(1, received.size());
        assertEquals("/sale", received.get(0).getString("link"));
        assertEquals("n-7", received.get(0).getString("notificationId"));
        assertEquals("All shoes -20%", received.get(0).getString("message"));
    }

    @Test
    public void pushWaitsForThePageThenOpensWithTheOverlayUntilTheResponseIsFinished() {
        Notification shown = receive(map("notificationId", "n-8", "deepLink", "/new", "title", "New in", "message", "Spring"),
                "n-8", "n-8");

        pushController.handleIntent(shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(commandQueue.getPendingCommands().isEmpty());

        pushController.onBackground(); // splash hidden, but the page does not listen for openPushNotification
        assertEquals(View.VISIBLE, overlay.getVisibility());
        Map<String, Object> sent = commandQueue.getPendingCommands().get(0);
        assertEquals("openPushNotification", sent.get("c"));
        assertEquals("n-8", ((Map<?, ?>) sent.get("p")).get("notificationId"));

        Map<String, Object> params = new HashMap<>();
        params.put("notificationId", "n-8");
        commands.pushNotificationResponseFinished("pushNotificationResponseFinished", params, null);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void facebookPushShowsItsCardWhenOpened() {
        Notification shown = receive(map("fb_push_card", "{\"version\":\"1.0\"}",
                "fb_push_payload", "{\"data\":{\"title\":\"Hello\",\"body\":\"A card for you\"}}", "id", "fb-1"),
                "fb-1", "fb-1");
        assertEquals("Hello", shadowOf(shown).getContentTitle());
        assertEquals("A card for you", shadowOf(shown).getContentText());

        pushController.onBackground();
        pushController.handleIntent(shadowOf(shown.contentIntent).getSavedIntent());

        assertEquals("{\"version\":\"1.0\"}", NotificationsManager.presentedCard.getString("fb_push_card"));
        AppEventsLogger.AppEvent last = AppEventsLogger.events.get(AppEventsLogger.events.size() - 1);
        assertEquals("fb_mobile_push_opened", last.name);
    }

    @Test
    public void intercomPushCountsAsUnreadUntilOpened() throws Exception {
        Page page = new Page(app, controllers.viewEventBroadcaster, "intercomDidReceiveUnreadConversationCount");
        // as hideSplashScreen does when Intercom is enabled
        intercomManager.intercom.addUnreadConversationCountListener(intercomManager);
        pushController.onBackground();

        Notification shown = receive(map("receiver", "intercom_sdk", "conversation_id", "c-1",
                "author_name", "Support", "message", "How can we help?"), "intercom", "c-1");
        assertEquals("How can we help?", shadowOf(shown).getContentText());

        pushController.handleIntent(shadowOf(shown.contentIntent).getSavedIntent());

        List<JSONObject> counts = page.received("intercomDidReceiveUnreadConversationCount");
        assertEquals(2, counts.size());
        assertEquals(1, counts.get(0).getInt("count"));
        assertEquals(0, counts.get(1).getInt("count"));
    }
}
