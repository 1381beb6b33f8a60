package com.telbero.android.tracking;

/**
 * Settings of the tracking dispatcher: how long it keeps events for trackers added later, and the
 * types of the events it routes.
 */
public final class TrackingSettings {

  /** Seconds after the dispatcher's creation during which events are buffered. */
  public static long bufferingSeconds = 10;

  /**
   * Each buffered Event carries one of these, and the dispatcher routes the call by it.
   */
  public enum EventType {
    USER_TIMING, PAGE_VIEW, CUSTOM_EVENT, SHARE, INVITE, LIKE, SEARCH, PURCHASE, ADD_TO_CART,
    ADD_TO_WISH_LIST, INITIATED_CHECKOUT, ADDED_PAYMENT_INFO, LOGIN, COMPLETED_REGISTRATION,
    INTRO_SLIDER_SHOW, INTRO_SLIDER_SKIP, INTRO_SLIDER_NEXT, INTRO_SLIDER_PREVIOUS,
    OPENED_FROM_PUSH_NOTIFICATION, SET_CUSTOM_VALUES, SET_CAMPAIGN_WITH_URL, SET_SESSION_START,
    SET_SESSION_END, SET_USER_ID
  }

  /**
   * Holds only static settings, so it is never instantiated.
   */
  private TrackingSettings() {
  }
}
