/*
 * Reports app events to AppsFlyer. Each logging method builds a new HashMap of values from its
 * arguments and sends it with AppsFlyerLib.trackEvent under an event name, using the application
 * context, then writes a verbose log line. The single instance comes from getInstance, whose
 * constructor starts AppsFlyer tracking with the dev key, so tracking begins the first time the
 * tracker is requested. No method reads its additionalParams map, and the resume, custom value,
 * intro slider, session and user id calls have empty bodies, so they send nothing.
 */
package com.telbero.android.lib.controller.tracking.trackers.appsflyer;

import com.appsflyer.AppsFlyerLib;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.Logger;
import com.telbero.android.tracking.EventRouter;
import com.telbero.android.tracking.Tracker;
import com.telbero.android.tracking.events.CartItem;
import com.telbero.android.tracking.events.Item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton tracker that maps the shared tracking calls to "af_" events. Net or gross prices are
 * chosen by the useNetPrice flag set at construction.
 */
public class AppsFlyerTracker extends Tracker {
    /**
     * Shared by all callers, set only inside getInstance and never cleared, so the first dev key
     * and price mode stay in effect for the whole process.
     */
    private static AppsFlyerTracker instance;
    /**
     * The library's own shared instance, fetched once in the constructor and used for every
     * trackEvent call.
     */
    private AppsFlyerLib appsFlyer;
    /**
     * Tag for the verbose log lines, while getInstance's warning uses its own literal tag instead.
     */
    private String className = this.getClass().getSimpleName();
    private String devKey;

    private AppsFlyerTracker(final String identifier, final String devkey, final Boolean trackNetPrice, final Map<String, Object> config) {
        super(identifier, config);
        // A null flag counts as false, so only an explicit true switches the price fields to net
        // values.
        this.useNetPrice = trackNetPrice != null && trackNetPrice;
        this.devKey = devkey;
        this.appsFlyer = AppsFlyerLib.getInstance();
        // Start tracking for the whole application
        this.appsFlyer.startTracking(TelberoApplication.getInstance(), devkey);
    }

    /**
     * Double-checked creation of the singleton. The call that finds no instance creates it.
     * Any later call logs a warning and returns the first instance; its arguments are ignored.
     */
    public static AppsFlyerTracker getInstance(final String identifier, final String devkey, final Boolean trackNetPrice, final Map<String, Object> config) {
        if (AppsFlyerTracker.instance == null) {
            // The second null check inside the lock lets only one of two racing callers construct
            // the instance. The other caller leaves the lock with the existing instance and,
            // unlike a later caller, logs no warning.
            synchronized (AppsFlyerTracker.class) {
                if (AppsFlyerTracker.instance == null) {
                    AppsFlyerTracker.instance = new AppsFlyerTracker(identifier, devkey, trackNetPrice, config);
                }
            }
        }
        else {
            Logger.warning("SGTrackingServiceAppsFlyer", "Tracker is initialized already. No new tracker will be initialized for identifier -> " + String.valueOf(identifier), true);
        }
        return AppsFlyerTracker.instance;
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void logAddedPaymentInfo(final Boolean success, final String method, final Map<String, Object> additionalParams) {
        // Only the success flag is sent, and the method argument is not. A null success is stored
        // as a null value, which HashMap accepts.
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_success", success);
        this.appsFlyer.trackEvent(TelberoApplication.getAppContext(), "af_add_payment_info", eventValues);
        Logger.verbose(this.className, "af_add_payment_info success: " + String.valueOf(success), true);
    }

    @Override
    public final void logAddToCart(final List<CartItem> items, final Map<String, Object> additionalParams) {
        // Sends one af_add_to_cart event per item, so an empty list sends nothing and a null list
        // throws NullPointerException.
        final Iterator<CartItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            final CartItem cartItem = iterator.next();
            // For example, with useNetPrice true and an item whose price is 10.0 and net price
            // 8.4, af_price is 8.4. With useNetPrice false it is 10.0.
            final double price = this.useNetPrice ? cartItem.netPrice : cartItem.price;
            final Map<String, Object> eventValues = new HashMap<String, Object>();
            eventValues.put("af_price", price);
            eventValues.put("af_currency", cartItem.currency);
            eventValues.put("af_content_type", cartItem.contentType);
            eventValues.put("af_content_id", EventRouter.combine(cartItem.id, cartItem.subId));
            // When the item has no quantity, af_quantity is left out rather than sent as null.
            if (cartItem.quantity != null) {
                eventValues.put("af_quantity", cartItem.quantity);
            }
            this.appsFlyer.trackEvent(TelberoApplication.getAppContext(), "af_add_to_cart", eventValues);
            Logger.verbose(this.className, "af_add_to_cart price: " + price + " contentType: " + cartItem.contentType + " contentId: " + EventRouter.combine(cartItem.id, cartItem.subId), true);
        }
    }

