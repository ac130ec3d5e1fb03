/*
 * Carries the outcome of a profile upload, an AsyncId and a LeapResult, which are encoded and
 * decoded in that order.
 */
package com.tencent.gcloud.leap.profile;

import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class UploadProfileResponse extends ApolloBufferBase {
    public long AsyncId;
    public LeapResult Result;

    public UploadProfileResponse() {
        // Result starts non-null, so ReadFrom has an instance to pass to reader.Read.
        Result = new LeapResult();
    }

    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(AsyncId);
        writer.Write(Result);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        // Must stay in WriteTo's order, AsyncId before Result, or both fields are misread.
        AsyncId = reader.Read(AsyncId);
        Result = (LeapResult)reader.Read(Result);
    }
}
