/*
 * Holds the fields of an activation payment request, whose encoded form PayService.Pay4Activation
 * passes with its length to nativePay4Activation.
 */
package com.tencent.gcloud.leap.pay;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class Pay4ActivationInfo  extends ApolloBufferBase {

    public String OfferId;

    /**
     * ZoneId and SaveValue default to "1", so a caller that sets only OfferId and ProductId still
     * writes non-null strings for them.
     */
    public String ZoneId = "1";

    public String ProductId ;

    public String SaveValue = "1";

    /**
     * Fields are written as OfferId, ZoneId, ProductId, SaveValue; ReadFrom reads the same order,
     * so both methods must change together.
     */
    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(OfferId);
        writer.Write(ZoneId);
        writer.Write(ProductId);
        writer.Write(SaveValue);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        OfferId = reader.Read(OfferId);
        ZoneId = reader.Read(ZoneId);
        ProductId = reader.Read(ProductId);
        SaveValue = reader.Read(SaveValue);
    }
}
