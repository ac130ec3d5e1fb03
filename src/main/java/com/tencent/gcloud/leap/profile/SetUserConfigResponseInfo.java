/*
 * Holds the reply to a user-config update: a LeapResult, a GameId and an AsyncId, serialized in
 * that order. Unlike the profile responses, Result comes first.
 */
package com.tencent.gcloud.leap.profile;

import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class SetUserConfigResponseInfo extends ApolloBufferBase {
    public LeapResult Result;
    public long GameId;
    public long AsyncId;

    public SetUserConfigResponseInfo() {
        // Result starts non-null, so there is an instance to hand to reader.Read.
        Result = new LeapResult();
    }

    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(Result);
        writer.Write(GameId);
        writer.Write(AsyncId);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        // Must mirror WriteTo's order: Result, GameId, AsyncId.
        Result = (LeapResult)reader.Read(Result);
        GameId = reader.Read(GameId);
        AsyncId = reader.Read(AsyncId);
    }
}
