/*
 * Holds the arguments of one search tracking call as final fields: the search text, a category
 * flag and category text, and the result count.
 */
package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;
import java.util.Map;

/** A buffered {@link EventType} call of the tracking dispatcher, replayed to trackers added later. */
public class SearchEvent extends Event {
  public final String searchString;
  public final Boolean isCategory;
  public final String categoryString;
  /**
   * The result count is a boxed Double, so it may be null; nothing here checks it.
   */
  public final Double searchResults;

  public SearchEvent(EventType type, String searchString, Boolean isCategory, String categoryString, Double searchResults, Map<String, Object> custom, Map<String, Object> routingOptions) {
    super(type, custom, routingOptions);
    this.searchString = searchString;
    this.isCategory = isCategory;
    this.categoryString = categoryString;
    this.searchResults = searchResults;
  }
}
