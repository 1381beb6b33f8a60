package com.telbero.android.lib.controller.analytics.facebook;

import android.os.Bundle;
import android.util.Log;

import com.facebook.a.b.d;
import com.facebook.a.g;
import com.facebook.l;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.component.config.AppConfig;
import com.telbero.android.log.Logger;
import com.telbero.android.tracking.BaseTracker;
import com.telbero.android.tracking.EventRouter;
import com.telbero.android.tracking.model.CartItem;
import com.telbero.android.tracking.model.Item;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public class FacebookTrackerBuilder extends BaseTracker {

    private static FacebookTrackerBuilder instance;
    private String logTag = this.getClass().getSimpleName();
    private g facebookLogger;
    private List<String> loggedPurchases;

    private FacebookTrackerBuilder(final String identifier, final Boolean trackNetPrice,
                                  final Map<String, Object> config) {
        super(identifier, config);

        if (!l.a()) {
            //initialize the facebook SDK
            l.a(SGAbstractApplication.getAppContext());
            Logger.warning(logTag, "Initializing FacebookSdk.", true);
        }

        this.useNetPrice = trackNetPrice != null && trackNetPrice;
        this.loggedPurchases = new ArrayList<>();

        g.a(SGAbstractApplication.getApplication());
        facebookLogger = g.a(SGAbstractApplication.getAppContext());
        facebookLogger.a("fb_mobile_activate_app", null);
    }

    private static synchronized void syncInit(final String identifier, final Boolean trackNetPrice, final Map<String, Object> config) {
        if (FacebookTrackerBuilder.instance == null) {
            FacebookTrackerBuilder.instance = new FacebookTrackerBuilder(identifier, trackNetPrice, config);
        }
    }

    public static FacebookTrackerBuilder getInstance(final String identifier, final Boolean trackNetPrice,
                                                     final Map<String, Object> config) {
        if (FacebookTrackerBuilder.instance == null) {
            FacebookTrackerBuilder.syncInit(identifier, trackNetPrice, config);

            return FacebookTrackerBuilder.instance;
        }
        Logger.warning("SGTrackingServiceFacebook", "Tracker is initialized already. No new tracker will be initialized for identifier -> " + identifier, true);

        return null;
    }

    @Override
    public final void reset() {
        FacebookTrackerBuilder.instance = null;
    }

    @Override
    public final void activate() {
        g.a(SGAbstractApplication.getApplication());
    }

    @Override
    public final void trackPaymentInfo(final Boolean paymentInfoSuccess, final String paymentMethod, final Map<String, Object> viewObject) {
        Bundle parameters = new Bundle();
        parameters.putInt("fb_success", paymentInfoSuccess ? 1 : 0);
        facebookLogger.a("fb_mobile_add_payment_info", parameters);
        Logger.verbose(logTag, "fb_mobile_add_payment_info success: " + paymentInfoSuccess, true);
    }

    @Override
    public final void trackAddToCart(final List<CartItem> cartItemArray, final Map<String, Object> viewObject) {

        for (CartItem cartItem : cartItemArray) {

            Bundle cartParameters = new Bundle();
            cartParameters.putString("fb_currency", cartItem.currency);
            cartParameters.putString("fb_content_type", cartItem.contentType);
            cartParameters.putString("fb_content_id", cartItem.id);

            if (cartItem.quantity != null) {
                cartParameters.putDouble("fb_num_items", cartItem.quantity);
            }

            double itemPrice = this.useNetPrice ? cartItem.netPrice : cartItem.price;
            double itemQuantity = cartItem.quantity != null ? cartItem.quantity : 1;
            double price = itemPrice * itemQuantity;

            facebookLogger.a("fb_mobile_add_to_cart", price, cartParameters);
            Logger.verbose(logTag, "fb_mobile_add_to_cart price: " + price + " contentType: " + cartItem.contentType + " contentId: " + cartItem.id, true);
        }

    }

    @Override
    public final void trackAddToWishlist(final List<CartItem> cartItemArray, final Map<String, Object> viewObject) {
        for (CartItem cartItem : cartItemArray) {

            Bundle cartParameters = new Bundle();
            cartParameters.putString("fb_currency", cartItem.currency);
            cartParameters.putString("fb_content_type", cartItem.contentType);
            cartParameters.putString("fb_content_id", cartItem.id);

            double price = this.useNetPrice ? cartItem.netPrice : cartItem.price;

            facebookLogger.a("fb_mobile_add_to_wishlist", price, cartParameters);
            Logger.verbose(logTag, "fb_mobile_add_to_wishlist price: " + price + " contentType: " + cartItem.contentType + " contentId: " + cartItem.id, true);
        }
    }

    @Override
    public final void trackRegistration(final String signMethod, final Map<String, Object> viewObject) {
        Bundle registrationParameters = new Bundle();
        registrationParameters.putString("fb_registration_method", signMethod);
        facebookLogger.a("fb_mobile_complete_registration", registrationParameters);
        Logger.verbose(logTag, "fb_mobile_complete_registration registrationMethod: " + signMethod, true);
    }

    @Override
    public final void trackEvent(final String ecommerce,
                        final String category, final String action, final String label, final Map<String, Object> combinedViewObject) {

        Bundle eventParameters = new Bundle();
        eventParameters.putString("fb_content_type", EventRouter.join(category, action));
        eventParameters.putString("fb_content_id", label);
        facebookLogger.a(ecommerce, EventRouter.mergeParameters(eventParameters, combinedViewObject));
        Logger.verbose(logTag, "eventName: " + ecommerce);
    }

    @Override
    public final void trackCheckout(
            final Double tax, final Double shipping, final String transactionId,
            final String currency, final Double gross, final Boolean success, final String failureReason) {

        Bundle checkoutParameters = new Bundle();

        if (transactionId != null) {
            checkoutParameters.putString("fb_content_type", transactionId);
        }

        if (currency != null) {
            checkoutParameters.putString("fb_content_id", currency);
        }

        if (gross != null) {
            checkoutParameters.putInt("fb_num_items", gross.intValue());
        }

        if (success != null) {
            checkoutParameters.putInt("fb_payment_info_available", success ? 1 : 0);
        }

        if (failureReason != null) {
            checkoutParameters.putString("fb_currency", failureReason);
        }

        double itemPrice = this.useNetPrice ? tax : shipping;
        facebookLogger.a("fb_mobile_initiated_checkout", itemPrice, checkoutParameters);
        Logger.verbose(logTag, "fb_mobile_initiated_checkout contentType: " + transactionId + " contentId: " + currency, true);

    }

    @Override
    public final void trackInvite(final String shareType, final String shareSuccess, final String error, final String socialNetwork, final Map<String, Object> viewObject) {
        Bundle inviteParameters = new Bundle();
        inviteParameters.putString("fb_content_type", shareType);
        inviteParameters.putString("fb_content_id", shareSuccess);
        inviteParameters.putString("fb_network", socialNetwork);
        facebookLogger.a("fb_mobile_invite", inviteParameters);
        Logger.verbose(logTag, "fb_mobile_invite contentType: " + shareType + " contentId: " + shareSuccess, true);
    }

    @Override
    public final void trackLike(final String likeType, final String likeSuccess, final String error, final String socialNetwork, final Map<String, Object> viewObject) {
        Bundle eventParameters = new Bundle();
        eventParameters.putString("fb_content_type", likeType);
        eventParameters.putString("fb_content_id", likeSuccess);
        eventParameters.putString("fb_network", socialNetwork);
        facebookLogger.a("fb_mobile_like", eventParameters);
        Logger.verbose(logTag, "fb_mobile_like contentType: " + likeType + " contentId: " + likeSuccess, true);
    }

    @Override
    public final void trackLogin(final String loginType, final Map<String, Object> viewObject) {
        Bundle eventParameters = new Bundle();
        eventParameters.putString("fb_content_type", loginType);
        facebookLogger.a("fb_mobile_login", eventParameters);
        Logger.verbose(logTag, "fb_mobile_login loginType: " + loginType, true);
    }

    @Override
    public final void trackOpenedPush(final Map<String, Object> viewObject) {
        facebookLogger.a("fb_mobile_opened_push", null);
        Logger.verbose(logTag, "fb_mobile_opened_push", true);
    }

    @Override
    public final void trackView(final String actionLabel, final String productName, final String productId, final String categoryName, final Map<String, Object> viewObject) {

        Bundle viewControllerParameters = new Bundle();
        viewControllerParameters.putString("fb_content_type", productName);
        viewControllerParameters.putString("fb_content_id", productId);
        facebookLogger.a("fb_mobile_content_view", viewControllerParameters);
        Logger.verbose(logTag, "fb_mobile_content_view contentType: " + productName + " contentId: " + productId, true);
    }

    @Override
    public final void trackPurchase(
            final String transactionId, final String storeName, final Double totalRevenue,
            final Double totalNetRevenue, final Double tax, final Double shipping, final Double category,
            final String currencyCode, final String coupon,
            final List<Item> shippingItemArray,
            final List<CartItem> cartItemArray, final Map<String, Object> viewObject) {

        boolean doLogging = false;

        if (!this.loggedPurchases.contains(transactionId)) {
            loggedPurchases.add(transactionId);
            doLogging = true;
        }

        if (doLogging) {

            BigDecimal orderTotal = new BigDecimal(this.useNetPrice ? totalNetRevenue : totalRevenue);
            Currency currency = Currency.getInstance(currencyCode);

            Bundle params = new Bundle();
            params.putString("fb_content_id", transactionId);
            params.putInt("fb_num_items", cartItemArray.size());
            if (coupon != null) params.putString("fb_content_type", coupon);

            if (d.b()) {
                Log.w(g.a, "You are logging purchase events while auto-logging of in-app purchase is enabled in the SDK. Make sure you don't log duplicate events");
            }
            facebookLogger.a(orderTotal, currency, params, false);
            Logger.verbose(logTag, "logPurchase value: " + orderTotal + " type: " + coupon, true);
        } else {
            String message = logTag + "- Purchase " + transactionId + " is logged already. For shop: " + AppConfig.shopId;
            TelberoApplication.instance.reporter.log(message);
        }
    }

    @Override
    public final void trackSearch(final String searchTerm, final Boolean searchSuccess, final String handler, final Map<String, Object> viewObject) {

        Bundle searchParameters = new Bundle();
        if (searchTerm != null) {
            searchParameters.putString("fb_search_string", searchTerm);
        }

        if (searchSuccess != null) {
            searchParameters.putInt("fb_success", searchSuccess ? 1 : 0);
        }

        if (handler != null) {
            searchParameters.putString("fb_content_type", handler);
        }

        facebookLogger.a("fb_mobile_search", searchParameters);
        Logger.verbose(logTag, "fb_mobile_search contentType: " + handler + " query: " + searchTerm, true);
    }

    @Override
    public final void trackShare(final String shareType, final String shareSuccess, final String error, final String socialNetwork, final Map<String, Object> viewObject) {

        Bundle shareParameters = new Bundle();
        shareParameters.putString("fb_content_type", shareType);
        shareParameters.putString("fb_content_id", shareSuccess);
        shareParameters.putString("fb_network", socialNetwork);
        facebookLogger.a("fb_mobile_share", shareParameters);
        Logger.verbose(logTag, "fb_mobile_share contentType: " + shareType + " contentId: " + shareSuccess, true);
    }

    @Override
    public final void trackTiming(final String timingCategory, final String timingValue, final String timingVariable, final Long timingLabel, final Map<String, Object> viewObject) {

        Bundle timingParameters = new Bundle();
        timingParameters.putString("fb_timing_event_id", EventRouter.join(EventRouter.join(timingCategory, timingValue), timingVariable));
        timingParameters.putLong("fb_interval", timingLabel);
        facebookLogger.a("fb_mobile_user_timing", timingParameters);
        Logger.verbose(logTag, "fb_mobile_user_timing category-action: " + timingCategory + "-" + timingValue + " interval: " + timingLabel, true);

    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void trackRoute(final List<Map<String, Object>> pRoute, final List<Map<String, Object>> pIds) {

        //not implemented
    }

    @Override
    public final void trackCampaign(final String url) {
        Bundle campaignParameters = new Bundle();
        campaignParameters.putString("fb_url", url);
        facebookLogger.a("fb_mobile_campaign", campaignParameters);
        Logger.verbose(logTag, "fb_mobile_campaign url: " + url, true);
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void trackPageView(final String url) {
        //not implemented
    }

    @Override
    public final void setUser(final String userId, final Double years, final String gender) {
        g.b(userId);
        Bundle userParameters = new Bundle();
        if (years != null) {
            userParameters.putInt("fb_age", years.intValue());
        }
        if (gender != null) {
            userParameters.putString("$gender", gender);
        }
        g.b(userParameters);
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void setIndex(final int pIndex, final boolean pIndexIsString) {
        //not implemented
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void setDimensionIndex(final int pIndex, final boolean pTrueForCustomDimension) {
        //not implemented
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void setMetricIndex(final int pIndex, final boolean pTrueForCustomDimension) {
        //not implemented
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void setGroupIndex(final int pIndex, final boolean pTrueForCustomDimension) {
        //not implemented
    }

}
