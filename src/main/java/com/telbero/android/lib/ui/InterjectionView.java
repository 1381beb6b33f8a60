package com.telbero.android.lib.ui;

import android.content.Context;

/**
 * Provides the texts that the interjection overlay shows.
 */
public class InterjectionView {

    private final Context context;

    public InterjectionView(Context context) {
        this.context = context;
    }

    /**
     * An unknown resource id throws Resources.NotFoundException.
     */
    public String getString(int resId) {
        return context.getString(resId);
    }
}
