/*
 * Maps the app's tracking calls onto Firebase Analytics events. The caller passes in the
 * FirebaseAnalytics reference and a FirebaseHelper, so this tracker can exist in more than one
 * copy. Each public method builds a Bundle through FirebaseHelper.newBundle using Firebase
 * parameter names, then sends it through the private logEvent, which also writes a debug line.
 * useNetPrice, set in the constructor, picks net or gross amounts for prices and totals.
 */
package com.telbero.android.lib.controller.analytics.firebase;

import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbero.android.log.Logger;
import com.telbero.android.tracking.Tracker;
import com.telbero.android.tracking.events.CartItem;
import com.telbero.android.tracking.events.Item;

import java.util.List;
import java.util.Map;

public final class AnalyticsTracker extends Tracker {

    private FirebaseAnalytics analytics;
    private String logTag = this.getClass().getSimpleName();
    private FirebaseHelper helper;

    public AnalyticsTracker(final String identifier, Boolean trackNetPrice,
                            final Map<String, Object> config, final FirebaseAnalytics analyticsReference, FirebaseHelper newHelperInstance) {
        super(identifier, config);

        this.helper = newHelperInstance;
        // A null flag counts as false, so gross amounts are the default.
        this.useNetPrice = trackNetPrice != null && trackNetPrice;
        this.analytics = analyticsReference;
    }

    @Override
    public final void onResume() {

    }

    /**
     * PaymentInfoSelected
     */
    @Override
    public final void logAddedPaymentInfo(Boolean paymentInfoSuccess, String paymentInfoAdditional,
                        final Map<String, Object> config) {
        // Sent with no parameters. Neither the success flag nor the extra payment text is passed
        // on.
        this.logEvent("add_payment_info", null);
    }

    @Override
    public final void logAddToCart(final List<CartItem> items, final Map<String, Object> config) {
        // Logs one add_to_cart event per item. longValue turns a quantity of 2.5 into 2, and the
        // quantity must be non-null here.
        for (CartItem itemParams : items) {
            Bundle bundle = FirebaseHelper.newBundle();
            bundle.putString("item_id", itemParams.id);
            bundle.putString("item_name", itemParams.name);
            bundle.putString("item_category", itemParams.category);
            bundle.putLong("quantity", itemParams.quantity.longValue());
            bundle.putString("currency", itemParams.currency);
            bundle.putDouble("price", this.useNetPrice ? itemParams.netPrice : itemParams.price);
            this.logEvent("add_to_cart", bundle);
        }
    }

    @Override
    public final void logAddToWishList(final List<CartItem> items, final Map<String, Object> config) {
        // Same fields as add to cart except quantity.
        for (CartItem itemParams : items) {
            Bundle bundle = FirebaseHelper.newBundle();
            bundle.putString("item_id", itemParams.id);
            bundle.putString("item_name", itemParams.name);
            bundle.putString("item_category", itemParams.category);
            bundle.putString("currency", itemParams.currency);
            bundle.putDouble("price", this.useNetPrice ? itemParams.netPrice : itemParams.price);
            this.logEvent("add_to_wishlist", bundle);
        }
    }

    @Override
    public final void logCompletedRegistration(final String signMethod, final Map<String, Object> config) {
        Bundle bundle = FirebaseHelper.newBundle();
        bundle.putString("sign_up_method", signMethod);
        this.logEvent("sign_up", bundle);
    }

    @Override
    public final void logCustomEvent(final String event, final String category, final String action, final String label, final Map<String, Object> config) {
        // Only category and action are sent. The label and config are not passed on, and the event
        // name is the caller's event argument.
        Bundle bundle = FirebaseHelper.newBundle();
        bundle.putString("category", category);
        bundle.putString("action", action);
        this.logEvent(event, bundle);
    }

    /**
     * beginCheckout
     */
    @Override
    public final void logInitiatedCheckout(Double subTotal, Double grandTotal, String currencyCode,
                        String paymentMethod, Double itemCount, Boolean paymentInfoAvailable, String shippingMethod) {

        Bundle bundle = FirebaseHelper.newBundle();
        bundle.putString("currency", currencyCode);
        // Net pricing sends subTotal and gross sends grandTotal. The value is unboxed, so it must
        // be non-null. Payment method, item count and shipping method are not sent.
        bundle.putDouble("value", this.useNetPrice ? subTotal : grandTotal);
        this.logEvent("begin_checkout", bundle);
    }

    @Override
    public final void logInvite(final String network, final String target, final String action, final String actionTarget, final Map<String, Object> config) {
        Bundle bundle = FirebaseHelper.newBundle();
        bundle.putString("type", network);
        bundle.putString("", target);
        // The action is sent as name and actionTarget as network. Like uses the same layout.
        bundle.putString("name", action);
        bundle.putString("network", actionTarget);
        this.logEvent("invite", bundle);
    }

    @Override
    public final void logLike(final String network, final String target, final String action, final String actionTarget, final Map<String, Object> config) {
        Bundle bundle = FirebaseHelper.newBundle();
        bundle.putString("type", network);
        bundle.putString("", target);
        bundle.putString("name", action);
        bundle.putString("network", actionTarget);
        this.logEvent("like", bundle);
    }

    @Override
    public final void logLogin(final String loginType, final Map<String, Object> config) {
        // Sent with no parameters. The login type is not passed on.
        this.logEvent("login", null);
    }

    @Override
    public final void logOpenedFromPushNotification(Map<String, Object> config) {
        this.logEvent("opened_from_push_notification", null);
    }

