/*
 * Holds one response of prop items with its AsyncId, Result, Index and TotalCount, encoded in
 * WriteTo's field order. Unlike GetPackageItemsResponse, it has no RoleId.
 */
package com.tencent.gcloud.leap.props;

import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

import java.util.ArrayList;
import java.util.List;

public class GetPropItemsResponse extends ApolloBufferBase {
    public long AsyncId;
    public LeapResult Result;
    public List<PropItem> Items;
    public int Index;
    public int TotalCount;

    public GetPropItemsResponse() {
        Result = new LeapResult();
        // Both start non-null, so there are instances to hand to the reader.
        Items = new ArrayList<PropItem>();
    }

    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(AsyncId);
        writer.Write(Result);
        writer.Write(Items);
        writer.Write(Index);
        writer.Write(TotalCount);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        AsyncId = reader.Read(AsyncId);
        Result = (LeapResult)reader.Read(Result);
        // A single PropItem is placed in the list first. After erasure, that element is the only
        // sign of the element type the passed list carries. The returned list then replaces Items.
        Items.add(new PropItem());
        Items = (List<PropItem>)reader.Read(Items);
        Index = reader.Read(Index);
        TotalCount = reader.Read(TotalCount);
    }
}
