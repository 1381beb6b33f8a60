/*
 * Sends the app's tracking calls to the Facebook App Events logger through one shared instance.
 * getInstance builds that instance once, using a synchronized second check. The constructor
 * initializes the Facebook SDK if needed, activates the app and logs an activation event. Later
 * calls reuse the instance whatever arguments they pass. Each log method maps its arguments into a
 * Bundle of fb_ keys, hands it to the shared AppEventsLogger and writes a verbose line to the app
 * log. useNetPrice, set once in the constructor, picks net or gross amounts for every priced
 * event, and loggedPurchases keeps a purchase from being reported twice by the same instance.
 */
package com.telbero.android.lib.controller.analytics.facebook;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.log.Logger;
import com.telbero.android.tracking.BaseTracker;
import com.telbero.android.tracking.EventRouter;
import com.telbero.android.tracking.events.CartItem;
import com.telbero.android.tracking.events.Item;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public class FacebookTrackerBuilder extends BaseTracker {

    /**
     * The single shared tracker. syncInit sets it and release clears it, after which the next
     * getInstance call builds a new one from its own arguments.
     */
    private static FacebookTrackerBuilder instance;
    private String logTag = this.getClass().getSimpleName();
    private AppEventsLogger facebookLogger;
    /**
     * Transaction ids already sent through logPurchase. The list grows for the whole life of the
     * instance and is the only check against sending the same purchase twice.
     */
    private List<String> loggedPurchases;

    private FacebookTrackerBuilder(final String identifier, final Boolean trackNetPrice,
                                  final Map<String, Object> config) {
        super(identifier, config);

        // The SDK is initialized only when it reports it is not yet initialized, so an instance
        // built again after release reuses the existing SDK setup and skips this warning.
        if (!FacebookSdk.isInitialized()) {
            //initialize the facebook SDK
            FacebookSdk.sdkInitialize(TelberoApplication.getAppContext());
            Logger.warning(logTag, "Initializing FacebookSdk.", true);
        }

        // A null flag counts as false, so gross prices are the default.
        this.useNetPrice = trackNetPrice != null && trackNetPrice;
        this.loggedPurchases = new ArrayList<>();

        // Activates app events for the application, then logs an explicit activation event through
        // the new logger. onResume repeats only the activateApp call, not the event.
        AppEventsLogger.activateApp(TelberoApplication.getInstance());
        facebookLogger = AppEventsLogger.newLogger(TelberoApplication.getAppContext());
        facebookLogger.logEvent("fb_mobile_activate_app", null);
    }

    /**
     * Checks for null a second time under the class lock, so two threads that both saw null in
     * getInstance still create only one tracker.
     */
    private static synchronized void syncInit(final String identifier, final Boolean trackNetPrice, final Map<String, Object> config) {
        if (FacebookTrackerBuilder.instance == null) {
            FacebookTrackerBuilder.instance = new FacebookTrackerBuilder(identifier, trackNetPrice, config);
        }
    }

    /**
     * Returns the shared tracker. The arguments only take effect on the first call, or on the
     * first call after release. Any later call logs a warning naming the ignored identifier and
     * returns the existing tracker unchanged.
     */
    public static FacebookTrackerBuilder getInstance(final String identifier, final Boolean trackNetPrice,
                                                     final Map<String, Object> config) {
        if (FacebookTrackerBuilder.instance == null) {
            FacebookTrackerBuilder.syncInit(identifier, trackNetPrice, config);

            return FacebookTrackerBuilder.instance;
        }
        Logger.warning("SGTrackingServiceFacebook", "Tracker is initialized already. No new tracker will be initialized for identifier -> " + identifier, true);

        return FacebookTrackerBuilder.instance;
    }

    @Override
    public final void release() {
        // Only drops the static reference. The next getInstance call creates a new logger and
        // starts with an empty purchase list, so an earlier transaction id could be logged again.
        FacebookTrackerBuilder.instance = null;
    }

    @Override
    public final void onResume() {
        // Re-activates the app with the SDK on resume. No event is logged here.
        AppEventsLogger.activateApp(TelberoApplication.getInstance());
    }

    @Override
    public final void logAddedPaymentInfo(final Boolean paymentInfoSuccess, final String paymentMethod, final Map<String, Object> viewObject) {
        Bundle parameters = new Bundle();
        // fb_success is sent as 1 or 0 and left out when the outcome is null. The payment method
        // and view object are not sent.
        if (paymentInfoSuccess != null) {
            parameters.putInt("fb_success", paymentInfoSuccess ? 1 : 0);
        }
        facebookLogger.logEvent("fb_mobile_add_payment_info", parameters);
        Logger.verbose(logTag, "fb_mobile_add_payment_info success: " + paymentInfoSuccess, true);
    }

    @Override
    public final void logAddToCart(final List<CartItem> cartItemArray, final Map<String, Object> viewObject) {

        // Logs one add-to-cart event per item, so an empty list logs nothing.
        for (CartItem cartItem : cartItemArray) {

            Bundle cartParameters = new Bundle();
            cartParameters.putString("fb_currency", cartItem.currency);
            cartParameters.putString("fb_content_type", cartItem.contentType);
            cartParameters.putString("fb_content_id", cartItem.id);

            // fb_num_items is added only when the quantity is known.
            if (cartItem.quantity != null) {
                cartParameters.putDouble("fb_num_items", cartItem.quantity);
            }

            // The event value is the unit price times the quantity, and a missing quantity counts
            // as 1. For example, a chosen price of 2.5 with quantity 3 logs 7.5, while quantity
            // null logs 2.5 with no fb_num_items.
            double itemPrice = this.useNetPrice ? cartItem.netPrice : cartItem.price;
            double itemQuantity = cartItem.quantity != null ? cartItem.quantity : 1;
            double price = itemPrice * itemQuantity;

            facebookLogger.logEvent("fb_mobile_add_to_cart", price, cartParameters);
            Logger.verbose(logTag, "fb_mobile_add_to_cart price: " + price + " contentType: " + cartItem.contentType + " contentId: " + cartItem.id, true);
        }

    }

    @Override
    public final void logAddToWishList(final List<CartItem> cartItemArray, final Map<String, Object> viewObject) {
        for (CartItem cartItem : cartItemArray) {

            Bundle cartParameters = new Bundle();
            cartParameters.putString("fb_currency", cartItem.currency);
            cartParameters.putString("fb_content_type", cartItem.contentType);
            cartParameters.putString("fb_content_id", cartItem.id);

            // Unlike add to cart, the wishlist value is the single unit price, with no quantity
            // factor and no fb_num_items.
            double price = this.useNetPrice ? cartItem.netPrice : cartItem.price;

            facebookLogger.logEvent("fb_mobile_add_to_wishlist", price, cartParameters);
            Logger.verbose(logTag, "fb_mobile_add_to_wishlist price: " + price + " contentType: " + cartItem.contentType + " contentId: " + cartItem.id, true);
        }
    }

    @Override
    public final void logCompletedRegistration(final String signMethod, final Map<String, Object> viewObject) {
        Bundle registrationParameters = new Bundle();
        registrationParameters.putString("fb_registration_method", signMethod);
        facebookLogger.logEvent("fb_mobile_complete_registration", registrationParameters);
        Logger.verbose(logTag, "fb_mobile_complete_registration registrationMethod: " + signMethod, true);
    }

    @Override
    public final void logCustomEvent(final String ecommerce,
                        final String category, final String action, final String label, final Map<String, Object> combinedViewObject) {

        Bundle eventParameters = new Bundle();
        // Category and action are joined by EventRouter.combine into the content type, and the
        // label becomes the content id.
        eventParameters.putString("fb_content_type", EventRouter.combine(category, action));
        eventParameters.putString("fb_content_id", label);
        // The event name is the caller's ecommerce argument, not a fixed fb_ name. The parameters
        // are whatever EventRouter.mergeParameters returns for this bundle and the view object.
        facebookLogger.logEvent(ecommerce, EventRouter.mergeParameters(eventParameters, combinedViewObject));
        Logger.verbose(logTag, "eventName: " + ecommerce);
    }

    @Override
    public final void logInitiatedCheckout(
            final Double subTotal, final Double grandTotal, final String currency,
            final String paymentMethod, final Double itemCount, final Boolean paymentInfoAvailable, final String shippingMethod) {

        Bundle checkoutParameters = new Bundle();

        // Each descriptive field is added only when it is non-null, so the bundle may be empty.
        if (shippingMethod != null) {
            checkoutParameters.putString("fb_content_type", shippingMethod);
        }

        if (paymentMethod != null) {
            checkoutParameters.putString("fb_content_id", paymentMethod);
        }

        if (itemCount != null) {
            // The item count is truncated to an int, so 2.9 is sent as 2.
            checkoutParameters.putInt("fb_num_items", itemCount.intValue());
        }

        if (paymentInfoAvailable != null) {
            checkoutParameters.putInt("fb_payment_info_available", paymentInfoAvailable ? 1 : 0);
        }

        if (currency != null) {
            checkoutParameters.putString("fb_currency", currency);
        }

        // Net pricing reports subTotal and gross pricing reports grandTotal. The chosen total is
        // unboxed to double, so it must be non-null.
        double itemPrice = this.useNetPrice ? subTotal : grandTotal;
        facebookLogger.logEvent("fb_mobile_initiated_checkout", itemPrice, checkoutParameters);
        Logger.verbose(logTag, "fb_mobile_initiated_checkout contentType: " + shippingMethod + " contentId: " + paymentMethod, true);

    }

    @Override
    public final void logInvite(final String network, final String target, final String action, final String actionTarget, final Map<String, Object> viewObject) {
        Bundle inviteParameters = new Bundle();
        // For invite, like and share, network becomes the content type, target the content id and
        // actionTarget fb_network. The action argument is not sent.
        inviteParameters.putString("fb_content_type", network);
        inviteParameters.putString("fb_content_id", target);
        inviteParameters.putString("fb_network", actionTarget);
        facebookLogger.logEvent("fb_mobile_invite", inviteParameters);
        Logger.verbose(logTag, "fb_mobile_invite contentType: " + network + " contentId: " + target, true);
    }

    @Override
    public final void logLike(final String network, final String target, final String action, final String actionTarget, final Map<String, Object> viewObject) {
        Bundle eventParameters = new Bundle();
        eventParameters.putString("fb_content_type", network);
        eventParameters.putString("fb_content_id", target);
        eventParameters.putString("fb_network", actionTarget);
        facebookLogger.logEvent("fb_mobile_like", eventParameters);
        Logger.verbose(logTag, "fb_mobile_like contentType: " + network + " contentId: " + target, true);
    }

    @Override
    public final void logLogin(final String loginType, final Map<String, Object> viewObject) {
        Bundle eventParameters = new Bundle();
        // Only the login type is sent, as the content type.
        eventParameters.putString("fb_content_type", loginType);
        facebookLogger.logEvent("fb_mobile_login", eventParameters);
        Logger.verbose(logTag, "fb_mobile_login loginType: " + loginType, true);
    }

    @Override
    public final void logOpenedFromPushNotification(final Map<String, Object> viewObject) {
        // Logged with no parameters.
        facebookLogger.logEvent("fb_mobile_opened_push", null);
        Logger.verbose(logTag, "fb_mobile_opened_push", true);
    }

    @Override
    public final void logPageView(final String category, final String action, final String label, final String value, final Map<String, Object> viewObject) {

        Bundle viewControllerParameters = new Bundle();
        // Only action and label are sent, as content type and content id. Category and value stay
        // out of the event.
        viewControllerParameters.putString("fb_content_type", action);
        viewControllerParameters.putString("fb_content_id", label);
        facebookLogger.logEvent("fb_mobile_content_view", viewControllerParameters);
        Logger.verbose(logTag, "fb_mobile_content_view contentType: " + action + " contentId: " + label, true);
    }

    @Override
    public final void logPurchase(
            final String transactionId, final String currencyCode, final Double totalNetRevenue,
            final Double totalRevenue, final Double taxValue, final Double tax, final Double shipping,
            final String shippingMethod, final String paymentMethod,
            final List<Item> products,
            final List<CartItem> cartItemArray, final Map<String, Object> viewObject) {

        boolean doLogging = false;

        // The duplicate check runs before anything else. The id is recorded before the event is
        // built, so if building it throws, a retry with the same id is still treated as already
        // logged.
        if (!this.loggedPurchases.contains(transactionId)) {
            loggedPurchases.add(transactionId);
            doLogging = true;
        }

        if (doLogging) {

            // Net pricing uses totalNetRevenue and gross uses totalRevenue. The chosen value must
            // be non-null. BigDecimal(double) keeps the exact binary value of the double rather
            // than its shortest decimal form.
            BigDecimal orderTotal = new BigDecimal(this.useNetPrice ? totalNetRevenue : totalRevenue);
            // Currency.getInstance expects an ISO 4217 code and throws for a null or unknown code.
            Currency currency = Currency.getInstance(currencyCode);

            Bundle params = new Bundle();
            params.putString("fb_content_id", transactionId);
            // Counts cart entries, not summed quantities. Two entries of quantity 3 each give 2.
            params.putInt("fb_num_items", cartItemArray.size());
            if (paymentMethod != null) params.putString("fb_content_type", paymentMethod);

            facebookLogger.logPurchase(orderTotal, currency, params);
            Logger.verbose(logTag, "logPurchase value: " + orderTotal + " type: " + paymentMethod, true);
        } else {
            // A repeated transaction id produces this warning, which includes the shop id, instead
            // of a second purchase event.
            String message = logTag + "- Purchase " + transactionId + " is logged already. For shop: " + AppConfig.shopId;
            Logger.warning(logTag, message, true);
        }
    }

    @Override
    public final void logSearch(final String searchTerm, final Boolean searchSuccess, final String handler, final Map<String, Object> viewObject) {

        Bundle searchParameters = new Bundle();
        // Each search field is optional and is added only when non-null.
        if (searchTerm != null) {
            searchParameters.putString("fb_search_string", searchTerm);
        }

        if (searchSuccess != null) {
            searchParameters.putInt("fb_success", searchSuccess ? 1 : 0);
        }

        if (handler != null) {
            searchParameters.putString("fb_content_type", handler);
        }

        facebookLogger.logEvent("fb_mobile_search", searchParameters);
        Logger.verbose(logTag, "fb_mobile_search contentType: " + handler + " query: " + searchTerm, true);
    }

    @Override
    public final void logShare(final String network, final String target, final String action, final String actionTarget, final Map<String, Object> viewObject) {

        Bundle shareParameters = new Bundle();
        shareParameters.putString("fb_content_type", network);
        shareParameters.putString("fb_content_id", target);
        shareParameters.putString("fb_network", actionTarget);
        facebookLogger.logEvent("fb_mobile_share", shareParameters);
        Logger.verbose(logTag, "fb_mobile_share contentType: " + network + " contentId: " + target, true);
    }

    @Override
    public final void logUserTiming(final String timingCategory, final String timingValue, final String timingVariable, final Long timingLabel, final Map<String, Object> viewObject) {

        Bundle timingParameters = new Bundle();
        // The id nests two combines: category with value first, then that result with variable.
        // putLong unboxes timingLabel, so it must be non-null.
        timingParameters.putString("fb_timing_event_id", EventRouter.combine(EventRouter.combine(timingCategory, timingValue), timingVariable));
        timingParameters.putLong("fb_interval", timingLabel);
        facebookLogger.logEvent("fb_mobile_user_timing", timingParameters);
        Logger.verbose(logTag, "fb_mobile_user_timing category-action: " + timingCategory + "-" + timingValue + " interval: " + timingLabel, true);

    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void setCustomValues(final List<Map<String, Object>> pRoute, final List<Map<String, Object>> pIds) {

        //not implemented
    }

    @Override
    public final void setCampaignWithUrl(final String url) {
        Bundle campaignParameters = new Bundle();
        // The whole URL is sent as fb_url, without extracting any query parameters.
        campaignParameters.putString("fb_url", url);
        facebookLogger.logEvent("fb_mobile_campaign", campaignParameters);
        Logger.verbose(logTag, "fb_mobile_campaign url: " + url, true);
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void setSessionStart(final String url) {
        //not implemented
    }

    @Override
    public final void setUserId(final String userId, final Double years, final String gender) {
        // The user id is set statically on AppEventsLogger, so it is not tied to this instance.
        AppEventsLogger.setUserID(userId);
        Bundle userParameters = new Bundle();
        if (years != null) {
            // Age is truncated to an int, so 34.9 is sent as 34.
            userParameters.putInt("fb_age", years.intValue());
        }
        if (gender != null) {
            // Gender goes under the $gender key only when it is non-null.
            userParameters.putString("$gender", gender);
        }
        AppEventsLogger.setUserData(userParameters);
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void logIntroSliderShow(final int pIndex, final boolean pIndexIsString) {
        //not implemented
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void logIntroSliderSkip(final int pIndex, final boolean pTrueForCustomDimension) {
        //not implemented
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void logIntroSliderNext(final int pIndex, final boolean pTrueForCustomDimension) {
        //not implemented
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void logIntroSliderPrevious(final int pIndex, final boolean pTrueForCustomDimension) {
        //not implemented
    }

}
