// Stand-in for MSDK's plug-in result (com.tencent.gcloud.msdk.api.MSDKRet).
package com.tencent.gcloud.msdk.api;

public class MSDKRet {
    public int methodNameID;
    public int retCode;
    public int thirdCode;
    public String thirdMsg = "";
    public String extraJson = "";

    public MSDKRet(int methodNameID, int retCode) {
        this.methodNameID = methodNameID;
        this.retCode = retCode;
    }

    public MSDKRet(int methodNameID, int retCode, int thirdCode, String thirdMsg) {
        this(methodNameID, retCode);
        this.thirdCode = thirdCode;
        this.thirdMsg = thirdMsg;
    }
}
