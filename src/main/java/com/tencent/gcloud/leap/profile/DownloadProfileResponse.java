/*
 * Response record for a profile download, carrying the async id and a LeapResult. It is the
 * argument type of OnDownloadProfileProc, with AsyncId serialized before Result.
 */
package com.tencent.gcloud.leap.profile;

import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class DownloadProfileResponse extends ApolloBufferBase {

    public long AsyncId;

    /**
     * Starts as a new LeapResult; ReadFrom replaces it with the object Read returns, cast back to
     * LeapResult.
     */
    public LeapResult Result = new LeapResult();

    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(AsyncId);
        writer.Write(Result);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        AsyncId = reader.Read(AsyncId);
        Result = (LeapResult)reader.Read(Result);
    }
}
