// Stand-in for the PlotProjects SDK's ConfigHookBroadcastReceiver: on Plot's broadcast it lets the
// app adjust a configuration, which Plot then keeps.
package com.plotprojects.retail.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class ConfigHookBroadcastReceiver extends BroadcastReceiver {

    protected Context context;

    public interface LoadConfigCallback {
        void loadWithConfig(PlotConfiguration config);
    }

    public abstract void loadConfig(PlotConfiguration config, LoadConfigCallback callback);

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.context = context;
        PlotConfiguration start = Plot.configuration != null ? Plot.configuration : new PlotConfiguration();
        loadConfig(start, new LoadConfigCallback() {
            @Override
            public void loadWithConfig(PlotConfiguration config) {
                Plot.configuration = config;
            }
        });
    }
}
