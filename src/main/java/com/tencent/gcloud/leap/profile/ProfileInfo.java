/*
 * Describes one stored profile by index, remote path, last modified time and file size.
 * GetProfilesResponse holds a list of these, and WriteTo and ReadFrom keep the four fields in the
 * same order.
 */
package com.tencent.gcloud.leap.profile;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class ProfileInfo  extends ApolloBufferBase {
    public long Index;

    public String RemotePath;

    public long LastModifiedTime;

    public long FileSize;

    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(Index);
        writer.Write(RemotePath);
        writer.Write(LastModifiedTime);
        writer.Write(FileSize);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        Index = reader.Read(Index);
        RemotePath = reader.Read(RemotePath);
        LastModifiedTime = reader.Read(LastModifiedTime);
        FileSize = reader.Read(FileSize);
    }
}
