package com.telbero.android.network;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * CookieJarImpl synchronizes OkHttp's cookie store with the cookie store of
 * the WebView, based on {@link CookieManager}.
 * <p/>
 * <p>This convenience class provides OkHttp's cookie store integration for
 * {@link okhttp3.OkHttpClient}
 */
public final class CookieJarImpl implements CookieJar {

  private CookieManager cookieManager;

  public CookieJarImpl(CookieManager cookieManager) {
    this.cookieManager = cookieManager;
  }

  @Override
  public final void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    String urlString = url.toString();

    for (Cookie cookie : cookies) {
      cookieManager.setCookie(urlString, cookie.toString());
    }
    
    cookieManager.flush();
  }

  @Override
  public final List<Cookie> loadForRequest(HttpUrl url) {
    String urlString = url.toString();
    String cookie = cookieManager.getCookie(urlString);

    // A null or empty cookie string gives an empty list, not null.
    if (cookie != null && !cookie.isEmpty()) {
      String[] cookieHeaders = cookie.split(";");
      List<Cookie> cookies = new ArrayList<>(cookieHeaders.length);

      for (String s : cookieHeaders) {
        // Splitting on ";" leaves a leading space on later pairs. A pair that Cookie.parse rejects
        // (null) is left out.
        Cookie parsed = Cookie.parse(url, s);
        if (parsed != null) {
          cookies.add(parsed);
        }
      }

      return cookies;
    }
    
    return Collections.emptyList();
  }
}
