/*
 * Looks up AppVariable entries in the PageCache given at construction; getAppVariable hands
 * readVariableEntry the name first and the context second.
 */
package com.telbero.android.core.database;

import com.telbero.android.core.appvariable.AppVariable;
import com.telbero.android.lib.core.cache.PageCache;

/**
 * Reads from the app's database.
 */
public class DatabaseHelper {

    private final PageCache database;

    public DatabaseHelper(PageCache database) {
        this.database = database;
    }

    public AppVariable getAppVariable(String context, String name) {
        return database.readVariableEntry(name, context);
    }
}
