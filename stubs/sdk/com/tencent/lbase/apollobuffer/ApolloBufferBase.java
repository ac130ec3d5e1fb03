// Stand-in for the lbase ApolloBuffer codec (com.tencent.lbase.apollobuffer), which is not
// available here: the base of every wire record of the project.
package com.tencent.lbase.apollobuffer;

public abstract class ApolloBufferBase {

    public abstract void WriteTo(ApolloBufferWriter writer);

    public abstract void ReadFrom(ApolloBufferReader reader);

    /**
     * The record's bytes, or null where writing fails (a null enum field, for example).
     */
    public byte[] Encode() {
        try {
            ApolloBufferWriter writer = new ApolloBufferWriter();
            WriteTo(writer);
            return writer.GetBufferData();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Fills the record from data. False for null, short or garbled data; bytes after the record
     * are ignored.
     */
    public boolean Decode(byte[] data) {
        if (data == null) {
            return false;
        }
        try {
            ReadFrom(new ApolloBufferReader(data));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
