package com.telbero.android.tracking.events;

import java.util.Map;

/** A product of a purchase, read from the map the page sends. */
public class Item {
  public final String code;

  public Item(Map<String, Object> item) {
    // A code that is not a string, such as a number, is kept as its text.
    this.code = CartItem.string(item.get("code"));
  }
}
