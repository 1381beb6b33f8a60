package com.telbero.android.lib.controller.analytics;

/**
 * The activity's analytics controller; the activity holds it and calls none of its members.
 */
public class AnalyticsController {
}
