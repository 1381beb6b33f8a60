/*
 * Fans tracking calls out to a set of named Tracker instances, and keeps a replay buffer so
 * trackers registered soon after startup still receive earlier events. Every track and set method
 * first stores an event object while buffering is on. It then asks EventRouter which registered
 * trackers the routing options select and calls each of them, most methods only when the tracker's
 * matching tracks flag is set. addTracker stores the tracker and, if buffering is still on, walks
 * the buffer in order, applying routing and flag checks for that one tracker. Buffering ends when
 * the one-shot Timer from the constructor fires or when stopBuffering is called; from then on, new
 * trackers see only live events. User timings wait in a synchronized map between startUserTiming
 * and endUserTiming, which turns them into a trackUserTiming call.
 */
package com.telbero.android.tracking;

import com.telbero.android.log.Logger;
import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.tracking.TrackingSettings.EventType;
import com.telbero.android.tracking.events.AddToCartEvent;
import com.telbero.android.tracking.events.AddToWishListEvent;
import com.telbero.android.tracking.events.AddedPaymentInfoEvent;
import com.telbero.android.tracking.events.CartItem;
import com.telbero.android.tracking.events.CompletedRegistrationEvent;
import com.telbero.android.tracking.events.CustomEvent;
import com.telbero.android.tracking.events.Event;
import com.telbero.android.tracking.events.InitiatedCheckoutEvent;
import com.telbero.android.tracking.events.IntroSliderNextEvent;
import com.telbero.android.tracking.events.IntroSliderPreviousEvent;
import com.telbero.android.tracking.events.IntroSliderShowEvent;
import com.telbero.android.tracking.events.IntroSliderSkipEvent;
import com.telbero.android.tracking.events.Item;
import com.telbero.android.tracking.events.LikeEvent;
import com.telbero.android.tracking.events.LoginEvent;
import com.telbero.android.tracking.events.OpenedFromPushEvent;
import com.telbero.android.tracking.events.PageViewEvent;
import com.telbero.android.tracking.events.PurchaseEvent;
import com.telbero.android.tracking.events.SearchEvent;
import com.telbero.android.tracking.events.SetCampaignWithUrlEvent;
import com.telbero.android.tracking.events.SetCustomValuesEvent;
import com.telbero.android.tracking.events.SetSessionEndEvent;
import com.telbero.android.tracking.events.SetSessionStartEvent;
import com.telbero.android.tracking.events.SetUserIdEvent;
import com.telbero.android.tracking.events.ShareEvent;
import com.telbero.android.tracking.events.SocialActionEvent;
import com.telbero.android.tracking.events.TimingItem;
import com.telbero.android.tracking.events.UserTimingEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Package-private and final, so it is created only within this package and no subclass can change
 * how events are dispatched or buffered.
 */
final class TrackingDispatcher implements TrackingServiceManager {
  /**
   * Tag for every Logger call in this class; since the class is final, getSimpleName always yields
   * the plain class name.
   */
  private String logTag = this.getClass().getSimpleName();

  /**
   * While this value is "true" the tracking events are buffered and replayed
   * one by one to each tracking service that is added. A timer switches it off.
   */
  volatile boolean buffering = true;

  /**
   * Buffer for the tracking events collected while buffering is on.
   */
  private List<Event> bufferedEvents = new ArrayList<>();


  /**
   * Holds the registered tracking services by name.
   */
  protected Map<String, Tracker> trackers = new HashMap<>();

  /**
   * Hold instances of {@link TimingItem}.
   * Each {@link TimingItem} stands there till {@link TrackingDispatcher#endUserTiming} is called
   * to log the timing event.
   */
  private Map<String, TimingItem> timingItems = Collections.synchronizedMap(new HashMap<String, TimingItem>());

  /**
   * Runs the single task that ends buffering; the task cancels the timer, which ends its thread.
   */
  private Timer timer;

  /**
   * Opens the buffering window at construction, so events tracked before any tracker is added are
   * kept for the whole span, and registers the dispatcher as a lifecycle listener.
   */
  TrackingDispatcher(ActivityCallbacks activityCallbacks) {
    // Assigned to the field before scheduling, so the anonymous task can reach the timer through
    // the field when it fires and cancel it.
    timer = new Timer();
    // stop buffering once the buffering period has elapsed
    timer.schedule(new TimerTask() {
      // Fires once after bufferingSeconds * 1000L milliseconds; the long literal keeps the product
      // in long arithmetic, so a setting of 10 gives a 10000 ms delay.
      @Override
      public final void run() {
        // This runs on the Timer thread; the field is volatile, so other threads see the change.
        buffering = false;
        // stopBuffering does not cancel the timer, so this task can still run after an early stop;
        // it then only clears a flag that is already false.
        timer.cancel();
      }
    }, TrackingSettings.bufferingSeconds * 1000L);
    // Registers this dispatcher with the lifecycle callbacks, which is how onResume gets
    // called on resume.
    activityCallbacks.registerListener(this);
  }

