/*
 * Request body for ExtendService.CheckSession, which encodes it to bytes for native code; its only
 * field is the offer ID.
 */
package com.tencent.gcloud.leap.extend;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class CheckSessionInfo extends ApolloBufferBase {

    public String OfferId;

    public void WriteTo(ApolloBufferWriter out) {
        out.Write(OfferId);
    }
    public void ReadFrom(ApolloBufferReader in) {
        OfferId = in.Read(OfferId);
    }

}
