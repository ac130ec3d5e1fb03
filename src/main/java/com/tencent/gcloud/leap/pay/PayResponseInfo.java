/*
 * Carries a payment outcome. PayService.OnPayProc decodes it, passes it to the observer, and then
 * checks Result.ErrorCode to decide whether to call nativePaySetDelivered.
 */
package com.tencent.gcloud.leap.pay;

import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class PayResponseInfo extends ApolloBufferBase {

    public LeapResult Result = new LeapResult();

    /**
     * Stays Unknown (-1) until ReadFrom maps the decoded code, which gives null for an unlisted
     * code.
     */
    public PayChannel Channel = PayChannel.Unknown;

    public int RealSaveNum;

    public String ResultMsg;

    public String ExtendInfo;

    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(Result);
        writer.Write(Channel.Value());
        writer.Write(RealSaveNum);
        writer.Write(ResultMsg);
        writer.Write(ExtendInfo);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        // The returned object replaces the default LeapResult and is cast back to LeapResult.
        Result = (LeapResult)reader.Read(Result);
        Channel = PayChannel.valueOf(reader.Read(0));
        RealSaveNum = reader.Read(RealSaveNum);
        ResultMsg = reader.Read(ResultMsg);
        ExtendInfo = reader.Read(ExtendInfo);
    }
}
