package com.telbero.android.lib.controller.js;

import com.telbero.android.lib.view.SGActivityAbstract;

/**
 * The launcher activity: the main screen, whose back key goes through the pages' own back
 * handling, the background menu and the navigation stack before it finishes.
 */
public class JavaScriptActivity extends SGActivityAbstract {
}
