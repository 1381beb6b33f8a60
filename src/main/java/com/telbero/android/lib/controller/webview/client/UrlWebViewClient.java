/*
 * Routes link navigation in an SGWebView by scheme and reports page loads to the view's listeners.
 * shouldOverrideUrlLoading decodes the URL, and handleUrl then runs app commands, opens sgapi
 * pages through the tab controller, starts mail, dial, intent or view activities, or leaves
 * http(s) to the WebView. Dialing waits for the call permission when needed, with the URL held in
 * pendingDialUrl until onPermissionResult. onPageStarted flags https loads, installs a download
 * listener and registers the view with the cookie controller. onPageFinished passes the finished
 * URL on and calls checkLibDefined on the view's JavaScript helper.
 */
package com.telbero.android.lib.controller.webview.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telbero.android.core.cookie.CookieController;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.permission.callback.PermissionCallbacks;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.permission.request.PermissionRequester;
import com.telbero.android.lib.view.custom.SGWebView;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public final class UrlWebViewClient extends WebViewClient implements PermissionCallbacks.PermissionCallback {
	private String tag = getClass().getSimpleName();
	/**
	 * The last tel: URL that waited for CALL_PHONE; each new one overwrites it.
	 */
	private String pendingDialUrl;
	private SGWebView webView;
	private CookieController cookieController;
	private AppPermissionController permissionManager;
	TabController tabController;
	private SGCommandHandlerHelper commandHelper;
	ActivityHelper intentLauncher;

	public UrlWebViewClient(SGWebView sgWebView, CookieController cookieController,
	                        AppPermissionController permissionManager, TabController tabController,
	                        SGCommandHandlerHelper commandHelper, ActivityHelper intentLauncher) {
		this.webView = sgWebView;
		this.cookieController = cookieController;
		this.permissionManager = permissionManager;
		this.tabController = tabController;
		this.commandHelper = commandHelper;
		this.intentLauncher = intentLauncher;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The WebViewClient default is passed in as the starting decision.
        return handleUrl(view, url, super.shouldOverrideUrlLoading(view, url));
	}

	private boolean handleUrl(WebView view, String url, boolean defaultHandled) {
		boolean customHandled = defaultHandled;
		if (view instanceof SGWebView) {
			SGWebView webView = (SGWebView) view;
			String decodedUrl = decode(url);
			if (customHandled) {
				if (decodedUrl.startsWith("sgcmd:")) {
					executeCommand(decodedUrl);
					customHandled = true;
				}
			} else {
				Logger.debug(this.tag, "shouldOverrideUrlLoading on webview with id: " + webView.getUniqueId() + ", with decodedUrl: " + decodedUrl);
				if (decodedUrl.startsWith("sgcmd:")) {
					executeCommand(decodedUrl);
					customHandled = true;
				} else if (decodedUrl.startsWith("sgapi")) {
					if (decodedUrl != null) {
						this.tabController.openPage(this.webView, decodedUrl, null, null, null, null, null, false, false);
					}
					customHandled = true;
				} else if (decodedUrl.startsWith("mailto:")) {
					this.intentLauncher.startActivityForUri("android.intent.action.SENDTO", decodedUrl);
					customHandled = true;
				} else if (decodedUrl.startsWith("tel:")) {
					if (this.permissionManager.hasPermission("android.permission.CALL_PHONE")) {
						dialNumber(decodedUrl);
					} else {
						// Dial once the call permission has been granted
						this.pendingDialUrl = decodedUrl;
						this.permissionManager.requestPermission("android.permission.CALL_PHONE", 3, this);
					}
					customHandled = true;
				} else if (decodedUrl.startsWith("intent")) {
					try {
						// Parses the raw url rather than the decoded one, so its percent-encoding
						// reaches parseUri unchanged.
						Intent parsedIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						// Restricting to browsable activities and clearing component and selector
						// makes the intent resolve by its action and data alone.
						parsedIntent.addCategory(Intent.CATEGORY_BROWSABLE);
						parsedIntent.setComponent(null);
						parsedIntent.setSelector(null);
						this.intentLauncher.startActivity(parsedIntent);
					} catch (URISyntaxException e) {
						Logger.warning(ActivityHelper.TAG, "UriSyntaxException when parsing uri: " + String.valueOf(url));
					}
					// Reported as handled even when parsing fails, so WebView never tries to load
					// an intent URL.
					customHandled = true;
				} else if (decodedUrl.startsWith("http")) {
					// http and https stay in the WebView.
					customHandled = false;
				} else {
					this.intentLauncher.startActivityForUri("android.intent.action.VIEW", decodedUrl);
					customHandled = true;
				}
			}
		}
		return customHandled;
	}

	private static String decode(String url) {
		String decoded = url;
		try {
			// a plus is kept, as in tel:+49...: URLDecoder would make it a space
			decoded = URLDecoder.decode(url.replace("+", "%2B"), "utf-8");
		} catch (UnsupportedEncodingException ignored) {
			// keep the raw url
		}
		return decoded;
	}

	private void dialNumber(String url) {
		// CALL places the call directly; both callers reach it only with CALL_PHONE granted.
		this.intentLauncher.startActivityForUri("android.intent.action.CALL", url);
	}

	private void executeCommand(String url) {
		if (url != null) {
			// strip the "sgcmd:" prefix
			url = url.substring(6);
			// The rest of the URL goes to the command helper, always run against this client's own
			// view.
			this.commandHelper.executeCommandCollectionFromString(this.webView, url);
		}
	}

	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		return super.shouldInterceptRequest(view, request);
	}

	@Override
	public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
		Logger.verbose(this.tag, "call onPageStarted with url: '" + url + "' on SGWebView with id: '" +
				this.webView.getUniqueId() + "'");

		if (this.webView != null) {
			if (url.startsWith("https")) {
				this.webView.notifyListenersWithFlags(url, true, true);
			} else {
				this.webView.notifyListenersWithFlags(url, false, false);
			}

			// A new listener replaces the old one on every page start; downloads go to the tab
			// controller with this client's view.
			this.webView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
					UrlWebViewClient.this.tabController.downloadFile(url, userAgent, contentDisposition,
										UrlWebViewClient.this.webView);
				}

			});
		}

		// The view is registered with the cookie controller on every page start, synchronized on
		// this client.
		this.registerWebView();
	}

	private synchronized void registerWebView() {
		this.cookieController.register(this.webView);
	}

	@Override
	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		Logger.verbose(this.tag, "call onLoadResource() with url: " + String.valueOf(url));
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (url != null) {
			// about:blank loads are skipped, so listeners and the library check only see real
			// pages.
			if (!url.equalsIgnoreCase("about:blank")) {
				Logger.verbose(this.tag, "call onPageFinished with url: '" + url + "' on SGWebView with id: '" +
						this.webView.getUniqueId() + "'");

				this.webView.notifyListenersWithUrl(url);
				this.webView.getJavascriptCallHelper().checkLibDefined();
			}
		} else {
			Logger.error(this.tag, "call onPageFinished has no 'url' given!", false);
		}
	}

	@Override
	public final void onPermissionResult(String permissionGroup, PermissionRequester.PermissionResult result) {
		// On denial nothing is dialed, and the pending URL stays until a later tel: link replaces
		// it.
		if (permissionGroup.equals("android.permission.CALL_PHONE") &&
				result == PermissionRequester.PermissionResult.GRANTED) {
			dialNumber(this.pendingDialUrl);
		}
	}
}
