/*
 * Holds the arguments of one initiated-checkout tracking call as final fields, with the custom and
 * routing maps kept by the Event base, so the call can be handed on later exactly as it was made.
 */
package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;
import java.util.Map;

/** A buffered {@link EventType} call of the tracking dispatcher, replayed to trackers added later. */
public class InitiatedCheckoutEvent extends Event {
  /**
   * The amounts, the count and the flag are boxed types, so each may be null when the call had no
   * value for it; this class neither checks nor defaults any of them.
   */
  public final Double subTotal;
  public final Double grandTotal;
  public final String currency;
  public final String paymentMethod;
  public final Double itemCount;
  public final Boolean paymentInfoAvailable;
  public final String shippingMethod;

  public InitiatedCheckoutEvent(EventType type, Double subTotal, Double grandTotal, String currency, String paymentMethod, Double itemCount, Boolean paymentInfoAvailable, String shippingMethod, Map<String, Object> custom, Map<String, Object> routingOptions) {
    super(type, custom, routingOptions);
    this.subTotal = subTotal;
    this.grandTotal = grandTotal;
    this.currency = currency;
    this.paymentMethod = paymentMethod;
    this.itemCount = itemCount;
    this.paymentInfoAvailable = paymentInfoAvailable;
    this.shippingMethod = shippingMethod;
  }
}
