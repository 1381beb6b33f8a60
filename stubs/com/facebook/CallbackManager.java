// Stand-in for the Facebook SDK's CallbackManager: takes the activity results that belong to the
// SDK's login screen.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
