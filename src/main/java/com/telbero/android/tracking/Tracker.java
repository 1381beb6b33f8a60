/*
 * Base class of a tracking service: it holds the service's name, its merged settings, per-call
 * flags, and one no-op method per tracking call. A subclass overrides only the calls its service
 * handles, and the flags tell the dispatcher which calls to skip. The methods take typed data,
 * such as List<CartItem>, where TrackingServiceManager takes raw maps.
 */
package com.telbero.android.tracking;

import com.telbero.android.tracking.events.CartItem;
import com.telbero.android.tracking.events.Item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tracking service the dispatcher hands events to, under its name. A tracker overrides the calls
 * it sends on; the others do nothing. The tracks* flags let the dispatcher skip a type.
 */
public abstract class Tracker {
  /**
   * EventRouter compares this with the names in the routing options' "trackers" list, so it must
   * match the names pages send.
   */
  public final String name;
  public final Map<String, Object> config = new HashMap<>();
  /** Net prices (without tax) are sent instead of gross ones. */
  protected boolean useNetPrice;

  /**
   * All start true, and a subclass clears those for calls it does not handle. There is one flag
   * each for the log calls and setCampaignWithUrl; setCustomValues, setSessionStart and setUserId
   * have none.
   */
  public boolean tracksUserTiming = true;
  public boolean tracksPageView = true;
  public boolean tracksCustomEvent = true;
  public boolean tracksShare = true;
  public boolean tracksInvite = true;
  public boolean tracksLike = true;
  public boolean tracksSearch = true;
  public boolean tracksPurchase = true;
  public boolean tracksAddToCart = true;
  public boolean tracksAddToWishList = true;
  public boolean tracksInitiatedCheckout = true;
  public boolean tracksAddedPaymentInfo = true;
  public boolean tracksLogin = true;
  public boolean tracksCompletedRegistration = true;
  public boolean tracksIntroSliderShow = true;
  public boolean tracksIntroSliderSkip = true;
  public boolean tracksIntroSliderNext = true;
  public boolean tracksIntroSliderPrevious = true;
  public boolean tracksOpenedFromPushNotification = true;
  public boolean tracksCampaignWithUrl = true;

  protected Tracker(String name, Map<String, Object> config) {
    this.name = name;
    // configure runs from here, so settings passed to the constructor are in config before any
    // subclass constructor body runs.
    configure(config);
  }

  /** Adds the given settings to the tracker's config. */
  public void configure(Map<String, Object> config) {
    // Null adds nothing. Calling again merges further settings over the earlier ones, and a key
    // given again replaces its old value.
    if (config != null) {
      this.config.putAll(config);
    }
  }

  public void onResume() {
  }

  public void logUserTiming(String category, String timerName, String label, Long period,
      Map<String, Object> custom) {
  }

  public void logPageView(String category, String action, String label, String value,
      Map<String, Object> custom) {
  }

  public void logCustomEvent(String category, String action, String label, String value,
      Map<String, Object> custom) {
  }

  public void logShare(String network, String target, String action, String actionTarget,
      Map<String, Object> custom) {
  }

  public void logInvite(String network, String target, String action, String actionTarget,
      Map<String, Object> custom) {
  }

  public void logLike(String network, String target, String action, String actionTarget,
      Map<String, Object> custom) {
  }

  public void logSearch(String searchString, Boolean isCategory, String categoryString,
      Map<String, Object> custom) {
  }

  /**
   * The only call that gets both the order's products, as Item objects, and its cart lines, as
   * CartItem objects.
   */
  public void logPurchase(String orderId, String currency, Double subTotal, Double grandTotal,
      Double taxValue, Double tax, Double shipping, String shippingMethod, String paymentMethod,
      List<Item> products, List<CartItem> cartItems, Map<String, Object> custom) {
  }

  public void logAddToCart(List<CartItem> items, Map<String, Object> custom) {
  }

  public void logAddToWishList(List<CartItem> items, Map<String, Object> custom) {
  }

  /**
   * Unlike most log methods, this one takes no custom map.
   */
  public void logInitiatedCheckout(Double subTotal, Double grandTotal, String currency,
      String paymentMethod, Double itemCount, Boolean paymentInfoAvailable, String shippingMethod) {
  }

  public void logAddedPaymentInfo(Boolean success, String method, Map<String, Object> custom) {
  }

  public void logLogin(String accountId, Map<String, Object> custom) {
  }

  public void logCompletedRegistration(String method, Map<String, Object> custom) {
  }

  /**
   * position is the slide index. The intro slider calls carry no custom map.
   */
  public void logIntroSliderShow(int position, boolean isLive) {
  }

  public void logIntroSliderSkip(int position, boolean isLive) {
  }

  public void logIntroSliderNext(int position, boolean isLive) {
  }

  public void logIntroSliderPrevious(int position, boolean isLive) {
  }

  public void logOpenedFromPushNotification(Map<String, Object> custom) {
  }

  public void setCustomValues(List<Map<String, Object>> appValues,
      List<Map<String, Object>> productValues) {
  }

  public void setCampaignWithUrl(String url) {
  }

  public void setSessionStart(String id) {
  }

  public void setUserId(String id, Double lifetimeValue, String segment) {
  }
}
