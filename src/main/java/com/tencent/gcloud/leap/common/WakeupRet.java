/*
 * Carries the result of parsing a wakeup: the channel and the previous channel, their open ids,
 * locale fields, a pass-through message and an extension map. WriteTo writes twelve fields,
 * starting with the two flags, then the state and both channels as integer codes, then the strings
 * and the map. ReadFrom must read them in exactly that order. The constructor sets the flags,
 * state and both channels, so WriteTo can call Value() on them right away.
 */
package com.tencent.gcloud.leap.common;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 唤醒信息结果
 */
public class WakeupRet extends ApolloBufferBase {
    /// 构造函数-拉起
    public WakeupRet() {
        IsOuterWakeup = false;
        IsMultiAccount = false;
        State = WakeupState.Success;
        Channel = ChannelType.Empty;
        PreChannel = ChannelType.Empty;
    }

    /**
     * 渠道是否一致,如果不一致,就是多渠道登录,所有一些渠道对应的内容
     */
    public boolean IsMultiAccount;
    /**
     * 唤醒解析状态
     */
    public WakeupState State;
    /**
     * channel与preChannel相互替换的时机：点击Wakeup按钮, 如果Wakeup时检测到IsMultiAccount = true，并且预选渠道有帐号，此时要重置渠道，
     * 由缓存中的preChannel替换channel，preChannel置空；
     * 如果Wakeup时检测到IsMultiAccount = false，此时要更新渠道，实际上是把当前渠道缓存到preChannel字段中；
     * 点击Login按钮时，会检测Wakeup中的IsMultiCount，IsMulCount为true时，并校验渠道是否有帐号，有的话就直接登录，否则调用重置渠道，置空preChannel字段
     * 不管第一次唤醒还是后续唤醒channel字段都会更新
     * 渠道类型
     */
    public ChannelType Channel;
    /**
     * 多渠道登录时的预选渠道
     */
    public ChannelType PreChannel;
    /**
     * 媒体标签名
     */
    public String MediaTagName;

    public String OpenId;
    public String PreOpenId;

    /**
     * 判包环境本地化支持
     * 多国语言，zh-CN: 中国， en-US：美国
     */
    public String Lang;
    /**
     * 国际版本支持
     */
    public String Country;
    /**
     * 第三方透传的消息
     */
    public String MessageExt;
    /**
     * 扩展字段
     */
    public Map<String, String> ExtensionInfo = new HashMap<String, String>();
    /**
     * 是否是外部专供，fModel是外部专供渠道，例如魔方等。
     */
    public boolean IsOuterWakeup;

    @Override
    public void WriteTo(ApolloBufferWriter bw) {
        // Write order differs from declaration order: IsOuterWakeup is declared last but written
        // first, and ReadFrom follows this order, not the field order.
        bw.Write(IsOuterWakeup);
        bw.Write(IsMultiAccount);
        bw.Write(State.Value());
        bw.Write(Channel.Value());
        bw.Write(PreChannel.Value());
        bw.Write(MediaTagName);
        bw.Write(OpenId);
        bw.Write(PreOpenId);
        bw.Write(Lang);
        bw.Write(Country);
        bw.Write(MessageExt);
        bw.Write(ExtensionInfo);
    }

    @Override
    public void ReadFrom(ApolloBufferReader br) {
        IsOuterWakeup = br.Read(IsOuterWakeup);
        IsMultiAccount = br.Read(IsMultiAccount);
        // Each enum is read as an int through the literal 0. ChannelType.valueOf gives null for
        // codes it does not list, which would leave Channel or PreChannel null for a later
        // WriteTo.
        State = WakeupState.valueOf(br.Read(0));
        Channel = ChannelType.valueOf(br.Read(0));
        PreChannel = ChannelType.valueOf(br.Read(0));
        MediaTagName = br.Read(MediaTagName);
        OpenId = br.Read(OpenId);
        PreOpenId = br.Read(PreOpenId);
        Lang = br.Read(Lang);
        Country = br.Read(Country);
        MessageExt = br.Read(MessageExt);
        // The cast is unchecked: the key and value types of the returned map are not verified when
        // it is assigned.
        ExtensionInfo = (Map<String, String>) br.Read(ExtensionInfo);
    }
}
