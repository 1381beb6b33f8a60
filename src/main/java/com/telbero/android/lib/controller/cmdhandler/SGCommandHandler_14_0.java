/*
 * Adds two commands that take a parameter map and an SGWebView: showIntroSlider and setCookie.
 * Each is paired with a _spec method that returns a map from its expected parameter names to Java
 * types. setCookie turns the parameter map into an OkHttp Cookie and hands its string form to the
 * injected CookieController's cookieManager, keyed by a URL built from the domain. Both commands
 * read fields that SGCommandHandler_14_0_Factory fills after construction.
 */
package com.telbero.android.lib.controller.cmdhandler;

import okhttp3.Cookie;

import com.telbero.android.core.cookie.CookieController;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.lib.controller.introslider.IntroSliderConfig;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.Map;

public class SGCommandHandler_14_0 extends SGCommandHandler_13_0 {

    protected CookieController cookieController;
    IntroSliderController introSliderController;
    private String TAG = getClass().getSimpleName();

    /**
     * Returns an empty map, since the slider command reads none of its parameters.
     */
    public Object showIntroSlider_spec(final String _name) {

        return new HashMap<String, Object>() {{
            // no parameters
        }};
    }

    /**
     * Shows the slider only while IntroSliderConfig reports it active; otherwise only a warning
     * is logged and nothing is shown.
     */
    public void showIntroSlider(final String _name, final Map<String, Object> _params, SGWebView _view) {

        // Both branches dereference introSlider, so the controller must be injected before the
        // first call.
        IntroSliderController introSlider = introSliderController;

        if (IntroSliderConfig.isActive()) {

            // show slider
            introSlider.slider.show();
            introSlider.slider.notifyShown();

        } else {

            Logger.warning(introSlider.tag, "shownIntroSlider shouldn't be invoked when slider is inactive.");
        }
    }

    /**
     * Maps each parameter key to the class its value is cast to in setCookie; expires is a Double,
     * not a Long.
     */
    public Object setCookie_spec(final String _name) {

        return new HashMap<String, Object>() {{
            put("name", String.class);
            put("value", String.class);
            put("domain", String.class);
            put("expires", Double.class);
            put("+path", String.class);
            put("+secure", Boolean.class);
            put("+httpOnly", Boolean.class);
        }};
    }

    public void setCookie(final String _name, final Map<String, Object> _params, final SGWebView _view) {

        final String name = (String) _params.get("name");
        final String value = (String) _params.get("value");
        final String domain = (String) _params.get("domain");
        // expires has no default: a missing key unboxes null and throws NullPointerException at
        // longValue below.
        final Double expires = (Double) _params.get("expires");
        final String path = (String) _params.get("path");
        final Boolean secureValue = (Boolean) _params.get("secure");
        // An absent secure or httpOnly key counts as false.
        final boolean secure = (secureValue != null) ? secureValue : false;
        final Boolean httpOnlyValue = (Boolean) _params.get("httpOnly");
        final boolean httpOnly = (httpOnlyValue != null) ? httpOnlyValue : false;

        CookieController controller = cookieController;
        // longValue drops any fraction, so 1700000000000.9 becomes 1700000000000. OkHttp reads
        // this value as milliseconds since the epoch.
        long expiresAt = expires.longValue();
        Cookie.Builder builder = new Cookie.Builder();
        // OkHttp's builder rejects a null name, value or domain, so those three keys are
        // effectively required.
        builder.name(name);
        builder.value(value);
        builder.domain(domain);
        builder.expiresAt(expiresAt);
        // secure cookies are stored under an https URL
        String scheme = "http://";
        if (path != null) {
            builder.path(path);
        }
        if (secure) {
            builder.secure();
            scheme = "https://";
        }
        if (httpOnly) {
            builder.httpOnly();
        }
        Cookie cookie = builder.build();
        String url = scheme + domain;
        Logger.info(controller.tag, "Save cookie -> " + name, true);
        controller.cookieManager.setCookie(url, cookie.toString());
    }
}
