// Stand-in for Facebook's in-app notifications NotificationsManager: a push carrying a card
// ("fb_push_card") can be presented; presenting keeps the card, as the card renderer is not rebuilt.
package com.facebook.notifications;

import android.app.Activity;
import android.os.Bundle;

public final class NotificationsManager {

    /** The payload of the card presented last. */
    public static Bundle presentedCard;

    public static boolean canPresentCard(Bundle notificationBundle) {
        return notificationBundle != null && notificationBundle.containsKey("fb_push_card");
    }

    public static void presentCard(Activity activity, Bundle notificationBundle) {
        if (canPresentCard(notificationBundle)) {
            presentedCard = notificationBundle;
        }
    }
}
