package com.telbero.android.lib.core.page;

import com.telbero.android.lib.core.cache.CacheEntry;

/**
 * Pages by their uid: from the cache, or requested from the server when missing.
 */
public interface CachedPageStore {

    /**
     * removeSgUrlParams is passed through to control how the url is used for the lookup.
     */
    CacheEntry requestPage(String relativeUrl, boolean removeSgUrlParams);

    void setPage(String baseUrl, String requestUrl, String content, String bucket);

    void onPageResponse(String url, String baseUrl, String content, String bucket, long validUntil);
}
