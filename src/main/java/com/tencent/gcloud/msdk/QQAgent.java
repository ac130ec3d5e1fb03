/*
 * Helpers around the QQ SDK: reading the QQ app ID from configuration, checking whether QQ can be
 * used for login, and an abstract listener that turns the SDK's UI callbacks into MSDKRet results.
 * Every listener outcome except a JSON response and a warning is wrapped by createResult. It is
 * then passed to IT.onPluginRetCallback together with the caller's observer ID and sequence ID.
 * Subclasses handle only the successful JSON response, through doReceiveData.
 */
package com.tencent.gcloud.msdk;

import android.app.Activity;
import android.content.Context;

import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQAgent {
	
	/**
	 * 对外的label，在这里指代QQ登录
	 */
	public static final int LABEL_QQ_LOGIN = 1;
	/**
	 * 对外的label，在这里指代QQ好友相关的调用
	 */
	public static final int LABEL_QQ_FRIEND = 2;

	public static final String MSDK_QQ_APP_ID = "QQ_APP_ID";
	
	public static final int MSDK_QQ_CHANNEL_ID = 2;
	public static final String MSDK_QQ_CHANNEL = "QQ";
	
	public static final String MSDK_QQSDK_PROVIDER_NAME = ".QQSDKFileprovider";

	/**
	 * QQ appID
	 */
	public static String getQQAppId(Context context) {
		// A missing key falls back to an empty string, so callers get "" rather than null. The
		// hint below is only logged, and the empty ID is still returned.
		String appId = IT.getConfig(MSDK_QQ_APP_ID, "");
		MSDKLog.d("QQ appId = " + appId);
		if (IT.isEmpty(appId)) {
			MSDKLog.d("make sure '" + MSDK_QQ_APP_ID + "' have included in assets/MSDKConfig.ini");
		}
		return appId;
	}
    
    public static boolean isQQorTimInstalled(Activity activity, Tencent tencent){
        // True when the SDK reports single sign-on login support for this activity. This is
        // checked separately from isQQInstalled.
        return tencent.isSupportSSOLogin(activity);
    }

    public static boolean isQQInstalled(Activity activity, Tencent tencent) {
        return tencent.isQQInstalled(activity);
    }

    /**
     * Holds the identifiers of one call so that every callback can report back to the right
     * observer with the original method ID, sequence ID and label.
     */
    public abstract static class QQListener implements IUiListener {
        protected int observerID;	// 调用者的ID
        protected String seqID;
        protected int methodID;
        int labelType;

        public QQListener(int labelType, String seqID, int methodID, int observerID) {
            this.labelType = labelType;
            this.seqID = seqID;
            this.methodID = methodID;
            this.observerID = observerID;
        }

        @Override
        public void onComplete(Object response) {
            MSDKLog.d("[ " + seqID + " ] QQListener onComplete, response : " + response + ", observerId :" + observerID);
            // Only a non-null JSONObject reaches doReceiveData. A null response or any other
            // response type is reported with flag 9999 and error code 11.
            if (response != null) {
                // 检查response 是否是jsonObject
				JSONObject respObject = null;
				if (response instanceof JSONObject) {
					respObject = (JSONObject) response;
				}
                
                if (respObject != null) {
                	doReceiveData(respObject);
                } else {
				    MSDKLog.e("[ " + seqID + " ] QQ return response is not JSONObject type in onComplete");
				    IT.onPluginRetCallback(
						observerID, 
						QQAgent.createResult(methodID, labelType, 9999, 11, "QQ return response is not JSONObject type in onComplete"), seqID);
			    }
			} else {
				MSDKLog.e("[ " + seqID + " ] QQ return response null in onComplete");
			    IT.onPluginRetCallback(
                    observerID, 
                    QQAgent.createResult(methodID, labelType, 9999, 11, "QQ return response null in onComplete"), seqID);
            }
        }

        @Override
        public void onError(UiError e) {
            MSDKLog.e("[ " + seqID + " ] onError, code : "
                    + e.errorCode
                    + ", msg : " + e.errorMessage
                    + ", detail : " + e.errorDetail);
            // Errors use flag 9999 and error code -1, with the SDK's error message appended to the
            // description.
            IT.onPluginRetCallback(
                    observerID, 
                    QQAgent.createResult(methodID, labelType, 9999, "QQ error occur", -1, "onError msg : " + e.errorMessage), seqID);
        }

        @Override
        public void onCancel() {
            MSDKLog.d("[ " + seqID + " ] onCancel");
            // A user cancel is reported with flag 2 and error code -1.
            IT.onPluginRetCallback(
                    observerID, 
                    QQAgent.createResult(methodID, labelType, 2, -1, "onCancel"), seqID);
        }

        @Override
        public void onWarning(int i) {
            // Warnings are only logged, and no result is sent to the observer.
            MSDKLog.d("[ " + seqID + " ] onWarning, return i : " + i);
        }
        
      //用于QQ登录时，子类需要覆盖的方法
  	    protected abstract void doReceiveData(JSONObject respObject);
    }

    /**
     * 创建统一的返回数据格式
     * @param methodId 方法的ID号
     * @param labelType	对外提供方法用
     * @param flag	表示当前调用结果的标志
     */
	private static MSDKRet createResult(int methodId, int labelType, int flag, int errCode) {
		return createResult(methodId, labelType, flag, errCode, "");
	}
	
	private static MSDKRet createResult(int methodId, int labelType, int flag, int errCode, String desc) {
		return createResult(methodId, labelType, flag, "", errCode, desc);
	}
	
	private static MSDKRet createResult(int methodId, int labelType, int flag, String sandboxFlag, int errCode, String desc) {

		// Both labels produce an MSDKLoginRet carrying the given flag. Any other label ignores
		// flag and sandboxFlag and returns a plain MSDKRet with the fixed codes 11 and -1.
		switch (labelType) {
			case LABEL_QQ_LOGIN:
			case LABEL_QQ_FRIEND:
        		return new MSDKLoginRet(methodId, flag, sandboxFlag, errCode, desc);
        	
        	default:
        		return new MSDKRet(methodId, 11, -1, "action is error, neither login nor friend");
		}
	}
}
