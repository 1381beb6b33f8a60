package com.telbero.android.lib.controller.data;

import com.telbero.android.lib.controller.command.CommandQueue;
import com.telbero.android.lib.core.page.PageRequestManager;

/**
 * Takes the pages and data requests of the setPage and sendDataRequest commands: a page goes into
 * the page cache, a data request goes to the server, which answers with a dataResponse command.
 */
public final class DataRequestController {

    private final PageRequestManager pageStore;

    private final CommandQueue commandQueue;

    public DataRequestController(final PageRequestManager pageStore, final CommandQueue commandQueue) {
        this.pageStore = pageStore;
        this.commandQueue = commandQueue;
    }

    /**
     * Caches the page under its id; ttl is in seconds, 0 keeping it without expiry.
     */
    public void setPage(final String pageId, final String baseUrl, final String content, final String bucket,
            final long ttl) {
        // The values are stored as given; this class does no checks and no ttl handling of its
        // own.
        pageStore.onPageResponse(pageId, baseUrl, content, bucket, ttl);
    }

    /**
     * Sends the request to the server; key is "webViewId:serial" and comes back as the serial of
     * the dataResponse command.
     */
    public void sendDataRequest(final String key, final String src, final String body, final String bodyContentType) {
        // The key goes out as the serial. DataResponseController splits it at the first ':', so
        // the web view id part must not contain one.
        commandQueue.sendDataRequest(key, src, body, bodyContentType);
    }
}
