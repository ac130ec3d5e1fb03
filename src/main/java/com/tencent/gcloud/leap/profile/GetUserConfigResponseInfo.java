/*
 * Carries the reply to a user-config request: the LeapResult, game id, async id and config string,
 * serialized and read back in that order. It is the argument type of OnGetUserConfigProc.
 */
package com.tencent.gcloud.leap.profile;

import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class GetUserConfigResponseInfo  extends ApolloBufferBase {

    public LeapResult Result = new LeapResult();

    public long GameId;

    public long AsyncId;

    /**
     * Starts as an empty string, so Config is non-null before ReadFrom runs.
     */
    public String Config = "";

    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(Result);
        writer.Write(GameId);
        writer.Write(AsyncId);
        writer.Write(Config);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        Result = (LeapResult) reader.Read(Result);
        GameId = reader.Read(GameId);
        AsyncId = reader.Read(AsyncId);
        Config = reader.Read(Config);
    }
}
