package com.telbero.android.app;

/**
 * The controllers that the commands reach through TelberoApplication.getInstance().controllers,
 * created by the app.
 */
public class ControllerRegistry {
}
