package com.telbero.android.tracking;

/** The app's tracking as the activity holds it; the tracking dispatcher is one. */
public interface SGTracker {
}
