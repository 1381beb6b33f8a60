package com.telbero.android.lib.controller.tracking.trackers.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.ab;
import com.appsflyer.ag;
import com.appsflyer.d;
import com.appsflyer.i;
import com.appsflyer.i$2;
import com.appsflyer.j;
import com.appsflyer.q;
import com.appsflyer.r$3;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.log.Logger;
import com.telbero.android.tracking.EventRouter;
import com.telbero.android.tracking.Tracker;
import com.telbero.android.tracking.model.CartItem;
import com.telbero.android.tracking.model.Item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton tracker that maps the shared tracking calls to "af_" events. Net or gross prices are
 * chosen by the useNetPrices flag set at construction.
 */
public class AppsFlyerTracker extends Tracker {
    private static AppsFlyerTracker instance;
    private i appsFlyer;
    private String className = this.getClass().getSimpleName();
    private String devKey;

    private AppsFlyerTracker(final String identifier, final String devkey, final Boolean contentViewItemCartCart, final Map<String, Object> additionalParams) {
        super(identifier, additionalParams);
        // A null flag counts as false, so gross prices are used.
        this.useNetPrices = contentViewItemCartCart != null && contentViewItemCartCart;
        this.devKey = devkey;
        this.appsFlyer = i.a();
        final i appsFlyer = this.appsFlyer;
        final Context applicationContext = SGAbstractApplication.getAppContext();
        // Connect to the install referrer service once
        if (i.a(applicationContext)) {
            if (appsFlyer.d_3 == null) {
                appsFlyer.d_3 = new q();
                final q appsFlyerInstallReferrerListener = appsFlyer.d_3;
                appsFlyerInstallReferrerListener.b = appsFlyer;
                appsFlyerInstallReferrerListener.a = InstallReferrerClient.newBuilder(applicationContext).build();
                try {
                    appsFlyerInstallReferrerListener.a.startConnection(appsFlyerInstallReferrerListener);
                } catch (Exception ex) {
                    d.a(ex);
                }
            }
            else {
                d.e("AFInstallReferrer instance already created");
            }
        }
        appsFlyer.a(applicationContext, devkey, null, null, "", null);
        final i appsFlyer2 = this.appsFlyer;
        final Application application = SGAbstractApplication.getApplicationInstance();
        // Start tracking for the whole application
        ag.a().a("startTracking", devkey);
        d.d(String.format("Starting AppsFlyer Tracking: (v%s.%s)", "4.8.11", "383"));
        d.d("Build Number: 383");
        j.a().b(application.getApplicationContext());
        // A non-empty devkey is stored and used. An empty one falls back to the stored
        // "AppsFlyerKey". If neither exists, the constructor returns early: the instance is still
        // created, but lifecycle callbacks are never registered.
        if (!TextUtils.isEmpty(devkey)) {
            j.a().a("AppsFlyerKey", devkey);
            r$3.a(devkey);
        }
        else if (TextUtils.isEmpty(j.a().a("AppsFlyerKey"))) {
            d.e("ERROR: AppsFlyer SDK is not initialized! You must provide AppsFlyer Dev-Key either in the 'init' API method (should be called on Application's onCreate),or in the startTracking API method (should be called on Activity's onCreate).");
            return;
        }
        j.a().b(application.getApplicationContext());
        // From API 14 on, the activity lifecycle callbacks are registered only once, guarded by g
        // being null. Below API 14 the foreground event is triggered here directly.
        if (Build.VERSION.SDK_INT >= 14) {
            if (Build.VERSION.SDK_INT >= 14 && appsFlyer2.g == null) {
                ab.a();
                appsFlyer2.g = new i$2(appsFlyer2);
                ab.b().b = appsFlyer2.g;
                if (Build.VERSION.SDK_INT >= 14) {
                    application.registerActivityLifecycleCallbacks(ab.a);
                }
            }
        }
        else {
            d.d("SDK<14 call trackEvent manually");
            d.d("onBecameForeground");
            i.a().e_3 = System.currentTimeMillis();
            i.a().b(application, null, null);
            d.a();
        }
    }

