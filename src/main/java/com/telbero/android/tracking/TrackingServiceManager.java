/*
 * Declares tracker management (add, configure, remove, stopBuffering) and one call per event type,
 * each taking raw page data. Most calls also take routingOptions. The tracking calls mirror
 * Tracker's log and set methods, but they take maps where Tracker takes typed objects, and some
 * carry values the Tracker calls lack.
 */
package com.telbero.android.tracking;

import com.telbero.android.core.activity.ActivityResults;

import java.util.List;
import java.util.Map;

/**
 * The app's tracking: holds the trackers by name and hands each tracking call to the ones that
 * its routing options pick. The web commands and the intro slider call it; it tells the trackers
 * when the Activity resumes.
 */
public interface TrackingServiceManager extends SGTracker, ActivityResults.ActivityListener {
  void addTracker(Tracker tracker);

  /**
   * Tracker.configure, the matching tracker method, merges such a map into config, with later keys
   * replacing earlier ones.
   */
  void configureTracker(String trackerName, Map<String, Object> config);

  void stopBuffering();

  void removeTracker(String trackerName);

  /**
   * routingOptions takes the form EventRouter.isRouted reads. With trackers a and b, {"trackers":
   * ["a"], "blacklist": true} picks only b, and blacklist false or missing picks only a. Null, or
   * no "trackers" collection, picks both.
   */
  void trackAddedPaymentInfo(Boolean success, String method, Map<String, Object> custom,
      Map<String, Object> routingOptions);

  /**
   * items are maps with the keys CartItem reads (id, subId, name, category, contentType, currency,
   * quantity, price, netPrice), and EventRouter.toCartItems turns a null list into an empty one.
   * Tracker.logAddToCart has no currency parameter.
   */
  void trackAddToCart(List<Map<String, Object>> items, String currency,
      Map<String, Object> custom, Map<String, Object> routingOptions);

  void trackAddToWishList(List<Map<String, Object>> items, Map<String, Object> custom,
      Map<String, Object> routingOptions);

  void trackCompletedRegistration(String method, Map<String, Object> custom,
      Map<String, Object> routingOptions);

  void trackCustomEvent(String category, String action, String label, String value,
      Map<String, Object> custom, Map<String, Object> routingOptions);

  /**
   * Carries custom and routingOptions, for which Tracker.logInitiatedCheckout has no parameters.
   */
  void trackInitiatedCheckout(Double subTotal, Double grandTotal, String currency,
      String paymentMethod, Double itemCount, Boolean paymentInfoAvailable, String shippingMethod,
      Map<String, Object> custom, Map<String, Object> routingOptions);

  void trackInvite(String network, String target, String action, String actionTarget,
      Map<String, Object> custom, Map<String, Object> routingOptions);

  void trackLike(String network, String target, String action, String actionTarget,
      Map<String, Object> custom, Map<String, Object> routingOptions);

  /**
   * The intro slider calls take no routingOptions, and Tracker's matching calls take an isLive
   * flag that these do not.
   */
  void trackIntroSliderShow(int position, Map<String, Object> custom);

  void trackIntroSliderSkip(int position, Map<String, Object> custom);

  void trackIntroSliderNext(int position, Map<String, Object> custom);

  void trackIntroSliderPrevious(int position, Map<String, Object> custom);

  void trackLogin(String accountId, Map<String, Object> custom, Map<String, Object> routingOptions);

  void trackOpenedFromPushNotification(Map<String, Object> config,
      Map<String, Object> routingOptions);

  void trackPageView(String category, String action, String label, String value,
      Map<String, Object> custom, Map<String, Object> routingOptions);

  /**
   * isFirstPurchase has no counterpart in Tracker.logPurchase, and products and cartItems are raw
   * maps here.
   */
  void trackPurchase(String orderId, String currency, Double subTotal, Double grandTotal,
      Double taxValue, Double tax, Double shipping, String shippingMethod, String paymentMethod,
      Boolean isFirstPurchase, List<Map<String, Object>> products,
      List<Map<String, Object>> cartItems, Map<String, Object> custom,
      Map<String, Object> routingOptions);

  /**
   * searchResults has no counterpart in Tracker.logSearch.
   */
  void trackSearch(String searchString, Boolean isCategory, String categoryString,
      Double searchResults, Map<String, Object> custom, Map<String, Object> routingOptions);

  void trackShare(String network, String target, String action, String actionTarget,
      Map<String, Object> custom, Map<String, Object> routingOptions);

  void setCustomValues(List<Map<String, Object>> appValues,
      List<Map<String, Object>> productValues, Map<String, Object> routingOptions);

  void startUserTiming(String category, String timerName, String label,
      Map<String, Object> custom);

  void endUserTiming(String category, String timerName, String label,
      Map<String, Object> additionalCustomValues, Map<String, Object> routingOptions);

  /**
   * Only this timing call carries a period, the Long that Tracker.logUserTiming takes;
   * startUserTiming and endUserTiming pass none.
   */
  void trackUserTiming(String category, String timerName, String label, Long period,
      Map<String, Object> custom, Map<String, Object> routingOptions);

  void setCampaignWithUrl(String url, Map<String, Object> routingOptions);

  /**
   * Tracker has no session-end call, unlike setSessionStart.
   */
  void setSessionEnd(Map<String, Object> routingOptions);

  void setSessionStart(String id, Map<String, Object> routingOptions);

  void setUserId(String id, Double lifetimeValue, String segment,
      Map<String, Object> routingOptions);
}
