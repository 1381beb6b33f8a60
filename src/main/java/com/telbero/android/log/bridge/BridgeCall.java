package com.telbero.android.log.bridge;

import com.google.gson.Gson;

import java.util.Map;

/**
 * A named bridge call with its parameters, rendered as "name-&gt;params as JSON".
 */
public final class BridgeCall {

	/**
	 * Rendered by toMessage only; never exposed.
	 */
	private String name;

	protected Map<String, Object> params;

	public BridgeCall(String name, Map<String, Object> params) {
		this.name = name;
		this.params = params;
	}

	/**
	 * Example: name "setPage" with params {pageId=1} gives setPage->{"pageId":"1"}; Gson drops
	 * null values by default.
	 */
	final String toMessage() {
		return name + "->" + new Gson().toJson(params);
	}
}
