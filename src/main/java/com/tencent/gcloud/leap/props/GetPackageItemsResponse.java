/*
 * Holds one response of package items for a role: AsyncId, Result, the Items list, RoleId, Index
 * and TotalCount, written and read in that order.
 */
package com.tencent.gcloud.leap.props;

import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

import java.util.ArrayList;
import java.util.List;

public class GetPackageItemsResponse extends ApolloBufferBase {
    public long AsyncId;
    public LeapResult Result;
    public List<PackageItem> Items;
    public int RoleId;
    public int Index;
    public int TotalCount;

    public GetPackageItemsResponse() {
        Result = new LeapResult();
        // Both start non-null, so ReadFrom can hand them to the reader and callers never see a
        // null list before decoding.
        Items = new ArrayList<PackageItem>();
    }

    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(AsyncId);
        writer.Write(Result);
        writer.Write(Items);
        writer.Write(RoleId);
        writer.Write(Index);
        writer.Write(TotalCount);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        AsyncId = reader.Read(AsyncId);
        Result = (LeapResult)reader.Read(Result);
        // Items receives one PackageItem before the reader call. Java erases the list's element
        // type at runtime, so that element is the only element-type information the argument
        // carries. The cast result then replaces Items.
        Items.add(new PackageItem());
        Items = (List<PackageItem>)reader.Read(Items);
        // The three ints follow the list in WriteTo's order and must stay there.
        RoleId = reader.Read(RoleId);
        Index = reader.Read(Index);
        TotalCount = reader.Read(TotalCount);
    }
}
