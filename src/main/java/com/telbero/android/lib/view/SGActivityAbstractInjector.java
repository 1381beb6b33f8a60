package com.telbero.android.lib.view;

import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.lib.controller.analytics.AnalyticsController;
import com.telbero.android.lib.controller.browser.BrowserController;
import com.telbero.android.lib.controller.push.intent.PushController;

import dagger.MembersInjector;

/**
 * Static setters for the protected fields that the component fills in during
 * inject(SGActivityAbstract).
 */
public final class SGActivityAbstractInjector implements MembersInjector<SGActivityAbstract> {

    public static void injectPushController(
        SGActivityAbstract sgaa, PushController controller) {
        // Each setter only assigns the field, so passing null simply leaves the field null.
        sgaa.pushController = controller;
    }

    public static void injectAnalyticsController(
        SGActivityAbstract sgaa, AnalyticsController controller) {
        sgaa.analyticsController = controller;
    }

    public static void injectBrowserController(
        SGActivityAbstract sgaa, BrowserController controller) {
        sgaa.browserController = controller;
    }

    public static void injectTracker(SGActivityAbstract sgaa, TimeLogPublisher tracker) {
        sgaa.tracker = tracker;
    }
}
