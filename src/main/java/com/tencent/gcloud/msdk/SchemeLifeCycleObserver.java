/*
 * Picks up a URI left by SchemeActivity when the activity starts and reports its query parameters
 * as a result with code 102. The query is split into key-value pairs and stored as a JSON string
 * under params. That result is passed to IT.onPluginRetCallback with a new sequence ID.
 */
package com.tencent.gcloud.msdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.core.interfaces.ILifeCycle;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;

import org.json.JSONObject;

public class SchemeLifeCycleObserver implements ILifeCycle {

    /**
     * Keeps the last URI taken in onStart, and nothing here clears it afterwards.
     */
    public static Uri msavedUri     = null;  
    public static final String PARAMS ="params";

    public SchemeLifeCycleObserver() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(MSDKPlatform.getActivity() == null){
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStart() {
        // Because the URI is taken and its source is set to null, each URI is reported on only one
        // start.
        msavedUri = SchemeActivity.SCHEME_URI;
        // reset
        SchemeActivity.SCHEME_URI = null;
        try {
            if(null != msavedUri) {
                MSDKLog.d("from SchemeActivity");
                MSDKRet msdkRet = new MSDKRet(120, 0);
                JSONObject retObj = new JSONObject();


                JSONObject gameDataObj = new JSONObject();
                // getEncodedQuery returns the raw query, so percent-encoded values stay encoded in
                // the reported JSON.
                Bundle bundle = parseUrl2Bundle(msavedUri.getEncodedQuery());
                for(String key : bundle.keySet()){
                    gameDataObj.put(key,bundle.get(key));
                }

                retObj.put(PARAMS, gameDataObj.toString());

                msdkRet.extraJson = retObj.toString();
                String seqID = IT.createSequenceId();
                IT.onPluginRetCallback(102, msdkRet, seqID);
        }else{
                MSDKLog.e("SchemeActivity intent no data");
            }
        }catch(Exception e){
            MSDKLog.e("SchemeActivity catch error: "+e.getMessage());
        }
    }

    public static Bundle parseUrl2Bundle(String url) {
        Bundle bundle = new Bundle();
        try {

            // Null input is checked before isEmpty, so it cannot throw here.
            if (url == null || url.isEmpty()) {
                MSDKLog.e("url has no params");
                return bundle; // return empty bundle
            }

            // Splits on & and then on =, keeping only the first two pieces. For example, x=1&y
            // gives x as 1 and y as an empty string, and a=b=c keeps only b. A repeated key keeps
            // its last value.
            String[] paramsArray = url.split("[&]");
            for (String param : paramsArray) {
                String[] p = param.split("[=]");
                if (p.length > 1) {
                    bundle.putString(p[0], p[1]);
                } else {
                    bundle.putString(p[0], "");
                }
            }
            return bundle;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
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

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

}
