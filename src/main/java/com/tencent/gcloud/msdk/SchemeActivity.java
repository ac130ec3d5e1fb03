package com.tencent.gcloud.msdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.gcloud.msdk.tools.MSDKLog;

/**
 * Opened by a deep link: keeps the link in SCHEME_URI for SchemeLifeCycleObserver.onStart, brings
 * the app's launch activity to the front and finishes.
 */
public class SchemeActivity extends Activity {

    public static Uri SCHEME_URI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SCHEME_URI = getIntent().getData();
        MSDKLog.d("SchemeActivity uri : " + SCHEME_URI);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(launch);
        }
        finish();
    }
}
