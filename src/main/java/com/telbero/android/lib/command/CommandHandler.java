/*
 * Declares, as one flat interface, every command an implementer must handle, mostly in pairs of a
 * void command method and an Object-returning "_spec" method. With no default methods, each
 * implementer must provide every method, so adding a command here means adding both methods to all
 * implementations. The pairs are grouped by prefix: navigation bar, splash screen, push
 * notification, tab, background menu, menu bar, wallet, resource monitoring and scanner commands,
 * among single commands.
 */
package com.telbero.android.lib.command;

import com.telbero.android.lib.view.custom.SGWebView;

import java.util.Map;

/**
 * The commands of the command handlers and their specifications: each command method takes the
 * command name, its parameters and the calling web view (null for native callers), and its
 * "_spec" method returns the specification that the parameters are checked against.
 */
public interface CommandHandler {

    /**
     * A spec method receives only the action name, not the parameter map, so a specification can
     * differ per command name but not per call; returning Object leaves its form to the
     * implementer.
     */
    Object setMaintenanceMode_spec(String pAction);

    /**
     * Returns nothing, so any result must reach the caller by some path other than a return value;
     * parameter values arrive as plain Objects and must be cast by the implementer.
     */
    void setMaintenanceMode(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    /**
     * Passing pAction to the command as well lets one implementation serve several action names
     * and tell them apart.
     */
    Object broadcastEvent_spec(String pAction);

    void broadcastEvent(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object registerEvents_spec(String pAction);

    void registerEvents(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object getWebStorageEntry_spec(String pAction);

    void getWebStorageEntry(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object setWebStorageEntry_spec(String pAction);

    void setWebStorageEntry(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object takeScreenShot_spec(String pAction);

    void takeScreenShot(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    /**
     * The four navigation-bar commands, hide, set, set parameters and show, each paired with its
     * own spec.
     */
    Object hideNavigationBar_spec(String pAction);

    void hideNavigationBar(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object setNavigationBar_spec(String pAction);

    void setNavigationBar(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object setNavigationBarParams_spec(String pAction);

    void setNavigationBarParams(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object showNavigationBar_spec(String pAction);

    void showNavigationBar(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object pageSizeDidChange_spec(String pAction);

    void pageSizeDidChange(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object setScrollingEnabled_spec(String pAction);

    void setScrollingEnabled(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object setTouchInputEnabled_spec(String pAction);

    void setTouchInputEnabled(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object onload_spec(String pAction);

    void onload(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object closeView_spec(String pAction);

    void closeView(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object replacePage_spec(String pAction);

    void replacePage(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object openPage_spec(String pAction);

    void openPage(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object openPageExtern_spec(String pAction);

    void openPageExtern(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    /**
     * The splash screen set, show and hide commands; the interface imposes no call order among
     * them.
     */
    Object setSplashScreen_spec(String pAction);

    void setSplashScreen(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object showSplashScreen_spec(String pAction);

    void showSplashScreen(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object hideSplashScreen_spec(String pAction);

    void hideSplashScreen(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object shareItem_spec(String pAction);

    void shareItem(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    /**
     * Unlike every other command here, this one has no _spec method, so the interface declares no
     * specification for its parameters.
     */
    void getPushNotificationToken(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    /**
     * Response and response-finished are separate commands with separate specs; nothing in the
     * interface links the second to the first.
     */
    Object pushNotificationResponse_spec(String pAction);

    void pushNotificationResponse(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object pushNotificationResponseFinished_spec(String pAction);

    void pushNotificationResponseFinished(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object presentNotification_spec(String pAction);

    void presentNotification(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object showAlert_spec(String pAction);

    void showAlert(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    /**
     * The four tab commands: show, pop, pop to root and flush.
     */
    Object showTab_spec(String pAction);

    void showTab(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object popTab_spec(String pAction);

    void popTab(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object popTabToRoot_spec(String pAction);

    void popTabToRoot(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object flushTab_spec(String pAction);

    void flushTab(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    /**
     * The background menu has show, set and hide commands, as does the menu bar below.
     */
    Object showBackgroundMenu_spec(String pAction);

    void showBackgroundMenu(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object setBackgroundMenu_spec(String pAction);

    void setBackgroundMenu(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object hideBackgroundMenu_spec(String pAction);

    void hideBackgroundMenu(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object hideMenuBar_spec(String pAction);

    void hideMenuBar(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object showMenuBar_spec(String pAction);

    void showMenuBar(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object setMenuBar_spec(String pAction);

    void setMenuBar(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object getLocation_spec(String pAction);

    void getLocation(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    /**
     * The four wallet commands, from start to end; the interface leaves any sequence between them
     * to its callers.
     */
    Object googleWalletStart_spec(String pAction);

    void googleWalletStart(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object googleWalletChangeMaskedWallet_spec(String pAction);

    void googleWalletChangeMaskedWallet(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object googleWalletSendFullWalletRequest_spec(String pAction);

    void googleWalletSendFullWalletRequest(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object googleWalletEnd_spec(String pAction);

    void googleWalletEnd(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object toggleKeyboard_spec(String pAction);

    void toggleKeyboard(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object clearCache_spec(String pAction);

    void clearCache(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object setPage_spec(String pAction);

    void setPage(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object refreshPage_spec(String pAction);

    void refreshPage(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object preloadView_spec(String pAction);

    void preloadView(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    /**
     * dataResponse and sendDataRequest are declared as separate commands, each with its own spec.
     */
    Object dataResponse_spec(String pAction);

    void dataResponse(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object sendDataRequest_spec(String pAction);

    void sendDataRequest(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object setVariable_spec(String pAction);

    void setVariable(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object setAutologinKey_spec(String pAction);

    void setAutologinKey(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    /**
     * Start and stop for resource monitoring; the interface holds no state, so tracking whether
     * monitoring runs is up to the implementer.
     */
    Object startMonitoringResources_spec(String pAction);

    void startMonitoringResources(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object stopMonitoringResources_spec(String pAction);

    void stopMonitoringResources(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object setViewProperties_spec(String pAction);

    void setViewProperties(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object setFlashlightMode_spec(String pAction);

    void setFlashlightMode(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    /**
     * The four scanner commands: start, stop, open and close, the last pairs declared here.
     */
    Object startScanner_spec(String pAction);

    void startScanner(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object stopScanner_spec(String pAction);

    void stopScanner(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object openScanner_spec(String pAction);

    void openScanner(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);

    Object closeScanner_spec(String pAction);

    void closeScanner(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView);
}
