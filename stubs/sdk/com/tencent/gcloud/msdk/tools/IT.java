// Stand-in for MSDK's tool belt (com.tencent.gcloud.msdk.tools.IT): config from
// assets/MSDKConfig.ini, plug-in results handed to the observers registered here, and helpers.
package com.tencent.gcloud.msdk.tools;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.gcloud.msdk.api.MSDKPlatform;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class IT {

    /**
     * Receives every plug-in result, as MSDK hands them to the game.
     */
    public interface PluginRetObserver {
        void onPluginRet(int methodID, Object ret, String seqID);
    }

    private static final List<PluginRetObserver> observers = new CopyOnWriteArrayList<PluginRetObserver>();

    public static void addObserver(PluginRetObserver observer) {
        observers.add(observer);
    }

    public static void removeObserver(PluginRetObserver observer) {
        observers.remove(observer);
    }

    public static void onPluginRetCallback(int methodID, Object ret, String seqID) {
        for (PluginRetObserver observer : observers) {
            observer.onPluginRet(methodID, ret, seqID);
        }
    }

    /**
     * The value of a "key = value" line of assets/MSDKConfig.ini, or defaultValue.
     */
    public static String getConfig(String key, String defaultValue) {
        Activity activity = MSDKPlatform.getActivity();
        if (activity == null) {
            return defaultValue;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                activity.getAssets().open("MSDKConfig.ini"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0 && line.substring(0, eq).trim().equals(key)) {
                    return line.substring(eq + 1).trim();
                }
            }
        } catch (IOException e) {
            MSDKLog.e("MSDKConfig.ini not read: " + e.getMessage());
        }
        return defaultValue;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static String bundleToJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (Exception e) {
                    MSDKLog.e("bundleToJson skips " + key + ": " + e.getMessage());
                }
            }
        }
        return json.toString();
    }

    public static String createSequenceId() {
        return UUID.randomUUID().toString();
    }
}