  /**
   * Stores an event only while buffering is on; after the flag clears, events reach only trackers
   * already registered and are not kept. The list has no size limit other than the length of the
   * buffering window.
   */
  private void bufferEvent(Event event) {
    if (buffering) {
      bufferedEvents.add(event);
    }
  }

  @Override
  public final void addTracker(Tracker tracker) {
    // A tracker whose name is already in the map replaces the earlier entry; the name is also what
    // isRouted receives during replay to decide whether an event applies to this tracker.
    trackers.put(tracker.name, tracker);
    // Replay happens only if buffering is still on when the tracker is registered. The list is not
    // cleared after a replay, so each tracker added during the window receives every stored event
    // from the first one, in the order they were tracked.
    if (buffering) {
      Logger.info(logTag, "Log buffered events on tracking service -> " + tracker.name);
      for (int i = 0; i < bufferedEvents.size(); i++) {
        Event event = bufferedEvents.get(i);
        if (event == null) {
          continue;
        }
        // Each case casts to the event class its track method stored, and checks routing for this
        // one tracker by name with the stored routing options. It then checks the tracker's tracks
        // flag, mirroring the filter the matching live method applies through getRoutedTrackers.
        switch (event.type) {
          case USER_TIMING:
            UserTimingEvent userTimingEvent = (UserTimingEvent) event;
            boolean userTimingRouted = EventRouter.isRouted(userTimingEvent.type, tracker.name, userTimingEvent.routingOptions);
            if (tracker.tracksUserTiming && userTimingRouted) {
              // The stored period is the value trackUserTiming received, either directly or
              // computed by endUserTiming, so a replayed timing carries the same duration the live
              // trackers saw.
              tracker.logUserTiming(userTimingEvent.category,
                  userTimingEvent.timerName,
                  userTimingEvent.label,
                  userTimingEvent.period,
                  userTimingEvent.custom);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'userTiming' event." , true);
            }
            break;
          case PAGE_VIEW:
            PageViewEvent pageViewEvent = (PageViewEvent) event;
            boolean pageViewRouted = EventRouter.isRouted(pageViewEvent.type, tracker.name, pageViewEvent.routingOptions);
            if (tracker.tracksPageView && pageViewRouted) {
              tracker.logPageView(pageViewEvent.category,
                  pageViewEvent.action,
                  pageViewEvent.label,
                  pageViewEvent.value,
                  pageViewEvent.custom);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'pageView' event." , true);
            }
            break;
          case CUSTOM_EVENT:
            CustomEvent customEvent = (CustomEvent) event;
            boolean customEventRouted = EventRouter.isRouted(customEvent.type, tracker.name, customEvent.routingOptions);
            if (tracker.tracksCustomEvent && customEventRouted) {
              tracker.logCustomEvent(customEvent.category, customEvent.action, customEvent.label, customEvent.value,
                  customEvent.custom);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'customEvent' event." , true);
            }
            break;
          case SHARE:
            ShareEvent shareEvent = (ShareEvent) event;
            boolean shareRouted = EventRouter.isRouted(shareEvent.type, tracker.name, shareEvent.routingOptions);
            if (tracker.tracksShare && shareRouted) {
              tracker.logShare(shareEvent.network, shareEvent.target, shareEvent.action, shareEvent.actionTarget,
                  shareEvent.custom);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'share' event." , true);
            }
            break;
          case INVITE:
            // trackInvite stores a SocialActionEvent with type INVITE, so that class is the cast
            // target for this case.
            SocialActionEvent actionEvent = (SocialActionEvent) event;
            boolean inviteRouted = EventRouter.isRouted(actionEvent.type, tracker.name, actionEvent.routingOptions);
            if (tracker.tracksInvite && inviteRouted) {
              tracker.logInvite(actionEvent.network,
                  actionEvent.target,
                  actionEvent.action,
                  actionEvent.actionTarget,
                  actionEvent.custom);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + "does not track 'invite' event." , true);
            }
            break;
          case LIKE:
            SocialActionEvent socialActionEvent = (SocialActionEvent) event;
            boolean likeRouted = EventRouter.isRouted(socialActionEvent.type, tracker.name, socialActionEvent.routingOptions);
            if (tracker.tracksLike && likeRouted) {
              tracker.logLike(socialActionEvent.network, socialActionEvent.target, socialActionEvent.action,
                  socialActionEvent.actionTarget, socialActionEvent.custom);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'like' event." , true);
            }
            break;
          case SEARCH:
            // Only the search string, the category flag and string, and custom are replayed,
            // matching the arguments the live trackSearch passes.
            SearchEvent searchEvent = (SearchEvent) event;
            boolean searchRouted = EventRouter.isRouted(searchEvent.type, tracker.name, searchEvent.routingOptions);
            if (tracker.tracksSearch && searchRouted) {
              tracker.logSearch(searchEvent.searchString, searchEvent.isCategory,
                  searchEvent.categoryString, searchEvent.custom);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'search' event." , true);
            }
            break;
          case PURCHASE:
            PurchaseEvent purchase = (PurchaseEvent) event;
            boolean purchaseRouted = EventRouter.isRouted(purchase.type, tracker.name, purchase.routingOptions);
            // The replay passes the Item and CartItem lists built once when the purchase was
            // tracked, not the raw product and cart maps.
            if (tracker.tracksPurchase && purchaseRouted) {
              tracker.logPurchase(purchase.orderId, purchase.currency,
                  purchase.subTotal, purchase.grandTotal,
                  purchase.taxValue, purchase.tax,
                  purchase.shipping, purchase.shippingMethod,
                  purchase.paymentMethod, purchase.products,
                  purchase.cartItems, purchase.custom);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'purchase' event." , true);
            }
            break;
          case ADD_TO_CART:
            AddToCartEvent addToCartEvent = (AddToCartEvent) event;
            boolean addToCartRouted = EventRouter.isRouted(addToCartEvent.type, tracker.name, addToCartEvent.routingOptions);
            if (tracker.tracksAddToCart && addToCartRouted) {
              // The items were converted to CartItem before buffering, so no conversion happens
              // again during replay.
              tracker.logAddToCart(addToCartEvent.items, addToCartEvent.custom);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'addToCart' event." , true);
            }
            break;
          case ADD_TO_WISH_LIST:
            AddToWishListEvent addToWishListEvent = (AddToWishListEvent) event;
            boolean wishListRouted = EventRouter.isRouted(addToWishListEvent.type, tracker.name, addToWishListEvent.routingOptions);
            if (tracker.tracksAddToWishList && wishListRouted) {
              tracker.logAddToWishList(addToWishListEvent.items, addToWishListEvent.custom);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'addToWishlist' event." , true);
            }
            break;
          case INITIATED_CHECKOUT:
            InitiatedCheckoutEvent initiatedCheckoutEvent = (InitiatedCheckoutEvent) event;
            boolean checkoutRouted = EventRouter.isRouted(initiatedCheckoutEvent.type,
                tracker.name, initiatedCheckoutEvent.routingOptions);
            if (tracker.tracksInitiatedCheckout && checkoutRouted) {
              // Like the live trackInitiatedCheckout, only the checkout values are passed on; the
              // event's custom map is not part of this call.
              tracker.logInitiatedCheckout(initiatedCheckoutEvent.subTotal,
                  initiatedCheckoutEvent.grandTotal,
                  initiatedCheckoutEvent.currency,
                  initiatedCheckoutEvent.paymentMethod,
                  initiatedCheckoutEvent.itemCount,
                  initiatedCheckoutEvent.paymentInfoAvailable,
                  initiatedCheckoutEvent.shippingMethod);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track  'initiatedCheckout' event." , true);
            }
            break;
          case ADDED_PAYMENT_INFO:
            AddedPaymentInfoEvent addedPaymentInfoEvent = (AddedPaymentInfoEvent) event;
            boolean paymentInfoRouted = EventRouter.isRouted(addedPaymentInfoEvent.type,
                tracker.name, addedPaymentInfoEvent.routingOptions);
            if (tracker.tracksAddedPaymentInfo && paymentInfoRouted) {
              tracker.logAddedPaymentInfo(addedPaymentInfoEvent.success,
                  addedPaymentInfoEvent.method,
                  addedPaymentInfoEvent.custom);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'addedPaymentInfo' event." , true);
            }
            break;
          case LOGIN:
            LoginEvent loginEvent = (LoginEvent) event;
            boolean loginRouted = EventRouter.isRouted(loginEvent.type, tracker.name, loginEvent.routingOptions);
            if (tracker.tracksLogin && loginRouted) {
              tracker.logLogin(loginEvent.accountId, loginEvent.custom);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'login' event." , true);
            }
            break;
          case COMPLETED_REGISTRATION:
            CompletedRegistrationEvent registrationEvent = (CompletedRegistrationEvent) event;
            boolean registrationRouted = EventRouter.isRouted(registrationEvent.type, tracker.name, registrationEvent.routingOptions);
            if (tracker.tracksCompletedRegistration && registrationRouted) {
              tracker.logCompletedRegistration(registrationEvent.method, registrationEvent.custom);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'completedRegistration' event." , true);
            }
            break;
          case INTRO_SLIDER_SHOW:
            IntroSliderShowEvent introSliderShowEvent = (IntroSliderShowEvent) event;
            boolean sliderShowRouted = EventRouter.isRouted(introSliderShowEvent.type, tracker.name, introSliderShowEvent.routingOptions);
            if (tracker.tracksIntroSliderShow && sliderShowRouted) {
              // Replay passes the isLive value stored in the event, whereas the live
              // trackIntroSlider methods always pass true.
              tracker.logIntroSliderShow(introSliderShowEvent.position , introSliderShowEvent.isLive);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'introSliderShow' event." , true);
            }
            break;
          case INTRO_SLIDER_SKIP:
            IntroSliderSkipEvent introSliderSkipEvent = (IntroSliderSkipEvent) event;
            boolean sliderSkipRouted = EventRouter.isRouted(introSliderSkipEvent.type, tracker.name, introSliderSkipEvent.routingOptions);
            if (tracker.tracksIntroSliderSkip && sliderSkipRouted) {
              tracker.logIntroSliderSkip(introSliderSkipEvent.position , introSliderSkipEvent.isLive);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'introSliderSkip' event." , true);
            }
            break;
          case INTRO_SLIDER_NEXT:
            IntroSliderNextEvent introSliderNextEvent = (IntroSliderNextEvent) event;
            boolean sliderNextRouted = EventRouter.isRouted(introSliderNextEvent.type, tracker.name, introSliderNextEvent.routingOptions);
            if (tracker.tracksIntroSliderNext && sliderNextRouted) {
              tracker.logIntroSliderNext(introSliderNextEvent.position , introSliderNextEvent.isLive);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'introSliderNext' event." , true);
            }
            break;
          case INTRO_SLIDER_PREVIOUS:
            IntroSliderPreviousEvent introSliderPreviousEvent = (IntroSliderPreviousEvent) event;
            boolean sliderPreviousRouted = EventRouter.isRouted(introSliderPreviousEvent.type, tracker.name, introSliderPreviousEvent.routingOptions);
            if (tracker.tracksIntroSliderPrevious && sliderPreviousRouted) {
              tracker.logIntroSliderPrevious(introSliderPreviousEvent.position , introSliderPreviousEvent.isLive);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'introSliderPrev' event." , true);
            }
            break;
          case OPENED_FROM_PUSH_NOTIFICATION:
            OpenedFromPushEvent pushEvent = (OpenedFromPushEvent) event;
            boolean pushRouted = EventRouter.isRouted(pushEvent.type, tracker.name, pushEvent.routingOptions);
            if (tracker.tracksOpenedFromPushNotification && pushRouted) {
              // The stored custom map is the config map that trackOpenedFromPushNotification
              // received.
              tracker.logOpenedFromPushNotification(pushEvent.custom);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'openedFromPushNotification' event." , true);
            }
            break;
          // Custom values, session start and user id are replayed without a tracks-flag check,
          // like the live calls, but through the same routing check.
          case SET_CUSTOM_VALUES:
            SetCustomValuesEvent customValuesEvent = (SetCustomValuesEvent) event;
            if (EventRouter.isRouted(customValuesEvent.type, tracker.name, customValuesEvent.routingOptions)) {
              tracker.setCustomValues(customValuesEvent.appValues, customValuesEvent.productValues);
            }
            break;
          case SET_CAMPAIGN_WITH_URL:
            SetCampaignWithUrlEvent setCampaignWithUrlEvent = (SetCampaignWithUrlEvent) event;
            boolean campaignRouted = EventRouter.isRouted(setCampaignWithUrlEvent.type, tracker.name, setCampaignWithUrlEvent.routingOptions);
            // Unlike the other set cases in this switch, setCampaignWithUrl is guarded by a tracks
            // flag, the same as in the live setCampaignWithUrl.
            if (tracker.tracksCampaignWithUrl && campaignRouted) {
              tracker.setCampaignWithUrl(setCampaignWithUrlEvent.url);
            } else {
              Logger.verbose(logTag, "Tracker: " +
                  tracker.name + " does not track 'setCampaignWithUrl' event." , true);
            }
            break;
          case SET_SESSION_START:
            SetSessionStartEvent setSessionStartEvent = (SetSessionStartEvent) event;
            if (EventRouter.isRouted(setSessionStartEvent.type, tracker.name, setSessionStartEvent.routingOptions)) {
              tracker.setSessionStart(setSessionStartEvent.id);
            }
            break;
          case SET_USER_ID:
            SetUserIdEvent setUserIdEvent = (SetUserIdEvent) event;
            if (EventRouter.isRouted(setUserIdEvent.type, tracker.name, setUserIdEvent.routingOptions)) {
              tracker.setUserId(setUserIdEvent.id, setUserIdEvent.lifetimeValue, setUserIdEvent.segment);
            }
            break;
          // SET_SESSION_END, and any other type without a case, lands here, so such events are
          // stored but never reach a tracker through replay.
          default:
            break;
        }
      }
    } else {
      // A tracker added once buffering has ended sees only events tracked from this point on.
      Logger.info(logTag, "TrackingService '" + tracker.name + "' will not get buffered events.", true);
    }
  }

  @Override
  public final void configureTracker(String trackerName, Map<String, Object> config) {
    // Looks the tracker up by the name used as its map key in addTracker; an unknown name logs a
    // warning and changes nothing.
    Tracker t = trackers.get(trackerName);
    if (null != t) {
      // Only a non-null map with at least one entry reaches configure; a null or empty map logs a
      // warning and leaves the tracker as it was.
      if (config != null && (config == null || config.size() != 0)) {
        t.configure(config);
      } else {
        Logger.warning(logTag, "Config map is null or has size of 0 for tracker: "+trackerName);
      }
    } else {
      Logger.warning(logTag, "No tracker is found for given name: "+trackerName, true);
    }
  }

  @Override
  public final void stopBuffering() {
    // Ends buffering at once without waiting for the timer. Events already stored stay in the list
    // but are no longer replayed, because addTracker checks this flag before walking the buffer.
    this.buffering = false;
  }

  @Override
  public final void removeTracker(String trackerName) {
    // remove returns null for a name not in the map, so removing an unknown name, or removing the
    // same name twice, does nothing.
    Tracker tracker = trackers.remove(trackerName);
    if (tracker != null) {
      Logger.verbose(logTag, "Removed tracker: " + tracker.name, true);
      // Only trackers implementing ReleasableTracker get release. Once removed, a tracker is no
      // longer reached by live dispatch, replay or onResume.
      if (tracker instanceof ReleasableTracker) {
        ReleasableTracker releasableTracker = (ReleasableTracker) tracker;
        releasableTracker.release();
      }
    }
  }

  @Override
  public final void trackAddedPaymentInfo(Boolean success,
                                          String method,
                                          Map<String, Object> custom,
                                          Map<String, Object> routingOptions) {
    // The event is stored before the live loop, so trackers already registered get it here. A
    // tracker registered later within the buffering window gets it through replay in addTracker,
    // and the same holds for every track method below.
    bufferEvent(new AddedPaymentInfoEvent(EventType.ADDED_PAYMENT_INFO,
        success, method, custom, routingOptions));
    // getRoutedTrackers picks, from all registered trackers, those the routing options select; the
    // tracks flag then decides whether logAddedPaymentInfo runs or only a verbose line is logged.
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.ADDED_PAYMENT_INFO,
        this.trackers, routingOptions)) {
      if (t.tracksAddedPaymentInfo) {
        t.logAddedPaymentInfo(success, method, custom);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'addedPaymentInfo' event." , true);
      }
    }
  }

  @Override
  public final void trackAddToCart(List<Map<String, Object>> items,
                                   String currency, Map<String, Object> custom,
                                   Map<String, Object> routingOptions) {
    // Converts the raw item maps once, and the same CartItem list goes both into the buffered
    // event and to each live tracker. The currency is stored in the event, but it is not an
    // argument of logAddToCart.
    List<CartItem> cartItems = EventRouter.toCartItems(items);
    bufferEvent(new AddToCartEvent(EventType.ADD_TO_CART, cartItems,
        currency, custom, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.ADD_TO_CART,
        this.trackers, routingOptions)) {
      if (t.tracksAddToCart) {
        t.logAddToCart(cartItems, custom);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'addToCart' event." , true);
      }
    }
  }

  @Override
  public final void trackAddToWishList(List<Map<String, Object>> items,
                                       Map<String, Object> custom,
                                       Map<String, Object> routingOptions) {
    // Same conversion as trackAddToCart; wish list events carry no currency.
    List<CartItem> cartItems = EventRouter.toCartItems(items);
    bufferEvent(new AddToWishListEvent(EventType.ADD_TO_WISH_LIST, cartItems,
        custom, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.ADD_TO_WISH_LIST,
        this.trackers, routingOptions)) {
      if (t.tracksAddToWishList) {
        t.logAddToWishList(cartItems, custom);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'addToWishList' event." , true);
      }
    }
  }

  @Override
  public final void trackCompletedRegistration(String method, Map<String, Object> custom,
                                               Map<String, Object> routingOptions) {
    bufferEvent(new CompletedRegistrationEvent(EventType.COMPLETED_REGISTRATION, method,
        custom, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.COMPLETED_REGISTRATION,
        this.trackers, routingOptions)) {
      if (t.tracksCompletedRegistration) {
        t.logCompletedRegistration(method, custom);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'completedRegistration' event." , true);
      }
    }
  }

  @Override
  public final void trackCustomEvent(String category, String action,
                                     String label, String value,
                                     Map<String, Object> custom,
                                     Map<String, Object> routingOptions) {
    bufferEvent(new CustomEvent(EventType.CUSTOM_EVENT, category, action, label, value, custom, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.CUSTOM_EVENT,
        this.trackers, routingOptions)) {
      if (t.tracksCustomEvent) {
        t.logCustomEvent(category, action, label, value, custom);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'customEvent' event." , true);
      }
    }
  }

  @Override
  public final void trackInitiatedCheckout(Double subTotal, Double grandTotal,
                                           String currency, String paymentMethod,
                                           Double itemCount, Boolean paymentInfoAvailable,
                                           String shippingMethod,
                                           Map<String, Object> custom,
                                           Map<String, Object> routingOptions) {
    // The buffered event keeps custom and routing options, while logInitiatedCheckout, here and in
    // replay, receives only the checkout values.
    bufferEvent(new InitiatedCheckoutEvent(EventType.INITIATED_CHECKOUT, subTotal, grandTotal,
        currency, paymentMethod, itemCount, paymentInfoAvailable, shippingMethod,
        custom, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.INITIATED_CHECKOUT,
        this.trackers, routingOptions)) {
      if (t.tracksInitiatedCheckout) {
        t.logInitiatedCheckout(subTotal, grandTotal, currency,
            paymentMethod, itemCount, paymentInfoAvailable,
            shippingMethod);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'initiatedCheckout' event.", true);
      }
    }
  }

  @Override
  public final void trackInvite(String network, String target,
                     String action, String actionTarget, Map<String, Object> custom, Map<String, Object> routingOptions) {
    // Stored with type INVITE so that the replay switch picks the invite case and calls logInvite.
    bufferEvent(new SocialActionEvent(EventType.INVITE, network, target, action, actionTarget, custom, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.INVITE,
        this.trackers, routingOptions)) {
      if (t.tracksInvite) {
        t.logInvite(network, target, action, actionTarget, custom);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'invite' event." , true);
      }
    }
  }

  @Override
  public final void trackLike(String network, String target,
                              String action, String actionTarget,
                              Map<String, Object> custom, Map<String, Object> routingOptions) {
    // Stored with type LIKE; the replay switch reads it back through its LIKE case.
    bufferEvent(new LikeEvent(EventType.LIKE, network, target, action, actionTarget, custom, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.LIKE,
        this.trackers, routingOptions)) {
      if (t.tracksLike) {
        t.logLike(network, target, action, actionTarget, custom);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'like' event." , true);
      }
    }
  }

  @Override
  public final void trackIntroSliderShow(int position, Map<String, Object> custom) {
    // The custom map is stored in the event and also serves as the routing options for
    // getRoutedTrackers, since these slider methods take no separate routing map.
    bufferEvent(new IntroSliderShowEvent(EventType.INTRO_SLIDER_SHOW, position, custom));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.INTRO_SLIDER_SHOW,
        this.trackers, custom)) {
      if (t.tracksIntroSliderShow) {
        t.logIntroSliderShow(position, true);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'introSliderShow' event." , true);
      }
    }
  }

  @Override
  public final void trackIntroSliderSkip(int position, Map<String, Object> custom) {
    // Same pattern as trackIntroSliderShow: the custom map doubles as routing options, and live
    // calls pass true as isLive.
    bufferEvent(new IntroSliderSkipEvent(EventType.INTRO_SLIDER_SKIP, position, custom));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.INTRO_SLIDER_SKIP,
        this.trackers, custom)) {
      if (t.tracksIntroSliderSkip) {
        t.logIntroSliderSkip(position, true);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'introSliderSkip' event." , true);
      }
    }
  }

  @Override
  public final void trackIntroSliderNext(int position, Map<String, Object> custom) {
    // Next and previous follow the same pattern, each with its own event type and tracks flag.
    bufferEvent(new IntroSliderNextEvent(EventType.INTRO_SLIDER_NEXT, position, custom));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.INTRO_SLIDER_NEXT,
        this.trackers, custom)) {
      if (t.tracksIntroSliderNext) {
        t.logIntroSliderNext(position, true);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'introSliderNext' event." , true);
      }
    }
  }

  @Override
  public final void trackIntroSliderPrevious(int position, Map<String, Object> custom) {
    bufferEvent(new IntroSliderPreviousEvent(EventType.INTRO_SLIDER_PREVIOUS, position, custom));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.INTRO_SLIDER_PREVIOUS,
        this.trackers, custom)) {
      if (t.tracksIntroSliderPrevious) {
        t.logIntroSliderPrevious(position, true);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'introSliderPrev' event." , true);
      }
    }
  }

  @Override
  public final void trackLogin(String accountId, Map<String, Object> custom, Map<String, Object> routingOptions) {
    bufferEvent(new LoginEvent(EventType.LOGIN, accountId, custom, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.LOGIN,
        this.trackers, routingOptions)) {
      if (t.tracksLogin) {
        t.logLogin(accountId, custom);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'login' event." , true);
      }
    }
  }

  @Override
  public final void trackOpenedFromPushNotification(Map<String, Object> config,
                                                    Map<String, Object> routingOptions) {
    // The config map is stored as the event's custom values and passed unchanged to
    // logOpenedFromPushNotification, both here and in replay.
    bufferEvent(new OpenedFromPushEvent(EventType.OPENED_FROM_PUSH_NOTIFICATION, config, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.OPENED_FROM_PUSH_NOTIFICATION,
        this.trackers, routingOptions)) {
      if (t.tracksOpenedFromPushNotification) {
        t.logOpenedFromPushNotification(config);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'openedFromPushNotification' event." , true);
      }
    }
  }

  @Override
  public final void trackPageView(String category, String action,
                                  String label, String value, Map<String, Object> custom,
                                  Map<String, Object> routingOptions) {
    bufferEvent(new PageViewEvent(EventType.PAGE_VIEW, category, action, label, value,
        custom, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.PAGE_VIEW,
        this.trackers, routingOptions)) {
      if (t.tracksPageView) {
        t.logPageView(category, action, label, value, custom);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'pageview' event.", true);
      }
    }
  }

  @Override
  public final void trackPurchase(String orderId, String currency,
                                  Double subTotal, Double grandTotal ,Double taxValue,
                                  Double tax, Double shipping, String shippingMethod,
                                  String paymentMethod, Boolean isFirstPurchase,
                                  List<Map<String, Object>> products,
                                  List<Map<String, Object>> cartItems,
                                  Map<String, Object> custom, Map<String, Object> routingOptions) {
    // toCartItems converts the cart maps, and each product map becomes an Item; a null products
    // list gives an empty list, not null, for both the event and the trackers.
    List<CartItem> carts = EventRouter.toCartItems(cartItems);
    List<Item> items = new ArrayList<>();
    if (products != null) {
      for (Map<String, Object> item : products) {
        items.add(new Item(item));
      }
    }

    // isFirstPurchase is kept in the buffered event, but neither this loop nor the replay passes
    // it to logPurchase.
    bufferEvent(new PurchaseEvent(EventType.PURCHASE, orderId, currency, subTotal, grandTotal,
        taxValue, tax, shipping, shippingMethod, paymentMethod,
        isFirstPurchase, items, carts, custom, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.PURCHASE,
        this.trackers, routingOptions)) {
      if (t.tracksPurchase) {
        t.logPurchase(orderId, currency,
            subTotal, grandTotal, taxValue,
            tax, shipping, shippingMethod,
            paymentMethod, items, carts,
            custom);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'purchase' event." , true);
      }
    }
  }

  @Override
  public final void trackSearch(String searchString, Boolean isCategory,
                                String categoryString, Double searchResults, Map<String, Object> custom,
                                Map<String, Object> routingOptions) {
    // searchResults is stored in the event only; logSearch receives the search string, the
    // category flag, the category string and custom.
    bufferEvent(new SearchEvent(EventType.SEARCH, searchString, isCategory, categoryString,
        searchResults, custom, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.SEARCH,
        this.trackers, routingOptions)) {
      if (t.tracksSearch) {
        t.logSearch(searchString, isCategory, categoryString, custom);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'search' event." , true);
      }
    }
  }

  @Override
  public final void trackShare(String network, String target,
                               String action, String actionTarget,
                               Map<String, Object> custom, Map<String, Object> routingOptions) {

    bufferEvent(new ShareEvent(EventType.SHARE, network, target, action, actionTarget, custom, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.SHARE,
        this.trackers, routingOptions)) {
      if (t.tracksShare) {
        t.logShare(network, target, action, actionTarget, custom);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'share' event." , true);
      }
    }
  }

  @Override
  public final void setCustomValues(List<Map<String, Object>> appValues,
                                    List<Map<String, Object>> productValues,
                                    Map<String, Object> routingOptions) {
    // Buffered like the other events; the loop below calls setCustomValues on each routed tracker
    // with no tracks flag check, as the replay does.
    bufferEvent(new SetCustomValuesEvent(EventType.SET_CUSTOM_VALUES, appValues,
        productValues, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.SET_CUSTOM_VALUES,
        this.trackers, routingOptions)) {
      t.setCustomValues(appValues, productValues);
    }
  }

  @Override
  public final void startUserTiming(String category, String timerName,
                                    String label, Map<String, Object> custom) {
    // The key joins the three parts with slashes, so category "shop", timer "load" and label
    // "home" give "shop/load/home"; a null part is concatenated as the text "null".
    String timingId = category + "/" + timerName + "/" + label;
    // A second start with the same key is ignored and the first start is kept, so the measured
    // time runs from the earliest start.
    if (!timingItems.containsKey(timingId)) {
      // endUserTiming later reads this item's startTime and customValues when it turns the timing
      // into an event.
      timingItems.put(timingId,
        new TimingItem(category, timerName, label, custom));
    } else {
      Logger.verbose(logTag, "TimingItem " + timerName + " already exists.", true);
    }
  }

  @Override
  public final void endUserTiming(String category, String timerName,
                                  String label, Map<String, Object> additionalCustomValues,
                                  Map<String, Object> routingOptions) {
    // Built exactly as in startUserTiming, so the same category, timer name and label find the
    // item. remove takes the item out, so one start pairs with one end, and a second end finds
    // nothing.
    String timingId = category + "/" + timerName + "/" + label;
    TimingItem timingItem = timingItems.remove(timingId);
    if (timingItem != null) {
      // Ensures customValues is a map before the merges below and before it is passed on as the
      // custom argument.
      if (timingItem.customValues == null) {
        timingItem.customValues = new HashMap<>();
      }
      if (additionalCustomValues == null) {
        Logger.debug(timingItem.logTag, "Given additional params are null. TimerName -> " + timingItem.timerName, true);
      } else {
        // The same additional map is merged under both keys; what each merge takes from it is
        // decided by TimingItem.
        timingItem.mergeCustomValues("customDimensions", additionalCustomValues);
        timingItem.mergeCustomValues("customMetrics", additionalCustomValues);
      }
      // The elapsed time since startTime is divided by 1000 with integer division, so 2750 ms
      // becomes a period of 2, and anything under a second becomes 0. Going through
      // trackUserTiming means the result is buffered and routed like a direct timing.
      trackUserTiming(timingItem.category, timingItem.timerName, timingItem.label,
          (System.currentTimeMillis() - timingItem.startTime) / 1000L,
          timingItem.customValues, routingOptions);
    } else {
      // An end without a matching start only logs; no event is buffered or sent.
      Logger.verbose(logTag, "logUserTimingStart for '" + timerName + "' should be sent first." , true);
    }
  }

  @Override
  public final void trackUserTiming(String category, String timerName,
                                      String label, Long period,
                                      Map<String, Object> custom,
                                      Map<String, Object> routingOptions) {
    // Both direct calls and endUserTiming arrive here, so either kind of timing is buffered for
    // replay under USER_TIMING.
    bufferEvent(new UserTimingEvent(EventType.USER_TIMING, category, timerName, label, period,
        custom, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.USER_TIMING,
        this.trackers, routingOptions)) {
      if (t.tracksUserTiming) {
        t.logUserTiming(category, timerName, label, period, custom);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'timedEvent' event." , true);
      }
    }
  }

  @Override
  public final void setCampaignWithUrl(String url, Map<String, Object> routingOptions) {
    // Stored for replay, where the SET_CAMPAIGN_WITH_URL case repeats the tracksCampaignWithUrl
    // check made in the loop below.
    bufferEvent(new SetCampaignWithUrlEvent(EventType.SET_CAMPAIGN_WITH_URL, url, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.SET_CAMPAIGN_WITH_URL,
        this.trackers, routingOptions)) {
      if (t.tracksCampaignWithUrl) {
        t.setCampaignWithUrl(url);
      } else {
        Logger.verbose(logTag, "tracker: " + t.name + " does not track 'setCampaignWithUrl' event." , true);
      }
    }
  }

  @Override
  public final void setSessionEnd(Map<String, Object> routingOptions) {
    // The event is stored while buffering, but the replay switch has no SET_SESSION_END case, so
    // replay skips it.
    bufferEvent(new SetSessionEndEvent(EventType.SET_SESSION_END, routingOptions));
    // the routed trackers get no call for the session end
    for (Object t : EventRouter.getRoutedTrackers(EventType.SET_SESSION_END,
        this.trackers, routingOptions)) {
    }
  }

  @Override
  public final void setSessionStart(String id, Map<String, Object> routingOptions) {
    // Each routed tracker gets setSessionStart with no tracks flag check; replay of this event
    // applies only the routing check.
    bufferEvent(new SetSessionStartEvent(EventType.SET_SESSION_START, id, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.SET_SESSION_START,
        this.trackers, routingOptions)) {
      t.setSessionStart(id);
    }
  }

  @Override
  public final void setUserId(String id, Double lifetimeValue,
                              String segment, Map<String, Object> routingOptions) {
    // Each routed tracker receives the id, lifetime value and segment with no tracks flag check,
    // the same as in replay.
    bufferEvent(new SetUserIdEvent(EventType.SET_USER_ID, id, lifetimeValue, segment, routingOptions));
    for (Tracker t : EventRouter.getRoutedTrackers(EventType.SET_USER_ID, this.trackers, routingOptions)) {
      t.setUserId(id, lifetimeValue, segment);
    }
  }

  @Override
  public final void onResume() {
    // Reached through the listener registered in the constructor. Every registered tracker is
    // told, with no routing or tracks flag check, in the iteration order of the HashMap.
    for (Map.Entry<String, Tracker> tracker : this.trackers.entrySet()) {
      Logger.info(logTag, "inform '" + tracker.getKey() + "' for onResume.");
      tracker.getValue().onResume();
    }
  }
}
