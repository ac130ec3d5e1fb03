// Stand-in for MSDK's plug-in login record (com.tencent.gcloud.msdk.api.login), as a wakeup
// hands it on.
package com.tencent.gcloud.msdk.api.login;

public class MSDKLoginPluginInfo {
    public String seqID;
    public String channel;
    public int channelID;
    public String channelOpenID;
    public String extraJson;
}
