/*
 * Decoded reply to a session check, handed by ExtendService to every observer's
 * OnCheckSessionProc. It holds the async ID, a result, a message, a device-bind flag, a
 * free-chapter count and per-chapter activation details, written and read in the same field order.
 */
package com.tencent.gcloud.leap.extend;

import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

import java.util.ArrayList;
import java.util.List;

public class CheckSessionResponse extends ApolloBufferBase {

    public long AsyncId;

    public LeapResult Result;

    public String ResultMsg;

    public int BindDeviceFlag;

    public int FreeChapters;

    public List<ChapterActivationInfo> ChapterActivationInfoList;

    /**
     * Result and the list start non-null because ReadFrom passes them to the reader.
     */
    public CheckSessionResponse() {
        AsyncId = 0;
        Result = new LeapResult();
        ChapterActivationInfoList = new ArrayList<ChapterActivationInfo>();
    }

    public void WriteTo(ApolloBufferWriter out) {
        out.Write(AsyncId);
        out.Write(Result);
        out.Write(ResultMsg);
        out.Write(BindDeviceFlag);
        out.Write(FreeChapters);
        out.Write(ChapterActivationInfoList);
    }

    public void ReadFrom(ApolloBufferReader in) {
        AsyncId = in.Read(AsyncId);
        Result = (LeapResult)(in.Read(Result));
        ResultMsg = in.Read(ResultMsg);
        BindDeviceFlag = in.Read(BindDeviceFlag);
        FreeChapters = in.Read(FreeChapters);
        // A blank element is put in the list before it goes to Read, and the list Read returns
        // replaces the field.
        ChapterActivationInfoList.add(new ChapterActivationInfo());
        ChapterActivationInfoList = (List<ChapterActivationInfo>)(in.Read(ChapterActivationInfoList));
    }

}
