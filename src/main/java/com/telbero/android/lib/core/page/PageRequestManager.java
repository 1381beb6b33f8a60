package com.telbero.android.lib.core.page;

import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.command.CommandQueue;
import com.telbero.android.lib.controller.render.PageRenderer;
import com.telbero.android.lib.core.cache.CacheEntry;
import com.telbero.android.lib.core.cache.PageCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This Class represents the Cache Layer between the Request sent to the
 * Server and the upper Layer.
 * Everytime a Page is requested it is checked if this Page is stored within the Cache
 * Implementation, if not a new Request is sent to the Server.
 *
 */
public final class PageRequestManager implements CachedPageStore {

	private String tag = getClass().getSimpleName();

	/**
	 * This Variable stores all Paths which are currently processing Requests so they are not
	 * Requested multiple times.
	 */
	private List<String> pendingUrls;

	/** Manager for command items. */
	private CommandQueue commandQueue;

	/** Instance of Cache Implementation. */
	private PageCache cache;

	/** Shows each page that reaches the cache in the web views that wait for it. */
	public final PageRenderer renderer = new PageRenderer();

	/**
	 * Constructor for Class. It takes the Instance of CommandQueue and the
	 * Cache Instance.
	 *
	 * @param  commandQueue {@link com.telbero.android.lib.controller.command.CommandQueue}
	 * @param  cache {@link com.telbero.android.lib.core.cache.PageCache}
	 */
	public PageRequestManager(final CommandQueue commandQueue, final PageCache cache) {
		// Synchronized because requestPage and onPageResponse may run on different threads; the
		// contains-then-add pair is still two separate calls and is not atomic as a whole.
		this.pendingUrls = Collections.synchronizedList(new ArrayList<String>());

		this.commandQueue = commandQueue;
		this.cache = cache;
	}

	/**
	 * Returns null both when a load was just started and when one is already pending; the caller
	 * gets the page later through onPageResponse writing it to the cache.
	 */
	@Override
	public CacheEntry requestPage(final String relativeUrl, final boolean removeSgUrlParams) {
		CacheEntry cacheEntry = cache.readSetPageEntry(relativeUrl);
		if (cacheEntry == null) {
			// A URL already pending is not requested again, so duplicate requests collapse into
			// one loader call.
			if (!pendingUrls.contains(relativeUrl)) {
				Logger.verbose(tag, "Start request for: " + relativeUrl);
				pendingUrls.add(relativeUrl);

				commandQueue.loadPage(relativeUrl, removeSgUrlParams);
			} else {
				Logger.verbose(tag, "request for " + relativeUrl + " started already.");
			}
		} else {
			Logger.info(tag, "Page is found in cache: " + relativeUrl, true);
		}

		return cacheEntry;
	}

	/**
	 * Forwards straight to the loader; pending state and the cache are not touched here.
	 */
	@Override
	public void setPage(final String baseUrl, final String requestUrl, final String content,
			final String bucket) {
		commandQueue.setPage(baseUrl, requestUrl, content, bucket);
	}

	@Override
	public void onPageResponse(final String url, final String baseUrl, final String content,
			final String bucket, final long validUntil) {

		// Removal happens before the cache write; a response for a URL never requested here is
		// still cached.
		if (pendingUrls.remove(url)) {
			Logger.verbose(tag, "request for " + url + " responded successfully.");
		}
		// A null bucket is stored as "" because the cache binds it with bindString, which does not
		// accept null.
		String bucketStr = bucket != null ? bucket : "";
		CacheEntry cacheEntry = new CacheEntry(content, baseUrl, bucketStr, validUntil);

		cache.writeSetPageEntry(url, cacheEntry);
		renderer.onPageCached(url, cacheEntry);
	}
}
