package com.telbero.android.lib.core.cache;

/**
 * Told about changes of a {@link PageCache}.
 */
public interface CacheListener {
}
