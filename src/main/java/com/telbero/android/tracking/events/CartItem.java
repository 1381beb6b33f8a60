package com.telbero.android.tracking.events;

import java.util.Map;

/**
 * An item put in the cart or on the wish list, read from the map the page sends. price is the
 * gross price; netPrice the one without tax.
 */
public class CartItem {
  public final String id;
  public final String subId;
  public final String name;
  public final String category;
  public final String contentType;
  public final String currency;
  public final Integer quantity;
  public final double price;
  public final double netPrice;

  public CartItem(Map<String, Object> item) {
    this.id = string(item.get("id"));
    this.subId = string(item.get("subId"));
    this.name = string(item.get("name"));
    this.category = string(item.get("category"));
    this.contentType = string(item.get("contentType"));
    this.currency = string(item.get("currency"));
    Object quantity = item.get("quantity");
    // A quantity that is not a Number, such as the string "2", becomes null; 2.7 is cut to 2.
    this.quantity = quantity instanceof Number ? ((Number) quantity).intValue() : null;
    this.price = number(item.get("price"));
    this.netPrice = number(item.get("netPrice"));
  }

  static String string(Object value) {
    // Any non-null value becomes its text, so a Double 42.0 gives "42.0"; only null stays null.
    return value == null ? null : String.valueOf(value);
  }

  private static double number(Object value) {
    // A missing or non-number price reads as 0, so it can't be told from a real price of 0.
    return value instanceof Number ? ((Number) value).doubleValue() : 0d;
  }
}
