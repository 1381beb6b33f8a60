/*
 * Copies the notification's id, message and data once, at construction, into final fields. Later
 * reads never go back to the source notification.
 */
package com.telbero.android.lib.controller.geofencing.plotprojects;

import com.plotprojects.retail.android.FilterableNotification;

/**
 * The geofencing notification as the web app receives it.
 */
public final class PlotNotification {

    public final String id;
    public final String message;
    public final String data;

    public PlotNotification(FilterableNotification notification) {
        this.id = notification.getId();
        this.message = notification.getMessage();
        this.data = notification.getData();
    }
}
