// Stand-in for the PlotProjects SDK's PlotConfiguration: the settings the config hook fills in.
package com.plotprojects.retail.android;

public class PlotConfiguration {

    public String publicToken;
    public int notificationSmallIcon;
    public int notificationAccentColor;

    public void setPublicToken(String publicToken) {
        this.publicToken = publicToken;
    }

    public void setNotificationSmallIcon(int notificationSmallIcon) {
        this.notificationSmallIcon = notificationSmallIcon;
    }

    public void setNotificationAccentColor(int notificationAccentColor) {
        this.notificationAccentColor = notificationAccentColor;
    }
}
