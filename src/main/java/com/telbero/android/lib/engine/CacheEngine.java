package com.telbero.android.lib.engine;

/**
 * A storage engine behind a cache.
 */
public interface CacheEngine {
}
