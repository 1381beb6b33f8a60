/*
 * Base for the tracking transport. It declares an async string post, a blocking file post and a
 * get, and builds a new map of app and device parameters on each call.
 */
package com.telbero.android.network;

import android.os.Build;

import com.telbero.android.core.config.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class TrackingService {

  public static Map<String, String> getDefaultParams() {
    Map<String, String> mergedParams = new HashMap<>();

    // All keys in both groups are distinct, so the merge never overwrites a value. A null config
    // value is stored as null, which HashMap allows.
    HashMap<String, String> infoParams = new HashMap<>(8);
    infoParams.put(KEY_API_PATH, AppConfig.apiUrl);
    infoParams.put(KEY_APP_IDENTIFIER, AppConfig.appIdentifier);
    infoParams.put(KEY_APP_VERSION, AppConfig.appVersion);
    infoParams.put(KEY_CODEBASE, AppConfig.codebase);
    infoParams.put(KEY_LIB_VERSION, "21.0");
    infoParams.put(KEY_INTERFACE_TYPE, AppConfig.getDeviceType());
    // Seconds since the epoch by integer division, e.g. 12345678 ms gives "12345". String
    // concatenation turns the long into text.
    infoParams.put(KEY_TIMESTAMP, "" + System.currentTimeMillis() / 1000);
    infoParams.put(KEY_PLATFORM, "android");
    mergedParams.putAll(infoParams);

    HashMap<String, String> deviceParams = new HashMap<>(4);
    deviceParams.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
    String deviceId = AppConfig.deviceId;
    // Without a device id the key is absent, which leaves eleven entries instead of twelve.
    if (deviceId != null) { //NOPMD
      deviceParams.put(KEY_DEVICE_ID, deviceId);
    }
    deviceParams.put(KEY_DEVICE_CLASS, Build.MODEL);
    deviceParams.put(KEY_DEVICE_MANUFACTURER, Build.MANUFACTURER);
    mergedParams.putAll(deviceParams);
    return mergedParams;
  }

  public abstract void postAsync(String url, Map<String, String> params, String content);

  public abstract boolean postFile(String url, Map<String, String> params, File filePath);

  public abstract String get(String url);

  private static final String KEY_API_PATH = "apiPath";
  private static final String KEY_APP_IDENTIFIER = "appIdentifier";
  private static final String KEY_APP_VERSION = "appVersion";
  private static final String KEY_CODEBASE = "codebase";
  private static final String KEY_LIB_VERSION = "libVersion";
  private static final String KEY_INTERFACE_TYPE = "interfaceType";
  private static final String KEY_TIMESTAMP = "timestamp";
  private static final String KEY_PLATFORM = "platform";
  private static final String KEY_OS_VERSION = "osVersion";
  private static final String KEY_DEVICE_ID = "deviceId";
  /**
   * The device model is stored under the key deviceName.
   */
  private static final String KEY_DEVICE_CLASS = "deviceName";
  private static final String KEY_DEVICE_MANUFACTURER = "deviceManufacturer";

}
