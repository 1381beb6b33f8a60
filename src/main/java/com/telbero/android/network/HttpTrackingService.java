/*
 * Sends tracking traffic through one OkHttp client: string-body POSTs run fire-and-forget on a new
 * thread, while gzip file uploads and text GETs block the caller. Every request goes through
 * execute, which logs the outcome and turns any exception into a null response. isSuccessful then
 * counts a null response as a failure.
 */
package com.telbero.android.network;

import com.telbero.android.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class HttpTrackingService extends TrackingService {

  private static final String TAG = HttpTrackingService.class.getSimpleName();

  @Override
  public final void postAsync(final String url, final Map<String, String> params, final String body) {
    // A null or empty url is dropped silently, before any thread is started.
    if (url == null || url.isEmpty()) {
      return;
    }
    // Each call starts a new thread, and nothing waits for it or reports its result.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          HttpUrl requestUrl = buildUrl(url, params);
          // Uses the platform default charset, while the content type declares utf-8. An
          // unparseable url, null params or a null body is logged, not thrown on this thread.
          byte[] bytes = body.getBytes();
          Request postRequest = new Request.Builder()
                  .url(requestUrl)
                  .method("POST", RequestBody.create(OCTET_STREAM, bytes, 0, bytes.length))
                  .build();
          // The success flag is discarded, so the outcome shows only in the log.
          isSuccessful(postRequest);
        } catch (RuntimeException e) {
          Logger.error(TAG, "Error while performing httpPostRequest: " + e.getMessage(), false);
        }
      }
    }).start();
  }

  static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream; charset=utf-8");
  private static final MediaType GZIP_TYPE = MediaType.parse("application/gzip");
  private final OkHttpClient client;

  HttpTrackingService(OkHttpClient client) {
    this.client = client;
  }

  /**
   * Throws on an unparseable base url or null params. Any query already in the base url is kept
   * and the new pairs are appended, e.g. base a?x=1 with {y:2} gives a?x=1&y=2.
   */
  static HttpUrl buildUrl(String baseUrl, Map<String, String> params) {
    HttpUrl.Builder builder = HttpUrl.get(baseUrl).newBuilder();
    // each entry is appended as an already encoded query name and value
    for (Map.Entry<String, String> param : params.entrySet()) {
      String key = param.getKey();
      String value = param.getValue();
      // A null key throws before the builder sees it, while a null value is passed on as is.
      if (key == null) {
        throw new NullPointerException("encodedName == null");
      }
      builder.addEncodedQueryParameter(key, value);
    }
    return builder.build();
  }

  final boolean isSuccessful(Request request) {
    // try-with-resources skips close when execute returns null; otherwise it closes the response
    // before returning.
    try (Response response = execute(request)) {
      return response != null && response.isSuccessful();
    }
  }

  @Override
  public final boolean postFile(String url, Map<String, String> params, File filePath) {
    // The url is built before the file check, so a bad url throws first.
    HttpUrl requestUrl = buildUrl(url, params);
    if (filePath == null) {
      throw new NullPointerException("content == null");
    }
    Request postRequest = new Request.Builder()
            .url(requestUrl)
            .method("POST", RequestBody.create(GZIP_TYPE, filePath))
            .build();
    return isSuccessful(postRequest);
  }

  @Override
  public final String get(String url) {
    String content = null;
    Request getRequest = new Request.Builder()
            .url(url)
            .build();
    // The body is read only for a non-null response with a body. An IOException while reading
    // leaves content null.
    Response response = execute(getRequest);
    try {
      if (response != null && response.body() != null) {
        content = response.body().string();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return content;
  }

  private Response execute(Request request) {
    Response result = null;
    String message;
    try {
      Call call = client.newCall(request);
      Response response = call.execute();
      result = response;
      HttpUrl url = response.request().url();
      if (response.isSuccessful()) {
        Logger.info(TAG, "Request to " + url + " is successful.");
      } else {
        Logger.error(TAG, "Request to " + url + " failed.", false);
      }
    } catch (Exception e) {
      message = "Error while performing httpPostRequest: " + e.getMessage();
      Logger.error(TAG, message, false);
      result = null;
    }

    return result;
  }

}
