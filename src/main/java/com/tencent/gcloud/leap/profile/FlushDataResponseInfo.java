/*
 * Response record for a remote data flush, holding a LeapResult, a game id and an async id. It is
 * the argument type of OnFlushRemoteDataProc.
 */
package com.tencent.gcloud.leap.profile;

import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class FlushDataResponseInfo extends ApolloBufferBase {

    public LeapResult Result = new LeapResult();

    public long GameId;

    public long AsyncId;

    /**
     * Result is written first here, while DownloadProfileResponse writes AsyncId first. Each
     * record has its own order, which must match its ReadFrom.
     */
    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(Result);
        writer.Write(GameId);
        writer.Write(AsyncId);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        Result = (LeapResult) reader.Read(Result);
        GameId = reader.Read(GameId);
        AsyncId = reader.Read(AsyncId);
    }
}
