// Stand-in for the lbase SDK entry (com.tencent.lbase.TX): keeps the activity for the SDK.
package com.tencent.lbase;

import android.app.Activity;

public class TX {

    public static final TX Instance = new TX();

    private Activity activity;

    public void Initialize(Activity activity) {
        this.activity = activity;
    }

    public Activity GetActivity() {
        return activity;
    }
}
