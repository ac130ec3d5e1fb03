/*
 * Hooks the app lifecycle through GCloudAppLifecycleObserver. The two-argument onCreate sets up TX
 * with the activity. If permission requests were enabled beforehand, it also asks for every
 * manifest-declared permission that is not yet granted. The other callbacks only log or do
 * nothing. The permission result is logged with its request code and has no further effect.
 */
package com.tencent.gcloud.leap;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gcore.gcloud.plugin.GCloudAppLifecycleObserver;
import com.tencent.lbase.TX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeapAppLifecycleListener extends GCloudAppLifecycleObserver {

	private static final String TAG = "LeapAppLifecycleListener";
	/**
	 * Sent with the permission request, so it is the code that onRequestPermissionsResult later
	 * logs.
	 */
	private static final int REQUEST_CODE_ASK_PERMISSION = 100;
	/**
	 * Off by default, and read only in onCreate(Activity, Bundle), so it must be set before that
	 * call to matter.
	 */
	private boolean bEnableRequestPermission = false;
	
	public void setEnableRequestPermission(boolean bEnableRequestPermission)
	{
		this.bEnableRequestPermission = bEnableRequestPermission;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("LeapAppLifecycle","onCreate");
    }
    
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    	Log.i("LeapAppLifecycle","onCreate args 2");
        TX.Instance.Initialize(activity);
        if (bEnableRequestPermission) {
            try {
                // requestedPermissions holds every uses-permission entry in the manifest and is
                // null when there are none. Null is passed through, and RequestPermission then
                // returns without doing anything.
                String[] declared = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                        PackageManager.GET_PERMISSIONS).requestedPermissions;
                RequestPermission(activity, declared == null ? null : Arrays.asList(declared), REQUEST_CODE_ASK_PERMISSION);
            } catch (PackageManager.NameNotFoundException e) {
                // The lookup is for the app's own package. If it fails, the error is only logged
                // and no permissions are requested.
                Log.e(TAG, "onCreate package not found: " + e.getMessage());
            }
        }
    }

	@Override
	public void onStart() {
		Log.i("LeapAppLifecycle","onStart");
	}
	
	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
		Log.i("LeapAppLifecycle","onStop");
	}
	
	/**
	 * Keeps only the permissions not yet granted and requests them in one batch. For example, if
	 * three are declared and one is already granted, the request carries the other two. Null list
	 * entries are skipped.
	 */
	private void RequestPermission(Activity activity, List<String> permissions, int requestCode) {
		if(activity == null || permissions == null)
			return;
		List<String> dangerPermissions = new ArrayList<>();
		for(int i = 0; i < permissions.size(); ++i) {
			String permission = permissions.get(i);
			if(permission != null) {
				if (ContextCompat.checkSelfPermission(activity.getApplicationContext(),
					permission) != PackageManager.PERMISSION_GRANTED) {

					dangerPermissions.add(permission);
				}
			}
		}
		// When everything is already granted, no request is made, so no dialog appears.
		if(dangerPermissions.size() > 0) {
			ActivityCompat.requestPermissions(activity, dangerPermissions.toArray(new String[dangerPermissions.size()]), requestCode);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i("LeapAppLifecycle","onNewIntent");
	}
	
	@Override
	public void onDestroy() {
		Log.i("LeapAppLifecycle","onDestroy");
	}
	
	@Override
	public void onRestart() {
		Log.i("LeapAppLifecycle","onRestart");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("LeapAppLifecycle","onActivityResult");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The outcome is only logged; nothing here reacts to a denial.
		Log.i("LeapAppLifecycle","onRequestPermissionsResult: " + requestCode);
	}
}
