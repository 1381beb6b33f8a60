/*
 * Holds the arguments of one purchase tracking call as final fields: order data, money values,
 * methods, and the products and cart items. Custom and routing maps stay in the Event base.
 */
package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;
import java.util.List;
import java.util.Map;

/** A buffered {@link EventType} call of the tracking dispatcher, replayed to trackers added later. */
public class PurchaseEvent extends Event {
  public final String orderId;
  public final String currency;
  public final Double subTotal;
  public final Double grandTotal;
  /**
   * Both taxValue and tax are kept side by side and stored as given; each boxed value may be null.
   */
  public final Double taxValue;
  public final Double tax;
  public final Double shipping;
  public final String shippingMethod;
  public final String paymentMethod;
  public final Boolean isFirstPurchase;
  /**
   * The constructor stores the list references it is handed, so a caller that changes a list
   * afterwards changes what this event holds. Each Item carries only the code read from its map.
   */
  public final List<Item> products;
  public final List<CartItem> cartItems;

  public PurchaseEvent(EventType type, String orderId, String currency, Double subTotal, Double grandTotal, Double taxValue, Double tax, Double shipping, String shippingMethod, String paymentMethod, Boolean isFirstPurchase, List<Item> products, List<CartItem> cartItems, Map<String, Object> custom, Map<String, Object> routingOptions) {
    super(type, custom, routingOptions);
    this.orderId = orderId;
    this.currency = currency;
    this.subTotal = subTotal;
    this.grandTotal = grandTotal;
    this.taxValue = taxValue;
    this.tax = tax;
    this.shipping = shipping;
    this.shippingMethod = shippingMethod;
    this.paymentMethod = paymentMethod;
    this.isFirstPurchase = isFirstPurchase;
    this.products = products;
    this.cartItems = cartItems;
  }
}
