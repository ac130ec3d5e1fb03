// Stand-in for the native core's extend part: the `native` methods of ExtendService (account
// record, chapter activation, anti-addiction instructions), answered by LeapCore's server.
package com.tencent.gcloud.leap.extend;

import com.tencent.gcloud.leap.LeapCore;
import com.tencent.gcloud.leap.common.ChannelType;
import com.tencent.gcloud.leap.common.LeapAccountInfo;
import com.tencent.gcloud.leap.common.LeapErrorCode;
import com.tencent.gcloud.leap.common.LeapLoginRet;
import com.tencent.gcloud.leap.common.LeapLoginRetToken;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Implements(ExtendService.class)
public class ShadowExtendService {
    /** Chapters every account may play without activation (a server setting). */
    private static int freeChapters;
    /** Chapters that paid activations unlocked, by offer. */
    private static final Map<String, List<ChapterActivationInfo>> activations = new HashMap<String, List<ChapterActivationInfo>>();
    /** Trace ids of the instructions the server pushed. */
    private static final Set<String> pushedTraces = new HashSet<String>();

    public static void Reset() {
        freeChapters = 0;
        activations.clear();
        pushedTraces.clear();
    }

    public static void SetFreeChapters(int chapters) {
        freeChapters = chapters;
    }

    /** The pay part calls this when a Pay4Activation of the offer is paid. */
    public static void Activate(String offerId, String productId, String zoneId) {
        ChapterActivationInfo info = new ChapterActivationInfo();
        info.ProductId = productId;
        info.ZoneId = zoneId;
        info.ActiveFlag = 1;
        activations.computeIfAbsent(offerId, offer -> new ArrayList<ChapterActivationInfo>()).add(info);
    }

    /** The server's anti-addiction push: queues a HopeResponse for OnHopeInstructionProc. */
    public static void PushHope(String traceId, List<HopeInstruction> instructions) {
        pushedTraces.add(traceId);
        LeapCore.Answer(id -> {
            HopeResponse response = new HopeResponse();
            response.AsyncId = id;
            response.TraceId = traceId;
            response.HopeInstructionList = instructions;
            return response;
        }, ExtendService.Instance::OnHopeInstructionProc);
    }

    @Implementation
    protected int nativeExtendGetRecord(byte[] infoBuf) {
        LeapErrorCode code = LeapCore.Gate(true);
        if (code != LeapErrorCode.Success) {
            return code.Value();
        }
        LeapLoginRet account = LeapCore.Account;
        LeapAccountInfo info = new LeapAccountInfo();
        info.Channel = ChannelType.valueOf(account.Platform);
        info.OpenId = account.OpenId;
        info.AccessToken = LeapCore.Token(account, LeapLoginRetToken.kTokenAccess);
        info.RefreshToken = LeapCore.Token(account, LeapLoginRetToken.kTokenRefresh);
        byte[] data = info.Encode();
        if (data == null || data.length > infoBuf.length) {
            return LeapErrorCode.FailedToAllocate.Value();
        }
        System.arraycopy(data, 0, infoBuf, 0, data.length);
        return LeapErrorCode.Success.Value();
    }

    @Implementation
    protected long nativeCheckSession(byte[] reqBuf, int reqLen) {
        CheckSessionInfo request = new CheckSessionInfo();
        boolean decoded = request.Decode(Arrays.copyOf(reqBuf, reqLen));
        return LeapCore.Answer(id -> {
            CheckSessionResponse response = new CheckSessionResponse();
            response.AsyncId = id;
            response.Result.ErrorCode = decoded ? LeapCore.Gate(false) : LeapErrorCode.InvalidArgument;
            if (response.Result.IsSuccess()) {
                response.FreeChapters = freeChapters;
                response.ChapterActivationInfoList.addAll(
                        activations.getOrDefault(request.OfferId, new ArrayList<ChapterActivationInfo>()));
            }
            return response;
        }, ExtendService.Instance::OnCheckSessionProc);
    }

    @Implementation
    protected long nativeReportExcute(byte[] reqBuf, int reqLen) {
        ReportExcuteInfo request = new ReportExcuteInfo();
        boolean decoded = request.Decode(Arrays.copyOf(reqBuf, reqLen));
        return LeapCore.Answer(id -> {
            HopeReportResponse response = new HopeReportResponse();
            response.AsyncId = id;
            response.TraceId = request.TraceId;
            response.RuleName = request.RuleName;
            response.Result.ErrorCode = decoded ? LeapCore.Gate(false) : LeapErrorCode.InvalidArgument;
            if (response.Result.IsSuccess() && !pushedTraces.contains(request.TraceId)) {
                response.Result.ErrorCode = LeapErrorCode.kLpReportExcuteResult_NO_SCHEDULE;
            }
            return response;
        }, ExtendService.Instance::OnReportExcuteProc);
    }
}
