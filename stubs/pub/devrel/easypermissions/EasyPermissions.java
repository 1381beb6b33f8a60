// Stand-in for EasyPermissions (pub.devrel.easypermissions): the permission checks the app calls,
// answered by the platform.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class EasyPermissions {

    /** Below API 23 permissions are granted at install time. */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String perm : perms) {
            // A null context throws NullPointerException here in this stub, unlike
            // EasyPermissions, which throws IllegalArgumentException.
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when the platform would show no rationale for the permission any more. */
    public static boolean permissionPermanentlyDenied(Activity host, String deniedPermission) {
        return Build.VERSION.SDK_INT < 23 || !host.shouldShowRequestPermissionRationale(deniedPermission);
    }
}