    /**
     * Double-checked creation of the singleton. Only the call that finds no instance returns it.
     * Any later call logs a warning and returns null, and its arguments are ignored.
     */
    public static AppsFlyerTracker getInstance(final String identifier, final String devkey, final Boolean contentViewItemCartCart, final Map<String, Object> additionalParams) {
        AppsFlyerTracker singleton = null;
        if (AppsFlyerTracker.instance == null) {
            synchronized (AppsFlyerTracker.class) {
                if (AppsFlyerTracker.instance == null) {
                    AppsFlyerTracker.instance = new AppsFlyerTracker(identifier, devkey, contentViewItemCartCart, additionalParams);
                }
            }
            singleton = AppsFlyerTracker.instance;
        }
        else {
            Logger.warning("SGTrackingServiceAppsFlyer", "Tracker is initialized already. No new tracker will be initialized for identifier -> " + String.valueOf(identifier), true);
        }
        return singleton;
    }

    @Override
    public final void init() {
    }

    @Override
    public final void logAddPaymentInfo(final Boolean contentViewItemCartCart, final String identifier, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_success", contentViewItemCartCart);
        this.appsFlyer.a(SGAbstractApplication.getAppContext(), "af_add_payment_info", eventValues);
        Logger.verbose(this.className, "af_add_payment_info success: " + String.valueOf(contentViewItemCartCart), true);
    }

