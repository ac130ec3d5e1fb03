/*
 * Carries one chapter's stage, chapter number, product, zone and activation flag in the
 * ApolloBuffer format, as an element of CheckSessionResponse's list.
 */
package com.tencent.gcloud.leap.extend;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class ChapterActivationInfo extends ApolloBufferBase {

    public int Stage;

    public int Chapter;

    public String ProductId;

    public String ZoneId;

    public int ActiveFlag;

    /**
     * Field order here is the wire order and must match ReadFrom exactly.
     */
    public void WriteTo(ApolloBufferWriter out){
        out.Write(Stage);
        out.Write(Chapter);
        out.Write(ProductId);
        out.Write(ZoneId);
        out.Write(ActiveFlag);
    }

    public void ReadFrom(ApolloBufferReader in) {
        Stage = in.Read(Stage);
        Chapter = in.Read(Chapter);
        ProductId = in.Read(ProductId);
        ZoneId = in.Read(ZoneId);
        ActiveFlag = in.Read(ActiveFlag);
    }

}
