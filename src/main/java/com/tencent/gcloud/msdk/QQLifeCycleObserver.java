/*
 * Relays activity events to the QQ handlers kept in a shared static array, and turns incoming
 * intents into wakeup results with code 107. Activity results and destroy events go to every
 * non-null handler in the array, and the other lifecycle hooks do nothing. An incoming intent is
 * first checked for mini-app parameters and then for extras whose platform is qq_m. Each match
 * sends its own login-plugin info, so one intent can produce two results.
 */
package com.tencent.gcloud.msdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.login.MSDKLoginPluginInfo;
import com.tencent.gcloud.msdk.core.interfaces.IActivityEventHandler;
import com.tencent.gcloud.msdk.core.interfaces.ILifeCycle;
import com.tencent.gcloud.msdk.core.interfaces.IWakeup;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;
import com.tencent.open.utils.Global;
import com.tencent.tauth.Tencent;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLifeCycleObserver implements ILifeCycle, IWakeup {
    public static final int QQ_LOGIN_CALLBACK = 1;
    public static final int QQ_FRIEND_CALLBACK = 2;
    public static final String PARAMS ="params";
    /**
     * Static and shared by all instances. Handlers are keyed by int and may be null, and the loops
     * skip null entries.
     */
    public static SparseArray<IActivityEventHandler> mQQMessageQueue = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MSDKLog.d("onActivityResult requestCode : " + requestCode + ", resultCode : " + resultCode
                + ", mQQMessageQueue.size() : " + mQQMessageQueue.size());
        // Iterates by index with valueAt, so every stored handler receives each activity result
        // regardless of its key.
        for (int i = 0; i < mQQMessageQueue.size(); i++) {
            IActivityEventHandler handler = mQQMessageQueue.valueAt(i);

            if (handler != null) {
                handler.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        MSDKLog.d("onDestroy, mQQMessageQueue.size() : " + mQQMessageQueue.size());
        for (int i = 0; i < mQQMessageQueue.size(); i++) {
            IActivityEventHandler handler = mQQMessageQueue.valueAt(i);
            if (handler != null) {
                handler.onDestroy();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void notifyReceiveIntent(Intent intent) {
        MSDKLog.d("QQlifeCycle notifyReceiveIntent start");
        try {
            // Runs before the platform check and catches its own exceptions, so the mini-app path
            // never stops the extras path below.
            handleIntentMiniApp(intent);
            String intentData = IT.bundleToJson(intent.getExtras());
            JSONObject json = new JSONObject(intentData);
            // An intent without a platform extra makes get throw JSONException, which ends in the
            // catch below. Any other platform value returns without sending a result.
            if(!json.get("platform").equals("qq_m")){
                return;
            }

            MSDKLoginPluginInfo loginInfo = new MSDKLoginPluginInfo();
            loginInfo.seqID = IT.createSequenceId();
            loginInfo.channel = QQAgent.MSDK_QQ_CHANNEL;
            loginInfo.channelID = QQAgent.MSDK_QQ_CHANNEL_ID;
            loginInfo.channelOpenID = json.optString("openid", "");

            JSONObject extraJson = new JSONObject();

            // The full extras JSON is kept as a string under params, alongside the decoded game
            // data.
            extraJson.put( PARAMS ,intentData);
            // A decode failure is only logged, and the result is still sent without game_data.
            try {
                if (json.has("gamedata")) {
                    String gameData = json.getString("gamedata");
                    extraJson.put("game_data", URLDecoder.decode(gameData, "UTF-8"));
                }
            } catch (Exception e) {
           	 MSDKLog.e("QQ URLDecoder.decode error : " + e.getMessage());
           }
            loginInfo.extraJson = extraJson.toString();
            IT.onPluginRetCallback(107, loginInfo, loginInfo.seqID);
        }
        catch (JSONException e){
            MSDKLog.e("QQ makeLoginWakeupRet json op error : " + e.getMessage());
        }
    }


    public static void handleIntentMiniApp(Intent intent){
        MSDKLog.d("did handelIntentMiniApp");
        try {
            if (intent == null) {
                MSDKLog.d("handelIntentMiniApp intent is NULL");
                return;
            }

            // Sets the SDK's global context from the activity's application context only when none
            // is set yet. A failure here, such as having no activity, lands in the catch-all
            // below.
            if (Global.getContext() == null
                    && MSDKPlatform.getActivity().getApplicationContext() != null) {
                Global.setContext(MSDKPlatform.getActivity().getApplicationContext());
            }

            Map<String, String>  retMap = Tencent.parseMiniParameters(intent);

            MSDKLog.d("parseMiniParameters return:" + retMap.toString());
            if(!retMap.isEmpty())
            {
                // The whole parameter map is serialized as one JSON string under game_data; for
                // example, a map of a to 1 gives game_data {"a":"1"}. Unlike the extras path, this
                // path sets no open ID.
                JSONObject resultJson = new JSONObject(retMap);
                JSONObject extraJson = new JSONObject();
                extraJson.put("game_data", resultJson.toString());
                extraJson.put("channel",QQAgent.MSDK_QQ_CHANNEL);

                MSDKLog.d("extraJson" + extraJson.toString());
                
                MSDKLoginPluginInfo loginInfo = new MSDKLoginPluginInfo();
                loginInfo.seqID = IT.createSequenceId();
                loginInfo.channel = QQAgent.MSDK_QQ_CHANNEL;
                loginInfo.channelID = QQAgent.MSDK_QQ_CHANNEL_ID;
                loginInfo.extraJson = extraJson.toString();

                IT.onPluginRetCallback(
                        107,
                        loginInfo,
                        loginInfo.seqID);
            }
            else {
                MSDKLog.d("parseMiniParameters return empty");
            }

        } catch (Exception e) {
            MSDKLog.d(e.getMessage());
        }
    }
}
