// Stand-in for the Intercom SDK's Intercom client: keeps the app's keys, the in-app message
// visibility and the unread conversations that Intercom pushes bring, and tells the listeners of
// the unread count. Opening the push (handlePushMessage) reads those conversations.
package io.intercom.android.sdk;

import android.app.Application;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class Intercom {

    public enum Visibility { GONE, VISIBLE }

    private static Intercom client;

    public static int logLevel;

    public final String apiKey;
    public final String appId;
    public Visibility inAppMessageVisibility = Visibility.VISIBLE;
    private final Set<String> unreadConversations = new LinkedHashSet<>();
    private final List<UnreadConversationCountListener> listeners = new CopyOnWriteArrayList<>();

    private Intercom(String apiKey, String appId) {
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        client = new Intercom(apiKey, appId);
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static synchronized Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Please call Intercom.initialize() before requesting the client.");
        }
        return client;
    }

    public void setInAppMessageVisibility(Visibility visibility) {
        inAppMessageVisibility = visibility;
    }

    public void addUnreadConversationCountListener(UnreadConversationCountListener listener) {
        listeners.add(listener);
    }

    public int getUnreadConversationCount() {
        return unreadConversations.size();
    }

    /** Opens the conversations of the received pushes, which marks them read. */
    public void handlePushMessage() {
        unreadConversations.clear();
        notifyCount();
    }

    /** A message arrived in a conversation (called by IntercomPushClient). */
    public void onConversationMessage(String conversationId) {
        unreadConversations.add(conversationId);
        notifyCount();
    }

    private void notifyCount() {
        for (UnreadConversationCountListener listener : listeners) {
            listener.onCountUpdate(unreadConversations.size());
        }
    }
}