    @Override
    public final void logPageView(final String actionLabel, final String productName, final String productId, final String categoryName, final Map<String, Object> config) {
        Bundle bundle = FirebaseHelper.newBundle();
        // A switch on a null String throws, so a null label is turned into an empty string and
        // falls into the default branch. For example, "category" logs view_item_list with
        // item_category set to productId. "product" logs view_item with item_id productId and
        // item_name categoryName.
        String label = (actionLabel != null) ? actionLabel : "";
        switch (label) {
            case "category":
                bundle.putString("item_category", productId);
                this.logEvent("view_item_list", bundle);
                break;
            case "product":
                bundle.putString("item_id", productId);
                bundle.putString("item_name", categoryName);
                this.logEvent("view_item", bundle);
                break;
            default:
                bundle.putString("item_id", productId);
                bundle.putString("content_type", productName);
                this.logEvent("select_content", bundle);
                break;
        }
    }

    @Override
    public final void logPurchase(String transactionId, String currencyCode, Double totalNetRevenue,
                        final Double totalRevenue, final Double taxValue, final Double tax, final Double shipping,
                        final String shippingMethod, final String paymentMethod,
                        final List<Item> products,
                        final List<CartItem> cartItemArray, final Map<String, Object> config) {
        Bundle ec = FirebaseHelper.newBundle();
        ec.putString("transaction_id", transactionId);
        ec.putString("currency", currencyCode);
        // taxValue is unboxed into the tax parameter, so it must be non-null.
        ec.putDouble("tax", taxValue);
        ec.putDouble("shipping", this.useNetPrice ? shipping : tax);
        // Net pricing sends totalNetRevenue as the value and gross sends totalRevenue.
        ec.putDouble("value", this.useNetPrice ? totalNetRevenue : totalRevenue);
        // Only the first product's code is sent, as the coupon. An empty product list leaves the
        // coupon out.
        if (products.size() > 0) {
            Item product = products.get(0);
            ec.putString("coupon", product.code);
        }
        this.logEvent("ecommerce_purchase", ec);
    }

    @Override
    public final void logSearch(final String searchTerm, final Boolean searchSuccess, final String handler, final Map<String, Object> config) {
        // Only the search term is sent, and only when it is non-null. The success flag and handler
        // are not passed on.
        Bundle bundle = FirebaseHelper.newBundle();
        if (searchTerm != null) {
            bundle.putString("search_term", searchTerm);
        }

        this.logEvent("search", bundle);
    }

    @Override
    public final void logShare(final String network, final String target, final String action, final String actionTarget, final Map<String, Object> config) {
        Bundle bundle = FirebaseHelper.newBundle();
        // target is sent as item_id and network as content_type. action and actionTarget are not
        // sent.
        bundle.putString("item_id", target);
        bundle.putString("content_type", network);
        this.logEvent("share", bundle);
    }

    @Override
    public final void logUserTiming(final String timingCategory, final String timingValue, final String timingVariable, final Long timingLabel, final Map<String, Object> config) {
        Bundle bundle = FirebaseHelper.newBundle();
        bundle.putString("category", timingCategory);
        bundle.putString("action", timingValue);
        bundle.putString("name", timingVariable);
        // putLong unboxes timingLabel, so it must be non-null.
        bundle.putLong("value", timingLabel);
        this.logEvent("user_timing", bundle);

    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void setCustomValues(final List<Map<String, Object>> pRoute, final List<Map<String, Object>> pIds) {

        //not implemented
    }

    @Override
    public final void setCampaignWithUrl(final String url) {
        // Only the three utm_ query parameters are read. For example, a URL whose query holds
        // utm_source=news and utm_campaign=spring logs campaign_details with source and campaign
        // but no medium. A URL with none of the three logs nothing.
        Uri uri = Uri.parse(url);
        String source = uri.getQueryParameter("utm_source");
        String medium = uri.getQueryParameter("utm_medium");
        String campaign = uri.getQueryParameter("utm_campaign");

        if (source != null || medium != null || campaign != null) {
            Bundle bundle = FirebaseHelper.newBundle();
            if (source != null) {
                bundle.putString("source", source);
            }
            if (medium != null) {
                bundle.putString("medium", medium);
            }
            if (campaign != null) {
                bundle.putString("campaign", campaign);
            }

            this.logEvent("campaign_details", bundle);
        }
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void setSessionStart(String url) {
        //not implemented
    }

    @Override
    public final void setUserId(String userId, Double years, String gender) {
        // Only the user id goes to Firebase. Age and gender are not sent.
        this.analytics.setUserId(userId);
    }

    /**
     * Every event from this class passes through here. A null bundle sends the event without
     * parameters and logs only its name.
     */
    private void logEvent(String eventName, Bundle bundle) {
        this.analytics.logEvent(eventName, bundle);
        String message = "Log Event: \n" + eventName;
        if (bundle != null) {
            message += "\n with parameters: " + bundle.toString();
        }
        Logger.debug(logTag, message);
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void logIntroSliderShow(int pIndex, boolean pIndexIsString) {
        //not implemented
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void logIntroSliderSkip(int pIndex, boolean pTrueForCustomDimension) {
        //not implemented
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void logIntroSliderNext(int pIndex, boolean pTrueForCustomDimension) {
        //not implemented
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void logIntroSliderPrevious(int pIndex, boolean pTrueForCustomDimension) {
        //not implemented
    }
}
