/*
 * Holds the answer to a profile list request: the async id, a LeapResult and a list of ProfileInfo
 * entries, written and read in that order.
 */
package com.tencent.gcloud.leap.profile;

import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

import java.util.ArrayList;
import java.util.List;

public class GetProfilesResponse extends ApolloBufferBase {

    public long AsyncId;

    public LeapResult Result = new LeapResult();

    public List<ProfileInfo> Profiles = new ArrayList<ProfileInfo>();

    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(AsyncId);
        writer.Write(Result);
        writer.Write(Profiles);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        AsyncId = reader.Read(AsyncId);
        Result = (LeapResult) reader.Read(Result);
        // Read receives the list with one ProfileInfo already in it. Profiles is then replaced by
        // whatever list Read returns, through an unchecked raw List cast.
        Profiles.add(new ProfileInfo());
        Profiles = (List) reader.Read(Profiles);
    }
}
