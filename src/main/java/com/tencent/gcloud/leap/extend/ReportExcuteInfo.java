/*
 * Carries a trace identifier and a rule name as a buffer-serializable record. WriteTo and ReadFrom
 * handle TraceId before RuleName, so the two methods must keep the same order or reading will swap
 * the strings.
 */
package com.tencent.gcloud.leap.extend;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class ReportExcuteInfo extends ApolloBufferBase {

    public String TraceId;
    public String RuleName;

    @Override
    public void WriteTo(ApolloBufferWriter writer) {
        writer.Write(TraceId);
        writer.Write(RuleName);
    }

    @Override
    public void ReadFrom(ApolloBufferReader reader) {
        this.TraceId = reader.Read(this.TraceId);
        this.RuleName = reader.Read(this.RuleName);
    }
}
