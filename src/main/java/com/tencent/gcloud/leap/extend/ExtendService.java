/*
 * Bridges account records, session checks and execution reports between Java callers and native
 * code, and fans decoded replies out to observers. GetRecord is synchronous and decodes a buffer
 * native code fills. CheckSession and ReportExcute encode a request, hand the bytes to native code
 * and return its long result, or -1 if the request is null, fails to encode or throws. Replies
 * come back as bytes through the package-private On...Proc methods, which decode each one and pass
 * it to every registered observer.
 */
package com.tencent.gcloud.leap.extend;

import android.util.Log;

import com.tencent.gcloud.leap.common.LeapAccountInfo;
import com.tencent.gcloud.leap.common.LeapErrorCode;
import com.tencent.gcloud.leap.common.LeapResult;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ExtendService implements IExtendService {

    /**
     * Shared instance; the constructor is private.
     */
    public static ExtendService Instance                                    = new ExtendService();
    private static final String TAG                                         = "ExtendService";

    /**
     * Kept as a set, so adding the same observer twice registers it only once. It is copy-on-write,
     * so each response goes over a snapshot that adds and removes, even from inside a callback,
     * leave intact.
     */
    private Set<IExtendServiceObserver> _observers                          = new CopyOnWriteArraySet<IExtendServiceObserver>();

    private ExtendService() {
    }

    public void AddObserver(IExtendServiceObserver observer) {
        synchronized (_observers) {
            _observers.add(observer);
        }
    }

    public void RemoveObserver(IExtendServiceObserver observer) {
        synchronized (_observers) {
            _observers.remove(observer);
        }
    }

    /**
     * Native code fills a 4 KB buffer that is then decoded into info. Its return code becomes the
     * error code, but a failed decode overrides it with InnerError even after a successful native
     * call. A null info yields InvalidArgument without calling native code.
     */
    public LeapResult GetRecord(LeapAccountInfo info)
    {
        LeapResult result   = new LeapResult();

        if (null == info) {
            result.ErrorCode = LeapErrorCode.InvalidArgument;
        } else {
            byte[] infoBuf = new byte[4 * 1024];
            int ret = nativeExtendGetRecord(infoBuf);
            result.ErrorCode = LeapErrorCode.valueOf(ret);

            if (!info.Decode(infoBuf)) {
                result.ErrorCode = LeapErrorCode.InnerError;
            }
        }
        return result;
    }

    /**
     * Returns -1 for a null request, a null encoding or any exception, and otherwise whatever
     * nativeCheckSession returns. The CheckSessionResponse reaches observers separately, through
     * OnCheckSessionProc.
     */
    public long CheckSession(CheckSessionInfo info)
    {
        try {
            if (null == info) {
                Log.w(TAG, "CheckSession null == request");
                return -1;
            }

            byte[] buffer = info.Encode();
            if (null == buffer) {
                Log.w(TAG, "CheckSession null == buffer");
                return -1;
            }
            return nativeCheckSession(buffer, buffer.length);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Null or undecodable data is logged and reaches no observer. Observers run on the calling
     * thread and share one response object, so a change made by one is seen by those after it.
     */
    void OnCheckSessionProc(byte[] data) {

        Log.i(TAG, "OnCheckSessionProc");

        if (null == data) {
            Log.e(TAG, "OnCheckSessionProc data is null");
            return;
        }

        CheckSessionResponse response = new CheckSessionResponse();
        if (!response.Decode(data)) {
            Log.e(TAG, "OnCheckSessionProc Decode Error");
            return;
        }

        for (IExtendServiceObserver observer : _observers) {
            // The set accepts null, so a null passed to AddObserver is skipped here.
            if (null == observer) {
                continue;
            }
            observer.OnCheckSessionProc(response);
        }
    }

    /**
     * Same contract as CheckSession; its HopeReportResponse is delivered through
     * OnReportExcuteProc.
     */
    public long ReportExcute(ReportExcuteInfo info) {
        try {
            if (null == info) {
                Log.w(TAG, "ReportExcute null == request");
                return -1;
            }

            byte[] buffer = info.Encode();
            if (null == buffer) {
                Log.w(TAG, "ReportExcute null == buffer");
                return -1;
            }
            return nativeReportExcute(buffer, buffer.length);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    void OnReportExcuteProc(byte[] data) {

        Log.i(TAG, "OnReportExcuteProc");

        if (null == data) {
            Log.e(TAG, "OnReportExcuteProc data is null");
            return;
        }

        HopeReportResponse response = new HopeReportResponse();
        if (!response.Decode(data)) {
            Log.e(TAG, "OnReportExcuteProc Decode Error");
            return;
        }

        for (IExtendServiceObserver observer : _observers) {
            if (null == observer) {
                continue;
            }
            observer.OnReportExcuteProc(response);
        }
    }

    /**
     * No request method in this class pairs with this callback; it decodes a HopeResponse and fans
     * it out the same way as the other two.
     */
    void OnHopeInstructionProc(byte[] data) {

        Log.i(TAG, "OnHopeInstructionProc");

        if (null == data) {
            Log.e(TAG, "OnHopeInstructionProc data is null");
            return;
        }

        HopeResponse response = new HopeResponse();
        if (!response.Decode(data)) {
            Log.e(TAG, "OnHopeInstructionProc Decode Error");
            return;
        }

        for (IExtendServiceObserver observer : _observers) {
            if (null == observer) {
                continue;
            }
            observer.OnHopeInstructionProc(response);
        }
    }

    native private long nativeCheckSession(byte[] reqBuf, int reqLen);

    private native int nativeExtendGetRecord(byte[] infoBuf);

    private native long nativeReportExcute(byte[] reqBuf, int reqLen);
}