    /**
     * Sends one "af_add_to_cart" event per item, so an empty list sends nothing. "af_quantity" is
     * added only when the item has one.
     */
    @Override
    public final void logAddToCart(final List<CartItem> items, final Map<String, Object> additionalParams) {
        final Iterator<CartItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            final CartItem cartItem = iterator.next();
            final double price = this.useNetPrices ? cartItem.netPrice : cartItem.grossPrice;
            final Map<String, Object> eventValues = new HashMap<String, Object>();
            eventValues.put("af_price", price);
            eventValues.put("af_currency", cartItem.currency);
            eventValues.put("af_content_type", cartItem.contentType);
            eventValues.put("af_content_id", EventRouter.combine(cartItem.contentId, cartItem.contentSubId));
            if (cartItem.quantity != null) {
                eventValues.put("af_quantity", cartItem.quantity);
            }
            this.appsFlyer.a(SGAbstractApplication.getAppContext(), "af_add_to_cart", eventValues);
            Logger.verbose(this.className, "af_add_to_cart price: " + price + " contentType: " + cartItem.contentType + " contentId: " + EventRouter.combine(cartItem.contentId, cartItem.contentSubId), true);
        }
    }

    /**
     * Same as logAddToCart but without quantity: one "af_add_to_wishlist" event per item.
     */
    @Override
    public final void logAddToWishlist(final List<CartItem> items, final Map<String, Object> additionalParams) {
        final Iterator<CartItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            final CartItem cartItem = iterator.next();
            final double price = this.useNetPrices ? cartItem.netPrice : cartItem.grossPrice;
            final Map<String, Object> eventValues = new HashMap<String, Object>();
            eventValues.put("af_price", price);
            eventValues.put("af_currency", cartItem.currency);
            eventValues.put("af_content_type", cartItem.contentType);
            eventValues.put("af_content_id", EventRouter.combine(cartItem.contentId, cartItem.contentSubId));
            this.appsFlyer.a(SGAbstractApplication.getAppContext(), "af_add_to_wishlist", eventValues);
            Logger.verbose(this.className, "af_add_to_wishlist price: " + price + " contentType: " + cartItem.contentType + " contentId: " + EventRouter.combine(cartItem.contentId, cartItem.contentSubId), true);
        }
    }

    @Override
    public final void setConversionData(final List<Map<String, Object>> installData, final List<Map<String, Object>> attributionData) {
    }

    @Override
    public final void logCompleteRegistration(final String identifier, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_registration_method", identifier);
        this.appsFlyer.a(SGAbstractApplication.getAppContext(), "af_complete_registration", eventValues);
        Logger.verbose(this.className, "af_complete_registration registrationMethod: " + String.valueOf(identifier), true);
    }

    /**
     * The content type is category and action combined through EventRouter.combine. The event name
     * is passed through unchanged.
     */
    @Override
    public final void logCustomEvent(final String eventName, final String category, final String action, final String contentId, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_content_type", EventRouter.combine(category, action));
        eventValues.put("af_content_id", contentId);
        this.appsFlyer.a(SGAbstractApplication.getAppContext(), eventName, eventValues);
        Logger.verbose(this.className, "Log custom event. eventName: " + String.valueOf(eventName));
    }

    /**
     * The price argument used is picked by useNetPrices and unboxed, so a null in the chosen
     * argument throws NullPointerException. Every other value is added only when non-null.
     */
    @Override
    public final void logInitiatedCheckout(final Double extraPrice1Excl, final Double extraPrice1Incl, final String contentId, final String contentType, final Double extraPrice2, final Boolean setGaDimension8True, final String price) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        final double value = this.useNetPrices ? extraPrice1Excl : extraPrice1Incl;
        eventValues.put("af_price", value);
        if (contentId != null) {
            // contentId fills "af_content_type" and contentType fills "af_content_id". The log
            // line below uses the same pairing.
            eventValues.put("af_content_type", contentId);
        }
        if (contentType != null) {
            eventValues.put("af_content_id", contentType);
        }
        if (extraPrice2 != null) {
            // The quantity is truncated to an int, so 2.9 is sent as 2.
            eventValues.put("af_quantity", extraPrice2.intValue());
        }
        if (setGaDimension8True != null) {
            eventValues.put("af_payment_info_available", setGaDimension8True);
        }
        if (price != null) {
            eventValues.put("af_currency", price);
        }
        this.appsFlyer.a(SGAbstractApplication.getAppContext(), "af_initiated_checkout", eventValues);
        Logger.verbose(this.className, "af_initiated_checkout contentType: " + contentId + " contentId: " + contentType, true);
    }

    @Override
    public final void logInvite(final String identifier, final String type, final String price, final String quantity, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_content_type", identifier);
        eventValues.put("af_description", EventRouter.combine(type, price));
        eventValues.put(AppsFlyerConstants.PARAM_ITEM_ID, quantity);
        this.appsFlyer.a(SGAbstractApplication.getAppContext(), "af_invite", eventValues);
        Logger.verbose(this.className, "af_invite type: " + identifier + " id: " + type, true);
    }

    /**
     * Parameters map by position: additionalParams becomes the content type, identifier plus type
     * form the description, and price is the item id. The map argument is not used.
     */
    @Override
    public final void logCustomInvite(final String additionalParams, final String identifier, final String type, final String price, final Map<String, Object> quantity) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_content_type", additionalParams);
        eventValues.put("af_description", EventRouter.combine(identifier, type));
        eventValues.put(AppsFlyerConstants.PARAM_ITEM_ID, price);
        this.appsFlyer.a(SGAbstractApplication.getAppContext(), AppsFlyerConstants.EVENT_CUSTOM_INVITE, eventValues);
        Logger.verbose(this.className, AppsFlyerConstants.EVENT_CUSTOM_INVITE + " type: " + additionalParams + " id: " + identifier, true);
    }

    @Override
    public final void setFlagOne(final int postCount, final boolean enabled) {
    }

    @Override
    public final void logLogin(final String quantity, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_content_type", quantity);
        this.appsFlyer.a(SGAbstractApplication.getAppContext(), "af_login", eventValues);
        Logger.verbose(this.className, "af_login", true);
    }

    @Override
    public final void setFlagTwo(final int postCount, final boolean enabled) {
    }

    @Override
    public final void setFlagThree(final int postCount, final boolean enabled) {
    }

    @Override
    public final void logPushNotificationOpened(final Map<String, Object> additionalParams) {
        // Sent with an empty value map; additionalParams is ignored.
        this.appsFlyer.a(SGAbstractApplication.getAppContext(), "af_opened_from_push_notification", new HashMap<String, Object>());
        Logger.verbose(this.className, "af_opened_from_push_notification", true);
    }

    @Override
    public final void setFlagFour(final int postCount, final boolean enabled) {
    }

    @Override
    public final void logDeepLinkOpened(final String uri) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put(AppsFlyerConstants.PARAM_URL, uri);
        this.appsFlyer.a(SGAbstractApplication.getAppContext(), AppsFlyerConstants.EVENT_DEEP_LINK, eventValues);
        Logger.verbose(this.className, AppsFlyerConstants.EVENT_DEEP_LINK + " url: " + uri, true);
    }

    @Override
    public final void logContentView(final String additionalParams, final String identifier, final String contentId, final String type, final Map<String, Object> contentSubId) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_content_type", identifier);
        eventValues.put("af_content_id", EventRouter.combine(contentId, type));
        this.appsFlyer.a(SGAbstractApplication.getAppContext(), "af_content_view", eventValues);
        Logger.verbose(this.className, "af_content_view contentType: " + identifier + " contentId: " + EventRouter.combine(contentId, type), true);
    }

    @Override
    public final void setCustomerUserId(final String identifier) {
    }

    @Override
    public final void logRevenue(final String identifier, final Double eventName, final String type) {
    }

    /**
     * "af_quantity" counts entries in items, not the sum of their quantities, so items must be
     * non-null. The chosen total is unboxed, so a null total throws NullPointerException.
     */
    @Override
    public final void logPurchase(final String contentId, final String purchaseOrderId, final Double purchaseTotalNet, final Double purchaseTotalGross, final Double extraParams1, final Double extraParam2, final Double extraParam3, final String currency, final String contentType, final List<Item> params, final List<CartItem> items, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_content_id", contentId);
        eventValues.put("af_currency", currency);
        if (contentType != null) {
            eventValues.put("af_content_type", contentType);
        }
        eventValues.put("af_quantity", items.size());
        final double value = !this.useNetPrices ? purchaseTotalNet : purchaseTotalGross;
        eventValues.put("af_revenue", value);
        this.appsFlyer.a(SGAbstractApplication.getAppContext(), "af_purchase", eventValues);
        Logger.verbose(this.className, "logPurchase value: " + value + " type: " + contentType, true);
    }

    @Override
    public final void logSearch(final String searchQuery, final Boolean success, final String identifier, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        if (searchQuery != null) {
            eventValues.put("af_search_string", searchQuery);
        }
        if (success != null) {
            eventValues.put("af_success", success);
        }
        if (identifier != null) {
            eventValues.put("af_content_type", identifier);
        }
        this.appsFlyer.a(SGAbstractApplication.getAppContext(), "af_search", eventValues);
        Logger.verbose(this.className, "af_search contentType: " + identifier + " query: " + searchQuery, true);
    }

    @Override
    public final void logShare(final String identifier, final String type, final String price, final String quantity, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_content_type", identifier);
        eventValues.put("af_description", EventRouter.combine(type, price));
        eventValues.put(AppsFlyerConstants.PARAM_ITEM_ID, quantity);
        this.appsFlyer.a(SGAbstractApplication.getAppContext(), "af_share", eventValues);
        Logger.verbose(this.className, "af_share type: " + identifier + " id: " + type, true);
    }

    @Override
    public final void logTimedEvent(final String category, final String action, final String name, final Long optLabel, final Map<String, Object> additionalParams) {
        final Map<String, Object> eventValues = new HashMap<String, Object>();
        // The name is built by nesting combine calls: category with action first, then that result
        // with name. The interval is sent as given, and may be null.
        eventValues.put(AppsFlyerConstants.PARAM_TIMED_EVENT_NAME, EventRouter.combine(EventRouter.combine(category, action), name));
        eventValues.put(AppsFlyerConstants.PARAM_TIMED_EVENT_INTERVAL, optLabel);
        this.appsFlyer.a(SGAbstractApplication.getAppContext(), AppsFlyerConstants.EVENT_TIMED, eventValues);
        Logger.verbose(this.className, AppsFlyerConstants.EVENT_TIMED + " category-action: " + category + "-" + action + " interval: " + optLabel, true);
    }
}
