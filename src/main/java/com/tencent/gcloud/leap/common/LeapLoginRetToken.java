/*
 * Describes one token in a login result by type, text and expiration. These are written and read
 * as int, string and long, in that order.
 */
package com.tencent.gcloud.leap.common;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class LeapLoginRetToken extends ApolloBufferBase {
    /**
     * 令牌类型
     */
    public static int kTokenNone = 0;
    ///<    帐号访问令牌
    public static int kTokenAccess = 1;
    ///<    帐号刷新令牌
    public static int kTokenRefresh = 2;
    ///<    支付令牌(DEX1)
    public static int kTokenPay = 3;
    ///<    支付用平台标识(GCloud2)
    public static int kTokenPf = 4;
    ///<    支付用平台票据(GCloud2)
    public static int kTokenPfKey = 5;

    public int Type;
    public String Desc;
    public long Expiration;

    @Override
    public void WriteTo(ApolloBufferWriter bw) {
        bw.Write(Type);
        bw.Write(Desc);
        bw.Write(Expiration);
    }

    @Override
    public void ReadFrom(ApolloBufferReader br) {
        Type = br.Read(Type);
        Desc = br.Read(Desc);
        // Passing the long field picks the long overload of Read, matching the long written in
        // WriteTo.
        Expiration = br.Read(Expiration);
    }
}
