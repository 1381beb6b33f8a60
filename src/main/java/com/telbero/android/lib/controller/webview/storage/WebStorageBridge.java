package com.telbero.android.lib.controller.webview.storage;

import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.json.JsonSerializer;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.core.cache.WebStorageEntry;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.List;

public final class WebStorageBridge implements WebStorageInterface {
  private String tag = getClass().getSimpleName();

  private PageCache cacheStore;
  private JsonSerializer serializer;

  public WebStorageBridge(PageCache cacheStore, JsonSerializer serializer) {
    this.cacheStore = cacheStore;
    this.serializer = serializer;
  }

  /**
   * Save an entry to cache store, or remove it if value is null
   */
  @Override
  public final void setEntry(String key, Object value, long expirationTime) {
    if (value != null) {
      try {
        // The value is wrapped in a one-item list before serializing, so the stored data is always
        // a JSON array.
        List<Object> serializationContainer = new ArrayList<>();
        serializationContainer.add(value);
        String data = serializer.serialize(serializationContainer);
        WebStorageEntry entry = new WebStorageEntry(data, expirationTime);
        Logger.verbose(tag, "setWebStorageEntry -> " + data, true);
        cacheStore.writeWebStorageEntry(key, entry);
      } catch (Exception e) {
        // A serialization or save failure only prints a stack trace; the entry is not stored and
        // the caller is not told.
        e.printStackTrace();
      }
    } else {
      //value = null: aka remove entry from storage
      Logger.verbose(tag, "removeWebStorageEntry for: " + key, true);
      // A null value means delete, so null itself is never stored.
      cacheStore.removeWebStorageEntry(key);
    }
  }

  /**
   * Get single entry from cache store and send it to the webview
   */
  @Override
  public final void getEntry(SGWebView webView, String key, String uuid) {
    WebStorageEntry storedEntry = cacheStore.readWebStorageEntry(key, uuid);

    // entry could be null, so initialize with null object then
    if (storedEntry == null) {
      // A missing entry still gets a response with the uuid, so the page can match the reply to
      // its request.
      storedEntry = new WebStorageEntry(null, uuid, null);
    }

    Logger.verbose(tag, "getWebStorageEntry for: " + key, true);
    String method = "webStorageResponse";
    webView.getEventCallHelper().send(method, storedEntry.toResponse());
  }
}
