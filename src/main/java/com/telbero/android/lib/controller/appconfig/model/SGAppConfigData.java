package com.telbero.android.lib.controller.appconfig.model;

import java.util.Map;

/**
 * An app configuration: the server and app to talk to and how to start.
 */
public final class SGAppConfigData {

    /**
     * Plain holder: unset fields stay null or false. The form fills only apiUrl, appIdentifier and
     * shouldSaveConfigData.
     */
    public String apiUrl;
    public String appIdentifier;
    public boolean shouldSaveConfigData;
    public boolean shouldIgnoreCache;
    public boolean shouldForceForNewBootApp;
    public String nsLoggerIp;
    public String nsLoggerPort;
    public String expiryDate;
    public String type;
    public String token;
    public String clientSecret;
    public String clientId;
    public Map<String, Object> params;
    public String version;
}
