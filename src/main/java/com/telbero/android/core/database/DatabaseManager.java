/*
 * Keeps the PageCache passed to its constructor in a private final field.
 */
package com.telbero.android.core.database;

import com.telbero.android.lib.core.cache.PageCache;

/**
 * Manages the app's database.
 */
public class DatabaseManager {

    private final PageCache database;

    public DatabaseManager(PageCache database) {
        this.database = database;
    }
}
