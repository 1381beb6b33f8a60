/*
 * Holds what a received push token is handed to. PushTokenListener writes a token into pushToken
 * and passes it to pushTokenSender, appVariableController and tokenRegistrar. The constructor sets
 * every field except firebaseInstanceId and pushToken, which start as null. pushToken is set only
 * after Firebase returns a non-blank token.
 */
package com.telbero.android.lib.controller.push;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.lib.controller.command.CommandQueue;
import com.telbero.android.lib.controller.intercom.IntercomManager;

/**
 * Registers a push device token.
 */
public class PushRegistrar {

    /**
     * Logging tag.
     */
    public static final String TAG = PushRegistrar.class.getSimpleName();

    /**
     * The server log.
     */
    public ServerLogPublisher serverLog;

    /**
     * The sender for pushToken.
     */
    CommandQueue pushTokenSender;

    /**
     * Application context.
     */
    public Context context;

    /**
     * Firebase instance ID.
     */
    public FirebaseInstanceId firebaseInstanceId;

    /**
     * Activity context.
     */
    public Activity activity;

    /**
     * The push token.
     */
    public String pushToken;

    /**
     * The queue for AppVariable
     */
    AppVariableController appVariableController;

    /**
     * Intercom token registrar
     */
    IntercomManager tokenRegistrar;

    /**
     * All six arguments are stored as given, with no null checks. PushTokenListener dereferences
     * pushTokenSender, appVariableController and tokenRegistrar when a token arrives, so those
     * three must be non-null by then.
     */
    public PushRegistrar(final Context context, final ServerLogPublisher serverLog,
                         final Activity activity, final CommandQueue pushTokenSender,
                         final AppVariableController appVarController,
                         final IntercomManager tokenRegistrar) {
        this.context = context;
        this.serverLog = serverLog;
        this.activity = activity;
        this.pushTokenSender = pushTokenSender;
        this.appVariableController = appVarController;
        this.tokenRegistrar = tokenRegistrar;
    }
}
