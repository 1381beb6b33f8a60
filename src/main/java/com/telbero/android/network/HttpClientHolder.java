/*
 * Builds one OkHttp client at construction and exposes it through a public field for the tracking
 * service. The client has fixed timeouts, a bounded connection pool and the injected cookie jar.
 */
package com.telbero.android.network;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public class HttpClientHolder {

  public OkHttpClient client;

  public static final String TAG = HttpClientHolder.class.getSimpleName();

  public HttpClientHolder(CookieJar cookieJar) {
    this.cookieJar = cookieJar;
    long keepAliveDuration = 15L;
    // The pool keeps at most five idle connections and closes each one after fifteen idle seconds.
    ConnectionPool connectionPool = new ConnectionPool(MAX_IDLE_CONNECTIONS, keepAliveDuration, TimeUnit.SECONDS);
    // Connect, read and write each time out separately after 30 seconds.
    client = new OkHttpClient.Builder()
            .connectTimeout(CONNECTION_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectionPool(connectionPool)
            .cookieJar(this.cookieJar)
            .build();
  }
  
  private final CookieJar cookieJar;
  private static final int MAX_IDLE_CONNECTIONS = 5;
  private static final int CONNECTION_TIMEOUT_SECONDS = 30;
  private static final int READ_TIMEOUT_SECONDS = 30;
  private static final int WRITE_TIMEOUT_SECONDS = 30;
}
