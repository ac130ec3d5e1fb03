/*
 * Reports progress of a profile sync as an AsyncId plus Complete and Target counts, read and
 * written in that order.
 */
package com.tencent.gcloud.leap.profile;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class SyncProfileProgress extends ApolloBufferBase {
    /**
     * No constructor sets defaults, so all three longs are 0 until ReadFrom runs.
     */
    public long AsyncId;
    public long Complete;
    public long Target;

    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(AsyncId);
        writer.Write(Complete);
        writer.Write(Target);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        AsyncId = reader.Read(AsyncId);
        Complete = reader.Read(Complete);
        Target = reader.Read(Target);
    }
}
