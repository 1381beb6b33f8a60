package com.telbero.android.notification;

import com.telbero.android.log.Logger;
import com.telbero.android.notification.event.NotificationEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps string identifiers to listener lists and delivers published events to them.
 */
public final class NotificationCenter {

  protected String tag = getClass().getSimpleName();

  /**
   * Use the {@link java.util.Collections#synchronizedMap(Map)}.
   */
  private final Map<String, List<NotificationListener>>
  listeners = Collections.synchronizedMap(new HashMap<String, List<NotificationListener>>());

  public NotificationCenter() {
    // Do nothing.
  }

  /**
   * Registers an notificationListener for notification events.
   *
   * @param identifier          only listen for events with this identifier
   * @param notificationListner actual notification listner
   */
  public final void register(String identifier, NotificationListener notificationListner) {

    // The get and put run under the map's lock, so two threads registering a new identifier at
    // once share one list.
    List<NotificationListener> listenerList;
    synchronized (listeners) {
      listenerList = listeners.get(identifier);
      if (listenerList == null) {
        listenerList = Collections.synchronizedList(new ArrayList<NotificationListener>());
        listeners.put(identifier, listenerList);
      }
    }

    // The same listener under the same identifier is stored at most once; a repeat only logs.
    if (!listenerList.contains(notificationListner)) {
      Logger.verbose(tag, "registerForNotification = " + identifier);
      listenerList.add(notificationListner);
    } else {
      Logger.info(tag, String.format("notification listener %s is already in the list.", identifier));
    }
  }

  /**
   * @param identifier          only listen for events with this identifier
   * @param notificationListner actual notification listner
   */
  public final void unregister(String identifier, NotificationListener notificationListner) {
    Logger.info(tag, "unregisterForNotification = " + identifier);

    // Unknown identifiers and absent listeners are ignored; an empty list stays in the map.
    List<NotificationListener> listenerList = listeners.get(identifier);
    if (listenerList != null) {
      listenerList.remove(notificationListner);
    }
  }

  /**
   * Publishes an event to the notification center, which passes it to all listeners
   * registered for the identifier.
   *
   * @param identifier only listen for events with this identifier
   * @param event      event to be published
   */
  public final void publish(String identifier, NotificationEvent event) {
    final List<NotificationListener> listenerList = listeners.get(identifier);
    if (listenerList != null && !listenerList.isEmpty()) {
      Logger.verbose(tag, "notify for identifier: " + identifier);
      // Iterates a snapshot, so a listener may register or unregister during delivery without a
      // ConcurrentModificationException; such changes apply from the next publish.
      final List<NotificationListener> currentListeners = new ArrayList<>(listenerList);
      // Delivery runs on the caller's thread, in registration order.
      for (NotificationListener notificationListener : currentListeners) {
        notificationListener.onNotification(event);
      }
    }
  }

}
