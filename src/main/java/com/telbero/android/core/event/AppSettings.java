package com.telbero.android.core.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: a thin wrapper over one greenrobot EventBus that carries BusEvents (log
 * entries, server logs, time logs, bridge calls, upload configs, notifications) to subscribers.
 */
public final class AppSettings {

	private final EventBus bus;

	public AppSettings(EventBus bus) {
		this.bus = bus;
	}

	public void post(Object event) {
		bus.post(event);
	}

	public void register(Object subscriber) {
		// EventBus throws when a subscriber registers twice, so a repeat call here does nothing.
		if (!bus.isRegistered(subscriber)) {
			bus.register(subscriber);
		}
	}

	public void unregister(Object subscriber) {
		bus.unregister(subscriber);
	}
}
