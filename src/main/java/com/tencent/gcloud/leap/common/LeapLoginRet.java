/*
 * Carries a login result and serializes it. WriteTo writes eight fields, including the Token
 * vector of LeapLoginRetToken entries, and ReadFrom reads them back in exactly the same order, so
 * a new field must go in the same position in both methods.
 */
package com.tencent.gcloud.leap.common;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

import java.util.Vector;

/**
 * 登录结果信息
 */
public class LeapLoginRet extends ApolloBufferBase {
    /**
     * 登录结果
     * 包括：已经登录、已经登录业务侧注册成功、发起登录、当前为游客、以前登录过但未取到数据
     */
    public int Flag;
    public String Desc;
    public int Platform;
    public String OpenId;
    /**
     * Created with the object, so both WriteTo and ReadFrom have a non-null Vector to hand to the
     * buffer.
     */
    public Vector<LeapLoginRetToken> Token = new Vector<LeapLoginRetToken>();

    /**
     * 用户ID
     */
    public String UserId;
    /**
     * 平台标识
     */
    public String Pf;
    /**
     * 平台票据
     */
    public String PfKey;

    @Override
    public void WriteTo(ApolloBufferWriter bw) {
        // The order here must match ReadFrom one-for-one: Flag, Desc, Platform, OpenId, Token,
        // UserId, Pf, PfKey.
        bw.Write(Flag);
        bw.Write(Desc);
        bw.Write(Platform);
        bw.Write(OpenId);
        bw.Write(Token);
        bw.Write(UserId);
        bw.Write(Pf);
        bw.Write(PfKey);
    }

    @Override
    public void ReadFrom(ApolloBufferReader br) {
        Flag = br.Read(Flag);
        Desc = br.Read(Desc);
        Platform = br.Read(Platform);
        OpenId = br.Read(OpenId);
        // The return value is not assigned, so Token keeps pointing at the Vector created with
        // this object.
        br.Read(Token);
        UserId = br.Read(UserId);
        Pf = br.Read(Pf);
        PfKey = br.Read(PfKey);
    }
}
