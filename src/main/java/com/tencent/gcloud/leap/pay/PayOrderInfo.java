/*
 * Describes a payment order that PayService.Pay encodes and hands to nativePayPay. Fields are
 * written and read in one fixed order, with the channel carried as its integer code.
 */
package com.tencent.gcloud.leap.pay;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class PayOrderInfo  extends ApolloBufferBase {
    public String OfferId;
    public String GoodsId;

    public int RoleId = 0;

    public int GoodsNum = 1;

    public String GoodsName = "";

    public String ZoneId = "1";

    public int ResId = 0;

    /**
     * Defaults to UNLIMITED, which is written as code 10000.
     */
    public PayChannel Channel = PayChannel.UNLIMITED;

    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(OfferId);
        writer.Write(GoodsId);
        writer.Write(RoleId);
        writer.Write(GoodsNum);
        writer.Write(GoodsName);
        writer.Write(ZoneId);
        writer.Write(ResId);
        writer.Write(Channel.Value());
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        OfferId = reader.Read(OfferId);
        GoodsId = reader.Read(GoodsId);
        RoleId = reader.Read(RoleId);
        GoodsNum = reader.Read(GoodsNum);
        GoodsName = reader.Read(GoodsName);
        ZoneId = reader.Read(ZoneId);
        ResId = reader.Read(ResId);
        // The code is read as an int and mapped through PayChannel.valueOf. For example, 8 gives
        // Wechat, and an unlisted code leaves Channel null.
        Channel = PayChannel.valueOf(reader.Read(0));
    }


}
