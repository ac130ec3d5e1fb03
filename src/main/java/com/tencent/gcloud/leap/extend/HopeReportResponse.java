/*
 * Decoded reply to ExtendService.ReportExcute, passed to each observer's OnReportExcuteProc; it
 * carries the async ID, a result, a return code, a message, a trace ID and a rule name.
 */
package com.tencent.gcloud.leap.extend;

import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class HopeReportResponse extends ApolloBufferBase {

    public long AsyncId;

    public LeapResult Result;

    public int HopeRet;

    public String HopeMsg;

    public String TraceId;

    public String RuleName;

    /**
     * Result starts non-null because ReadFrom hands the existing instance to the reader and casts
     * what comes back.
     */
    public HopeReportResponse() {

        AsyncId = 0;
        Result = new LeapResult();
    }

    public void WriteTo(ApolloBufferWriter out) {

        out.Write(AsyncId);
        out.Write(Result);
        out.Write(HopeRet);
        out.Write(HopeMsg);
        out.Write(TraceId);
        out.Write(RuleName);
    }

    public void ReadFrom(ApolloBufferReader in) {

        AsyncId = in.Read(AsyncId);
        Result = (LeapResult)(in.Read(Result));
        HopeRet = in.Read(HopeRet);
        HopeMsg = in.Read(HopeMsg);
        TraceId = in.Read(TraceId);
        RuleName = in.Read(RuleName);
    }

}
