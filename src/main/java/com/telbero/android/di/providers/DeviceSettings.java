/*
 * Records app and device details as Crashlytics custom keys when constructed, then acts as the
 * error reporter: an error message replaces the value of one key, while debug messages are
 * appended to the Crashlytics log.
 */
package com.telbero.android.di.providers;

import android.os.Build;

import com.crashlytics.android.Crashlytics;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.log.bridge.ErrorReporter;

final class DeviceSettings implements ErrorReporter {

  DeviceSettings() {
    Crashlytics.setString("apiUrl", AppConfig.apiUrl);
    Crashlytics.setString("appIdentifier", AppConfig.appIdentifier);
    Crashlytics.setString("libVersion", "21.0");
    Crashlytics.setString("codebase", AppConfig.codebase);
    Crashlytics.setString("deviceType", AppConfig.getDeviceType());
    Crashlytics.setString("deviceName", Build.MODEL);
    Crashlytics.setString("deviceManufacturer", Build.MANUFACTURER);
    String deviceId = AppConfig.deviceId;
    // When no device id is known, the key is skipped rather than set to null.
    if (deviceId != null) { //NOPMD
      Crashlytics.setString("deviceId", deviceId);
    }
  }

  @Override
  public final void reportError(String message) {
    Crashlytics.setString("crashLog", message);
  }

  @Override
  public final void reportDebug(String message) {
    Crashlytics.log(message);
  }
}
