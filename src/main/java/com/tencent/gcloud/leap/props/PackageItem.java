/*
 * Describes one package entry, with ProductID, Count and Status serialized in that order.
 */
package com.tencent.gcloud.leap.props;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class PackageItem extends ApolloBufferBase {
    public String ProductID;
    public int Count;
    public int Status;

    public PackageItem() {
        // Starts with an empty string and zeros, so no field is null before decoding.
        // GetPackageItemsResponse adds one such instance to its list before reading.
        ProductID = "";
        Count = 0;
        Status = 0;
    }

    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(ProductID);
        writer.Write(Count);
        writer.Write(Status);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        // Must match WriteTo's order: ProductID, Count, Status.
        ProductID = reader.Read(ProductID);
        Count = reader.Read(Count);
        Status = reader.Read(Status);
    }
}
