/*
 * Bus event carrying one BridgeCall from WebBridge.dispatch to CrashLogSubscriber.
 */
package com.telbero.android.log.bridge;

import com.telbero.android.core.event.BusEvent;

final class CrashLogEvent extends BusEvent {

	final BridgeCall call;

	CrashLogEvent(BridgeCall call) {
		this.call = call;
	}
}
