/*
 * Carries the result of loading remote data: a LeapResult, game id, async id, the data as a string
 * and a size. These are written and read in that order, and the record is the argument type of
 * OnLoadRemoteDataProc.
 */
package com.tencent.gcloud.leap.profile;

import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class LoadDataResponseInfo extends ApolloBufferBase {
    public LeapResult Result = new LeapResult();

    public long GameId;

    public long AsyncId;

    /**
     * Data starts as an empty string rather than null, so it is set even before ReadFrom runs.
     */
    public String Data = new String();

    public int Size;

    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(Result);
        writer.Write(GameId);
        writer.Write(AsyncId);
        writer.Write(Data);
        writer.Write(Size);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        Result = (LeapResult) reader.Read(Result);
        GameId = reader.Read(GameId);
        AsyncId = reader.Read(AsyncId);
        Data = reader.Read(Data);
        Size = reader.Read(Size);
    }
}
