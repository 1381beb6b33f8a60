package com.telbero.android.lib.controller.connectivity.monitor;

/**
 * Whether the device is connected and, when it is, over which network.
 */
public final class ConnectivityState {

    public final boolean connected;
    /**
     * This is null whenever connected is false.
     */
    public final NetworkDetails networkInfo;

    public ConnectivityState(boolean connected, NetworkDetails networkInfo) {
        this.connected = connected;
        this.networkInfo = networkInfo;
    }

    /** The kind of the active network ("wifi", "mobile", ...) and its subtype. */
    public static final class NetworkDetails {

        /**
         * It may be null when the system gives no type name.
         */
        public final String type;
        public final String network;

        public NetworkDetails(String type, String network) {
            this.type = type;
            this.network = network;
        }
    }
}
