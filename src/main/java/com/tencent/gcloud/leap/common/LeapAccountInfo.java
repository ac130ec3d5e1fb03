/*
 * Holds one account's channel, user id and two tokens, and writes them as the channel's integer
 * code followed by three strings; ReadFrom must read them in that same order.
 */
package com.tencent.gcloud.leap.common;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

/**
 * 帐号信息
 */
public class LeapAccountInfo extends ApolloBufferBase {
    /**
     * Starting at Empty keeps Channel non-null, so WriteTo can call Channel.Value() before any
     * channel is set.
     */
    public LeapAccountInfo() {
        Channel = ChannelType.Empty;
    }

    /**
     * 帐号渠道类型
     */
    public ChannelType Channel;
    /**
     * 用户id
     */
    public String OpenId;
    /**
     * 用户令牌
     */
    public String AccessToken;
    /**
     * 刷新令牌
     */
    public String RefreshToken;

    @Override
    public void WriteTo(ApolloBufferWriter bw) {
        bw.Write(Channel.Value());
        bw.Write(OpenId);
        bw.Write(AccessToken);
        bw.Write(RefreshToken);
    }

    @Override
    public void ReadFrom(ApolloBufferReader br) {
        // The literal 0 selects the int overload of Read. A code that ChannelType does not list
        // leaves Channel null.
        Channel = ChannelType.valueOf(br.Read(0));
        OpenId = br.Read(OpenId);
        AccessToken = br.Read(AccessToken);
        RefreshToken = br.Read(RefreshToken);
    }
}
