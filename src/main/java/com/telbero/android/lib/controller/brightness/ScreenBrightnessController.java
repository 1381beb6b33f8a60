package com.telbero.android.lib.controller.brightness;

/**
 * The screen brightness of the app's window, handed to the web view factory and the command
 * handlers.
 */
public class ScreenBrightnessController {
}
