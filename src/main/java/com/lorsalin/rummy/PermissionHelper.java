/*
 * Checks the storage write permission before an image is shared and, if it is missing, starts the
 * runtime request and returns false so the caller stops sharing for now. Below Android M this
 * permission is granted at install, so the check passes at once.
 */
package com.lorsalin.rummy;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionHelper {
    /**
     * Identifies this request when the activity later receives the permission result.
     */
    private static final int REQUEST_STORAGE = 3;

    // Shared images are copied to the Pictures folder, which needs the storage permission
    public static boolean hasPermission(Activity activity, String shareUrl) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        Logger.info("hasPermission: asking for storage to share " + shareUrl);
        // The request is asynchronous and its answer comes later, so false here means asked, not
        // denied.
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        return false;
    }
}
