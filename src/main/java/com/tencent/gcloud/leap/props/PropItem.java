/*
 * Describes one prop item: product id and description, a free flag, flag, price, limit and max
 * counts, a timestamp, a reserved value and an extension string. All ten fields are serialized in
 * declaration order.
 */
package com.tencent.gcloud.leap.props;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class PropItem extends ApolloBufferBase {
    public String ProductID;
    public String ProductDesc;
    public boolean IsFree;
    public int Flag;
    public int Price;
	public int LimitCount;
	public int MaxCount;
	public long Timestamp;
    public long Reserved;
    public String Extension;

    public PropItem() {
        // Strings start empty rather than null, and numbers and the flag start at zero or false,
        // so a fresh item has no null field.
        ProductID = "";
        ProductDesc = "";
        IsFree = false;
        Flag = 0;
        Price = 0;
		LimitCount = 0;
        MaxCount = 0;
        Timestamp = 0;
        Reserved = 0;
        Extension = "";
    }

    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        // The order here is the encoded layout. ReadFrom must follow it exactly.
        writer.Write(ProductID);
        writer.Write(ProductDesc);
        writer.Write(IsFree);
        writer.Write(Flag);
        writer.Write(Price);
		writer.Write(LimitCount);
		writer.Write(MaxCount);
        writer.Write(Timestamp);
        writer.Write(Reserved);
        writer.Write(Extension);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        // Mirrors WriteTo field for field. Inserting or moving a field on one side only would
        // misread every field after it.
        ProductID = reader.Read(ProductID);
        ProductDesc = reader.Read(ProductDesc);
        IsFree = reader.Read(IsFree);
        Flag = reader.Read(Flag);
        Price = reader.Read(Price);
		LimitCount = reader.Read(LimitCount);
        MaxCount = reader.Read(MaxCount);
        Timestamp = reader.Read(Timestamp);
        Reserved = reader.Read(Reserved);
        Extension = reader.Read(Extension);
    }
}
