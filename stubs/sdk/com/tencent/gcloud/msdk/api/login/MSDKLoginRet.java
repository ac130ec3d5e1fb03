// Stand-in for MSDK v5's login result (com.tencent.gcloud.msdk.api.login.MSDKLoginRet).
package com.tencent.gcloud.msdk.api.login;

import com.tencent.gcloud.msdk.api.MSDKRet;

public class MSDKLoginRet extends MSDKRet {
    public String sandboxFlag = "";
    public String openID;
    public String token;
    public long tokenExpire;
    public int channelID;
    public String channelInfo;
    public String pf;
    public String pfKey;

    public MSDKLoginRet(int methodNameID, int retCode, String sandboxFlag, int thirdCode, String thirdMsg) {
        super(methodNameID, retCode, thirdCode, thirdMsg);
        this.sandboxFlag = sandboxFlag;
    }
}