    @Override
    public final void logAddToWishList(final List<CartItem> items, final Map<String, Object> additionalParams) {
        // Sends the same per-item events as logAddToCart under af_add_to_wishlist, but never sends
        // a quantity.
        final Iterator<CartItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            final CartItem cartItem = iterator.next();
            final double price = this.useNetPrice ? cartItem.netPrice : cartItem.price;
            final Map<String, Object> eventValues = new HashMap<String, Object>();
            eventValues.put("af_price", price);
            eventValues.put("af_currency", cartItem.currency);
            eventValues.put("af_content_type", cartItem.contentType);
            eventValues.put("af_content_id", EventRouter.combine(cartItem.id, cartItem.subId));
            this.appsFlyer.trackEvent(TelberoApplication.getAppContext(), "af_add_to_wishlist", eventValues);
            Logger.verbose(this.className, "af_add_to_wishlist price: " + price + " contentType: " + cartItem.contentType + " contentId: " + EventRouter.combine(cartItem.id, cartItem.subId), true);
        }
    }

    @Override
    public final void setCustomValues(final List<Map<String, Object>> appValues, final List<Map<String, Object>> productValues) {
    }

    @Override
    public final void logCompletedRegistration(final String identifier, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        // The identifier argument is sent as the registration method.
        eventValues.put("af_registration_method", identifier);
        this.appsFlyer.trackEvent(TelberoApplication.getAppContext(), "af_complete_registration", eventValues);
        Logger.verbose(this.className, "af_complete_registration registrationMethod: " + String.valueOf(identifier), true);
    }

    @Override
    public final void logCustomEvent(final String eventName, final String category, final String action, final String contentId, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_content_type", EventRouter.combine(category, action));
        eventValues.put("af_content_id", contentId);
        // eventName is used as the event name exactly as given, with no "af_" prefix added.
        // Category and action are combined into the content type, and contentId is sent unchanged.
        this.appsFlyer.trackEvent(TelberoApplication.getAppContext(), eventName, eventValues);
        Logger.verbose(this.className, "Log custom event. eventName: " + String.valueOf(eventName));
    }

    /**
     * The price argument used is picked by useNetPrice and unboxed, so a null in the chosen
     * argument throws NullPointerException. Every other value is added only when non-null.
     */
    @Override
    public final void logInitiatedCheckout(final Double subTotal, final Double grandTotal, final String currency, final String paymentMethod, final Double itemCount, final Boolean paymentInfoAvailable, final String shippingMethod) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        final double value = this.useNetPrice ? subTotal : grandTotal;
        eventValues.put("af_price", value);
        if (shippingMethod != null) {
            // The shipping method fills "af_content_type" and the payment method "af_content_id".
            eventValues.put("af_content_type", shippingMethod);
        }
        if (paymentMethod != null) {
            eventValues.put("af_content_id", paymentMethod);
        }
        if (itemCount != null) {
            // The count is truncated to an int, so an item count of 2.9 is sent as 2.
            eventValues.put("af_quantity", itemCount.intValue());
        }
        if (paymentInfoAvailable != null) {
            eventValues.put("af_payment_info_available", paymentInfoAvailable);
        }
        if (currency != null) {
            eventValues.put("af_currency", currency);
        }
        this.appsFlyer.trackEvent(TelberoApplication.getAppContext(), "af_initiated_checkout", eventValues);
        Logger.verbose(this.className, "af_initiated_checkout contentType: " + shippingMethod + " contentId: " + paymentMethod, true);
    }

    @Override
    public final void logInvite(final String network, final String target, final String action, final String actionTarget, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        // Uses the same value layout as logShare and logLike: network as content type, target
        // combined with action as the description, and action target as the item id.
        eventValues.put("af_content_type", network);
        eventValues.put("af_description", EventRouter.combine(target, action));
        eventValues.put(AppsFlyerConstants.PARAM_ITEM_ID, actionTarget);
        this.appsFlyer.trackEvent(TelberoApplication.getAppContext(), "af_invite", eventValues);
        Logger.verbose(this.className, "af_invite type: " + network + " id: " + target, true);
    }

    /**
     * The network is the content type, target plus action form the description, and the action
     * target is the item id. The map argument is not used.
     */
    @Override
    public final void logLike(final String network, final String target, final String action, final String actionTarget, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_content_type", network);
        eventValues.put("af_description", EventRouter.combine(target, action));
        eventValues.put(AppsFlyerConstants.PARAM_ITEM_ID, actionTarget);
        this.appsFlyer.trackEvent(TelberoApplication.getAppContext(), AppsFlyerConstants.EVENT_CUSTOM_INVITE, eventValues);
        Logger.verbose(this.className, AppsFlyerConstants.EVENT_CUSTOM_INVITE + " type: " + network + " id: " + target, true);
    }

    /**
     * Intro slider events are accepted and dropped, and the skip, next and previous variants below
     * do the same.
     */
    @Override
    public final void logIntroSliderShow(final int position, final boolean isLive) {
    }

    @Override
    public final void logLogin(final String accountId, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        // The account id is sent in the content type slot, and no other value is added.
        eventValues.put("af_content_type", accountId);
        this.appsFlyer.trackEvent(TelberoApplication.getAppContext(), "af_login", eventValues);
        Logger.verbose(this.className, "af_login", true);
    }

    @Override
    public final void logIntroSliderSkip(final int position, final boolean isLive) {
    }

    @Override
    public final void logIntroSliderNext(final int position, final boolean isLive) {
    }

    @Override
    public final void logOpenedFromPushNotification(final Map<String, Object> additionalParams) {
        // Sent with an empty map, so nothing from the argument reaches AppsFlyer.
        this.appsFlyer.trackEvent(TelberoApplication.getAppContext(), "af_opened_from_push_notification", new HashMap<String, Object>());
        Logger.verbose(this.className, "af_opened_from_push_notification", true);
    }

    @Override
    public final void logIntroSliderPrevious(final int position, final boolean isLive) {
    }

    @Override
    public final void setCampaignWithUrl(final String uri) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        // The URI is sent unchanged under the URL key as a deep link event.
        eventValues.put(AppsFlyerConstants.PARAM_URL, uri);
        this.appsFlyer.trackEvent(TelberoApplication.getAppContext(), AppsFlyerConstants.EVENT_DEEP_LINK, eventValues);
        Logger.verbose(this.className, AppsFlyerConstants.EVENT_DEEP_LINK + " url: " + uri, true);
    }

    @Override
    public final void logPageView(final String category, final String action, final String label, final String value, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        // category is not sent. action becomes the content type, and label combined with value
        // becomes the content id.
        eventValues.put("af_content_type", action);
        eventValues.put("af_content_id", EventRouter.combine(label, value));
        this.appsFlyer.trackEvent(TelberoApplication.getAppContext(), "af_content_view", eventValues);
        Logger.verbose(this.className, "af_content_view contentType: " + action + " contentId: " + EventRouter.combine(label, value), true);
    }

    @Override
    public final void setSessionStart(final String identifier) {
    }

    /**
     * The user id, lifetime value and segment are ignored here, as is the session start identifier
     * above.
     */
    @Override
    public final void setUserId(final String identifier, final Double lifetimeValue, final String segment) {
    }

    @Override
    public final void logPurchase(final String orderId, final String currency, final Double subTotal, final Double grandTotal, final Double taxValue, final Double tax, final Double shipping, final String shippingMethod, final String paymentMethod, final List<Item> products, final List<CartItem> items, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_content_id", orderId);
        eventValues.put("af_currency", currency);
        if (paymentMethod != null) {
            eventValues.put("af_content_type", paymentMethod);
        }
        // items must not be null. af_quantity counts list entries, not units, so two cart items of
        // quantity 3 each give af_quantity 2.
        eventValues.put("af_quantity", items.size());
        // The chosen total is unboxed, so a null subTotal in net mode or a null grandTotal in
        // gross mode throws NullPointerException. Products, tax, shipping and the shipping method
        // are not sent.
        final double value = this.useNetPrice ? subTotal : grandTotal;
        eventValues.put("af_revenue", value);
        this.appsFlyer.trackEvent(TelberoApplication.getAppContext(), "af_purchase", eventValues);
        Logger.verbose(this.className, "logPurchase value: " + value + " type: " + paymentMethod, true);
    }

    @Override
    public final void logSearch(final String searchQuery, final Boolean success, final String identifier, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        // Every value is optional, and with all three null, af_search is still sent with an empty
        // map.
        if (searchQuery != null) {
            eventValues.put("af_search_string", searchQuery);
        }
        if (success != null) {
            eventValues.put("af_success", success);
        }
        if (identifier != null) {
            eventValues.put("af_content_type", identifier);
        }
        this.appsFlyer.trackEvent(TelberoApplication.getAppContext(), "af_search", eventValues);
        Logger.verbose(this.className, "af_search contentType: " + identifier + " query: " + searchQuery, true);
    }

    @Override
    public final void logShare(final String network, final String target, final String action, final String actionTarget, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_content_type", network);
        eventValues.put("af_description", EventRouter.combine(target, action));
        eventValues.put(AppsFlyerConstants.PARAM_ITEM_ID, actionTarget);
        this.appsFlyer.trackEvent(TelberoApplication.getAppContext(), "af_share", eventValues);
        Logger.verbose(this.className, "af_share type: " + network + " id: " + target, true);
    }

    @Override
    public final void logUserTiming(final String category, final String action, final String name, final Long optLabel, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        // The timed event name nests two combinations: category with action first, then that
        // result with name. optLabel is sent unchanged as the interval, even when it is null.
        eventValues.put(AppsFlyerConstants.PARAM_TIMED_EVENT_NAME, EventRouter.combine(EventRouter.combine(category, action), name));
        eventValues.put(AppsFlyerConstants.PARAM_TIMED_EVENT_INTERVAL, optLabel);
        this.appsFlyer.trackEvent(TelberoApplication.getAppContext(), AppsFlyerConstants.EVENT_TIMED, eventValues);
        Logger.verbose(this.className, AppsFlyerConstants.EVENT_TIMED + " category-action: " + category + "-" + action + " interval: " + optLabel, true);
    }
}
