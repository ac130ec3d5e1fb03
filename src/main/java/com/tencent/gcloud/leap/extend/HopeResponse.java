/*
 * Decoded payload of ExtendService's OnHopeInstructionProc, sent to every observer. Besides the
 * async ID, result, return code, message and trace ID, it holds a list of HopeInstruction entries.
 */
package com.tencent.gcloud.leap.extend;

import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

import java.util.ArrayList;
import java.util.List;

public class HopeResponse extends ApolloBufferBase {

    public long AsyncId;

    public LeapResult Result;

    public int HopeRet;

    public String HopeMsg;

    public String TraceId;

    public List<HopeInstruction> HopeInstructionList;

    public HopeResponse() {

        AsyncId = 0;
        Result = new LeapResult();
        HopeInstructionList = new ArrayList<HopeInstruction>();
    }

    public void WriteTo(ApolloBufferWriter out) {

        out.Write(AsyncId);
        out.Write(Result);
        out.Write(HopeRet);
        out.Write(HopeMsg);
        out.Write(TraceId);
        out.Write(HopeInstructionList);
    }

    public void ReadFrom(ApolloBufferReader in) {

        AsyncId = in.Read(AsyncId);
        Result = (LeapResult)(in.Read(Result));
        HopeRet = in.Read(HopeRet);
        HopeMsg = in.Read(HopeMsg);
        TraceId = in.Read(TraceId);
        // One blank HopeInstruction is added before the list goes to Read, and the list Read
        // returns replaces the field, as in CheckSessionResponse.
        HopeInstructionList.add(new HopeInstruction());
        HopeInstructionList = (List<HopeInstruction>)(in.Read(HopeInstructionList));
    }

}
