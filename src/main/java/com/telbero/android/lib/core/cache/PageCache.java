package com.telbero.android.lib.core.cache;

import com.telbero.android.core.appvariable.AppVariable;

import java.util.HashMap;
import java.util.List;

/**
 * Defines all methods for a Cache implementation.
 *
 */
public interface PageCache {

	/**
	 * Empties the web storage cache entries.
	 */
	void clearWebStorageCache();

	/**
	 * Removes every cache entry.
	 */
	void clearAllEntries();

	/**
	 * Removes entries whose validity has passed.
	 */
	void clearOutdatedEntries();

	/**
	 * Empties the resource cache.
	 */
	void clearResourceCache();

	/**
	 * Get Cache Entry for the relative URL from Cache.
	 * If it isnt found the Cache Entry will be null.
	 * @param relativeUrl {@link String} - Name of the Entry which should be returned, relative Path.
	 * @return {@link com.telbero.android.lib.core.cache.CacheEntry} - Returns the Cache Entry CacheEntry
	 */
	CacheEntry readSetPageEntry(final String relativeUrl);

	/**
	 * Puts the CacheEntry to the Caching System, the String is the Key under which the CacheEntry is stored
	 * @param relativeUrl {@link String} - Name or key of the Entry under this the CacheEntry should stored, relative Path.
	 * @param cacheEntry {@link com.telbero.android.lib.core.cache.CacheEntry} - Entry to cache.
	 */
	void writeSetPageEntry(final String relativeUrl, final CacheEntry cacheEntry);

	/**
	 * Removes the page entry stored for the relative URL.
	 * @param relativeUrl {@link String} - relative Path of the page entry.
	 */
	void removeSetPageEntry(final String relativeUrl);

	/**
	 * Get Cache Entry from the Webstorage Cache.
	 * @param id {@link String} - ID or Name under the CacheEntry was stored.
	 * @param bucket {@link String} - Name of the Bucket this CacheEntry belongs to.
	 * @return {@link com.telbero.android.lib.core.cache.WebStorageEntry} - Returns the matching WebStorageEntry.
	 */
	WebStorageEntry readWebStorageEntry(final String id, final String bucket);

	/**
	 * Puts the WebStorageEntry to the Caching System, the String is the Key under which the WebStorageEntry is stored.
	 * @param id {@link String} - ID or Name and Key of the Entry.
	 * @param cacheEntry {@link com.telbero.android.lib.core.cache.WebStorageEntry} - Entry to cache.
	 */
	void writeWebStorageEntry(final String id, final WebStorageEntry cacheEntry);

	/**
	 * Delete Cache Entry from Webstorage Cache.
	 * @param id {@link String} - Key of the Entry to delete.
	 */
	void removeWebStorageEntry(final String id);

	/**
	 * Removes the cache entries with the given keys.
	 * @param removeValues {@link java.util.List} - Keys of the entries to delete.
	 */
	void removeEntries(final List<String> removeValues);

	/**
	 * Stores an AppVariable.
	 * @param appVariable {@link com.telbero.android.core.appvariable.AppVariable} - An Entry to cache.
	 */
	void writeVariableEntry(final AppVariable appVariable);

	/**
	 * Stores multiple AppVariables.
	 * @param appVariables {@link java.util.List} - List of multiple AppVariables to cache.
	 */
	void writeVariableEntries(final List<AppVariable> appVariables);

	/**
	 * Reads the AppVariable for the given name and context.
	 * @param name {@link String} - Name of the Element which should be returned.
	 * @param context {@link String} - Context of the Element which should be returned.
	 * @return {@link com.telbero.android.core.appvariable.AppVariable} - Returns AppVariable for the requested name and context.
	 */
	AppVariable readVariableEntry(final String name, final String context);

	/**
	 * The names and values of AppVariables are read and returned.
	 * @param context {@link String} - Context of the variables to read. If null all variables are returned.
	 * @return {@link java.util.HashMap} - Names of the variables as keys and their values as values.
	 */
	HashMap<String, String> readVariables(final String context);

	/**
	 * Deletes variable entries by their name.
	 * @param name {@link String} - Name of the variable that should be deleted.
	 */
	void removeVariableEntry(final String name);

    /**
     * Sets a particular instance of {@link com.telbero.android.lib.core.cache.CacheListener} for this
     * {@link com.telbero.android.lib.core.cache.PageCache} instance.
     *
     * @param listener the listener to be set for this {@link com.telbero.android.lib.core.cache.PageCache} instance.
     */
    void setCacheListener(final CacheListener listener);

	/**
	 * Returns the current set instance of {@link com.telbero.android.lib.core.cache.CacheListener} of this {@link com.telbero.android.lib.core.cache.PageCache} instance.
	 *
	 * @return current set instance of {@link com.telbero.android.lib.core.cache.CacheListener}.
	 */
	CacheListener getCacheListener();

	/**
	 * Completely empties the PageCache instance. This will remove all cache entries from storage.
	 *
	 * @param deleteVariables if true, also delete variables from cache.
	 */
	void clearCache(boolean deleteVariables);

    /**
     * Deletes all cache entries whose validity has expired.
     */
    void clearInvalidEntries();
}
