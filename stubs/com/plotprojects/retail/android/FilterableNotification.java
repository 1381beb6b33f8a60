// Stand-in for the PlotProjects SDK's FilterableNotification: a geofence notification that the
// app's filter may change before Plot shows it.
package com.plotprojects.retail.android;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;

public class FilterableNotification implements Parcelable {

    private final String id;
    private final String message;
    private final String data;
    private Notification notification;

    public FilterableNotification(String id, String message, String data) {
        this.id = id;
        this.message = message;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    @Override
    public String toString() {
        return "FilterableNotification{id=" + id + ", message=" + message + ", data=" + data + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(message);
        dest.writeString(data);
        dest.writeParcelable(notification, flags);
    }

    public static final Creator<FilterableNotification> CREATOR = new Creator<FilterableNotification>() {
        @Override
        public FilterableNotification createFromParcel(Parcel in) {
            FilterableNotification n = new FilterableNotification(in.readString(), in.readString(), in.readString());
            n.notification = in.readParcelable(Notification.class.getClassLoader());
            return n;
        }

        @Override
        public FilterableNotification[] newArray(int size) {
            return new FilterableNotification[size];
        }
    };
}
