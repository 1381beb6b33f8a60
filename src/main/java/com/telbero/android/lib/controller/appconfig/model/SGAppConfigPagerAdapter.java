/*
 * Builds the single page of the app configuration dialog in code: two text fields filled in from
 * AppConfigStore, then an OK and a Cancel button. OK puts the typed values into a new
 * SGAppConfigData and passes it to the listener. Cancel only tells the listener that the
 * configuration failed. The page view itself is the pager's key object, so destroyItem and
 * isViewFromObject work on the view directly.
 */
package com.telbero.android.lib.controller.appconfig.model;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telbero.android.lib.controller.appconfig.callback.AppConfigListener;
import com.telbero.android.lib.controller.appconfig.url.AppConfigStore;
import com.telbero.android.lib.controller.appconfig.url.AppConfigUrlHelper;

/**
 * The page of the app configuration dialog: a form for the server (a url or a short server name)
 * and the app identifier; OK loads the configuration from them, Cancel keeps the one there is.
 */
public final class SGAppConfigPagerAdapter extends PagerAdapter {

    private final Context context;
    private final AppConfigListener listener;

    public SGAppConfigPagerAdapter(Context context, AppConfigListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // There is exactly one page, so position is ignored when the page is built or removed.
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText serverInput = new EditText(context);
        serverInput.setHint("apiUrl");
        // If no value is stored, the field starts empty, because TextView.setText treats null as
        // empty text.
        serverInput.setText(AppConfigStore.getApiUrl());
        final EditText appIdentifierInput = new EditText(context);
        appIdentifierInput.setHint("appIdentifier");
        appIdentifierInput.setText(AppConfigStore.getAppIdentifier());
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SGAppConfigData data = new SGAppConfigData();
                // The raw server text goes through resolveServerUrl. The app identifier is kept
                // exactly as typed, so an empty field gives an empty string, not null.
                data.apiUrl = AppConfigUrlHelper.resolveServerUrl(serverInput.getText().toString());
                data.appIdentifier = appIdentifierInput.getText().toString();
                // Only these three fields are set. Every other field of the data keeps its Java
                // default, null or false.
                data.shouldSaveConfigData = true;
                listener.onAppConfigLoaded(data);
            }
        });
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAppConfigFailed();
            }
        });
        form.addView(serverInput);
        form.addView(appIdentifierInput);
        form.addView(ok);
        form.addView(cancel);
        container.addView(form);
        // Returning the form makes the form itself the key that isViewFromObject compares by
        // identity.
        return form;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
