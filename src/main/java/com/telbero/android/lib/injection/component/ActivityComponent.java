package com.telbero.android.lib.injection.component;

import com.telbero.android.lib.controller.appconfig.callback.AppConfigController;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerFactory;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;

/**
 * The dependency graph of the main activity, on top of the app's graph.
 */
public interface ActivityComponent {

    /**
     * Fills the activity's injected members, and scoped ones are the same instances that the
     * accessors below return.
     */
    void inject(SGActivityAbstract activity);

    /** Creates the controllers that must run from the start and hands the app's registry its activity parts. */
    void initControllers();

    /** Starts what the views of the main layout need. */
    void initViews();

    /** Creates the command handlers of each version. */
    SGCommandHandlerFactory commandHandlerFactory();

    /**
     * Each accessor hands out an instance from this activity's graph.
     */
    TabController tabController();

    KeyboardController keyboardController();

    BackgroundMenuController backgroundMenuController();

    IntroSliderController introSliderController();

    AppConfigController appConfigController();
}
