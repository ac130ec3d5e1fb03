/*
 * Holds the registration settings that PayService.Initialize encodes and passes to
 * nativePayInitialize. WriteTo and ReadFrom handle OfferID, Environment and EnableLog in the same
 * order, so any change must keep the two matched.
 */
package com.tencent.gcloud.leap.pay;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class RegisterInfo extends ApolloBufferBase {

    public String OfferID;

    public  String Environment;

    public boolean EnableLog;

    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(OfferID);
        writer.Write(Environment);
        writer.Write(EnableLog);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        OfferID = reader.Read(OfferID);
        Environment = reader.Read(Environment);
        EnableLog = reader.Read(EnableLog);

    }
}
