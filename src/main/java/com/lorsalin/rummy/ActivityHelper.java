/*
 * Holds one activity, created through of, so setup can let its window draw into the display cutout
 * on the short screen edges. Below Android P the cutout field does not exist, so setup then does
 * nothing.
 */
package com.lorsalin.rummy;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class ActivityHelper {
    private final Activity activity;

    private ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public static ActivityHelper of(Activity activity) {
        return new ActivityHelper(activity);
    }

    // Lets the full-screen window lay out into the display cutout
    public void setup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // Changes to the fetched LayoutParams take effect only once they are set back on the
            // window.
            activity.getWindow().setAttributes(params);
        }
    }
}
