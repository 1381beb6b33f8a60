// Stand-in for the Facebook SDK's AppLinkData: the deferred app link of an install. With no
// Facebook service to ask, none was handed to the app, so the fetch answers null.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public final class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri targetUri;

    AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        completionHandler.onDeferredAppLinkDataFetched(null);
    }

    public Uri getTargetUri() {
        return targetUri;
    }
}
