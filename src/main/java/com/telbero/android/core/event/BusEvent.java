package com.telbero.android.core.event;

/**
 * Base type of everything posted on the AppSettings bus.
 */
public abstract class BusEvent {
}
