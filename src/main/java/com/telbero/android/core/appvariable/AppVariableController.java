package com.telbero.android.core.appvariable;

import com.telbero.android.lib.core.cache.PageCache;

/**
 * Keeps the app variables (a value under a name within a context) in the page cache's store.
 */
public class AppVariableController {

    private final PageCache pageCache;

    public AppVariableController(PageCache pageCache) {
        this.pageCache = pageCache;
    }

    public void addVariable(AppVariable variable) {
        pageCache.writeVariableEntry(variable);
    }

    /**
     * The argument order is value, context, name. The same order is used for getAppVariable's name
     * and context, so check call sites.
     */
    public void setAppVariable(String value, String context, String name) {
        addVariable(new AppVariable(value, context, name));
    }

    /**
     * The page's own variable (setVariable command), kept without a context; a null value removes
     * it.
     */
    public void setVariable(String name, String value) {
        // A non-null value is stored with a null context. A null value removes the entry by name
        // alone.
        if (value != null) {
            addVariable(new AppVariable(value, null, name));
        } else {
            pageCache.removeVariableEntry(name);
        }
    }

    /**
     * @return the stored value, or null when there is none
     */
    public String getAppVariable(String name, String context) {
        // The page's own variables are stored with a null context, so reading them takes a null
        // context.
        AppVariable variable = pageCache.readVariableEntry(name, context);
        return variable != null ? variable.value : null;
    }
}
