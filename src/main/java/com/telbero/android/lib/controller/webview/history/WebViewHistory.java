/*
 * Answers back-navigation questions for one WebView by reading a fresh copy of its back/forward
 * list on every call, keeping no state besides the WebView reference. canGoBack needs more than
 * one real page and a current index above zero. getCurrentStep gives a 1-based position. goBack
 * steps back only when the current entry is about:blank.
 */
package com.telbero.android.lib.controller.webview.history;

import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.telbero.android.log.Logger;

public final class WebViewHistory implements HistoryNavigator {
  private String tag = getClass().getSimpleName();
  private WebView webView;

  public WebViewHistory(WebView webView) {
    this.webView = webView;
  }

  @Override
  public final boolean canGoBack() {
    WebBackForwardList webBackForwardList = webView.copyBackForwardList();
    int validPageCounter = 0;
    int currentIndex = 0;
    // copyBackForwardList may return null; both values then stay 0 and canGoBack returns false.
    if (webBackForwardList != null) {
      currentIndex = webBackForwardList.getCurrentIndex();
      for (int i = 0; i < webBackForwardList.getSize(); i++) {
        //Iterate through all pages to get a count of valid pages
        WebHistoryItem historyItem;
        if ((historyItem = webBackForwardList.getItemAtIndex(i)) == null) {
          continue;
        } else if (historyItem.getUrl() == null) {
          continue;
        } else if (historyItem.getUrl().equalsIgnoreCase("about:blank")) {
        } else {
          // Only entries with a non-null URL other than about:blank are counted, so blank
          // placeholder pages never make history look navigable.
          validPageCounter++;
        }
      }
    }
    Logger.verbose(tag, "canGoBack with validPageCounter: " + validPageCounter + " and currentIndex: " + currentIndex);
    // Example: [about:blank, a, b] at index 2 gives 2 valid pages and true; [about:blank, a] at
    // index 1 gives 1 valid page and false.
    return (validPageCounter > 1 && currentIndex > 0);
  }

  @Override
  public final int getCurrentStep() {
    int currentStep = 0;
    WebBackForwardList webBackForwardList = webView.copyBackForwardList();
    if (webBackForwardList != null) {
      // Converts the 0-based index to a step: index 0 gives 1, index 3 gives 4.
      currentStep = webBackForwardList.getCurrentIndex() + 1;
    }
    // A null list leaves 0, which is raised to 1, so the result is never below 1.
    return (currentStep <= 0) ? 1 : currentStep;
  }


  @Override
  public final void goBack() {
    WebBackForwardList webBackForwardList = webView.copyBackForwardList();
    if (webBackForwardList != null) {
      // Normal pages trigger no navigation here; only an about:blank current entry makes
      // webView.goBack run, once.
      WebHistoryItem historyItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex());
      if (historyItem != null) {
        String historyItemUrl = historyItem.getUrl();
        //If Page is about:blank/Loading( history jump was triggered): go back (another time)
        if ("about:blank".equalsIgnoreCase(historyItemUrl)) {
          Logger.verbose(tag, "goBack jump url: " + historyItemUrl);
          webView.goBack();
        } else {
          Logger.verbose(tag, "goBack not jump url: " + historyItemUrl);
        }
      }
    }
  }
}
