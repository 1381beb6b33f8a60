package com.telbero.android.lib.controller.webview.loader;

import com.telbero.android.lib.util.UrlUtil;

/**
 * The page url rules of {@link UrlUtil}, under the name the loaders use.
 */
public class PageUrls extends UrlUtil {

    /**
     * This applies the isSgUrl rule of UrlUtil unchanged.
     */
    public static boolean isSgPage(String url) {
        return isSgUrl(url);
    }

    /**
     * The uid is whatever getSgUrl returns for this url.
     */
    public static String getPageUid(String url) {
        return getSgUrl(url);
    }
}
