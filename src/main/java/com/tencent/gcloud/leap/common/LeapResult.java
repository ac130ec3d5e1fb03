/*
 * Holds the outcome of an operation as an error code, a reason and two extension ints. The code
 * goes on the wire as its integer, and IsSuccess looks at the code alone.
 */
package com.tencent.gcloud.leap.common;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

/**
 * 值对象-结果
 */
public class LeapResult extends ApolloBufferBase {

    /**
     * Defaults to Success, so a new result reports IsSuccess true until ErrorCode is changed.
     */
    public LeapResult() {
        ErrorCode = LeapErrorCode.Success;
    }

    /**
     * 错误码
     */
    public LeapErrorCode ErrorCode;
    /**
     * 错误原因描述
     */
    public String Reason;
    /**
     * 扩展错误
     */
    public int ExtCode;
    public int ExtCode2;

    public boolean IsSuccess() {
        return ErrorCode == LeapErrorCode.Success;
    }

    @Override
    public void WriteTo(ApolloBufferWriter bw) {
        bw.Write(ErrorCode.Value());
        bw.Write(Reason);
        bw.Write(ExtCode);
        bw.Write(ExtCode2);
    }

    @Override
    public void ReadFrom(ApolloBufferReader br) {
        // An unlisted integer such as 16 maps to OtherError rather than null. IsSuccess then
        // returns false, and a later WriteTo can still call Value().
        ErrorCode = LeapErrorCode.valueOf(br.Read(0));
        Reason = br.Read(Reason);
        ExtCode = br.Read(ExtCode);
        ExtCode2 = br.Read(ExtCode2);
    }
}
