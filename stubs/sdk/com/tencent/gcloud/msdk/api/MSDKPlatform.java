// Stand-in for MSDK's platform entry (com.tencent.gcloud.msdk.api.MSDKPlatform): keeps the
// activity that the game hands it.
package com.tencent.gcloud.msdk.api;

import android.app.Activity;

public class MSDKPlatform {
    private static Activity activity;

    public static void setActivity(Activity gameActivity) {
        activity = gameActivity;
    }

    public static Activity getActivity() {
        return activity;
    }
}
