package com.telbero.android.app;

import com.telbero.android.lib.core.page.PageRequestManager;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

/**
 * The main screen's parts that app-wide controllers reach through TelberoApplication.core; set by
 * the main screen when it has built them.
 */
public final class AppCore {

    /** The loading/error overlay over the whole screen. */
    public SGInterjectionOverlay interjectionOverlay;

    /** Fetches pages that were missing while resources were monitored. */
    public PageRequestManager pageRequester;
}
