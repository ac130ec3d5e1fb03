// Stand-in for the QQ open SDK's entry (com.tencent.tauth.Tencent): install checks through the
// PackageManager, and the mini-app launch parameters that a wakeup intent carries.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final String TIM_PACKAGE = "com.tencent.tim";
    /** Extras under this prefix are the parameters of a mini-app launch. */
    static final String MINI_PREFIX = "mini_";

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    private static boolean installed(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isQQInstalled(Activity activity) {
        return installed(activity, QQ_PACKAGE);
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return installed(activity, QQ_PACKAGE) || installed(activity, TIM_PACKAGE);
    }

    public static Map<String, String> parseMiniParameters(Intent intent) {
        Map<String, String> params = new HashMap<String, String>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (key.startsWith(MINI_PREFIX)) {
                    params.put(key.substring(MINI_PREFIX.length()), String.valueOf(extras.get(key)));
                }
            }
        }
        return params;
    }
}
