/*
 * Stands in for every observer interface at once: each callback appends its argument to calls
 * under the callback's name. Tests read the results with get and last, or with await, which drives
 * LeapClient.Instance.Update itself until enough entries exist. add and get share the instance
 * lock. The onCall hook runs inside each recorded callback, which lets a test react during
 * dispatch, for instance by removing the recorder from its services.
 */
package com.tencent.gcloud.leap;

import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.gcloud.leap.common.SigningState;
import com.tencent.gcloud.leap.common.WakeupRet;
import com.tencent.gcloud.leap.extend.CheckSessionResponse;
import com.tencent.gcloud.leap.extend.HopeReportResponse;
import com.tencent.gcloud.leap.extend.HopeResponse;
import com.tencent.gcloud.leap.extend.IExtendServiceObserver;
import com.tencent.gcloud.leap.pay.IPayServiceObserver;
import com.tencent.gcloud.leap.pay.PayResponseInfo;
import com.tencent.gcloud.leap.profile.*;
import com.tencent.gcloud.leap.props.GetPackageItemsResponse;
import com.tencent.gcloud.leap.props.GetPropItemsResponse;
import com.tencent.gcloud.leap.props.IPackageServiceObserver;
import com.tencent.gcloud.msdk.tools.IT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Records every callback of every observer interface, by callback name. */
public class Recorder implements ILeapClientObserver, IProfileServiceObserver, IPayServiceObserver,
        IExtendServiceObserver, IPackageServiceObserver, IT.PluginRetObserver {
    public final Map<String, List<Object>> calls = new HashMap<>();
    /**
     * Returned from OnPayProc. ServicesTest shows that a false reply keeps a paid order out of the
     * role's package.
     */
    public boolean acceptPay = true;
    /** Run after each recorded callback, inside it. */
    public Runnable onCall;

    /**
     * Runs onCall while still holding the lock and still inside the service's callback, so the
     * hook sees the dispatch in progress.
     */
    private synchronized void add(String name, Object value) {
        calls.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        if (onCall != null) {
            onCall.run();
        }
    }

    /**
     * Returns a copy, so callers can iterate while further callbacks arrive. An unknown name
     * yields an empty list, never null.
     */
    public synchronized List<Object> get(String name) {
        return new ArrayList<>(calls.getOrDefault(name, new ArrayList<>()));
    }

    @SuppressWarnings("unchecked")
    public <T> T last(String name) {
        List<Object> all = get(name);
        // Returns null when nothing was recorded. The cast is unchecked, so a wrong T surfaces as
        // a ClassCastException at the caller's assignment.
        return all.isEmpty() ? null : (T) all.get(all.size() - 1);
    }

    public <T> T await(String name) {
        return await(name, 1);
    }

    /** Polls the client until the callback has come count times (5 s at most); its last value. */
    public <T> T await(String name, int count) {
        // Each pass calls Update, then sleeps 2 ms. It stops once count entries exist, after 5000
        // ms, or on interrupt, and then returns the last entry. On timeout that is an older value
        // or null, which the caller's assertion then exposes. Example: after two OnSignInProc
        // entries, await("OnSignInProc", 3) keeps pumping until a third arrives.
        long end = System.currentTimeMillis() + 5000;
        while (get(name).size() < count && System.currentTimeMillis() < end) {
            LeapClient.Instance.Update();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                break;
            }
        }
        return last(name);
    }

    public void OnSignInProc(LeapResult ret) { add("OnSignInProc", ret); }
    public void OnSignOutProc(LeapResult ret) { add("OnSignOutProc", ret); }
    /**
     * Only the state is kept; the detail result is dropped.
     */
    public void OnStateChangeProc(SigningState state, LeapResult detail) { add("OnStateChangeProc", state); }
    public void OnWakeupProc(WakeupRet wakeup) { add("OnWakeupProc", wakeup); }
    public void OnLoadRemoteDataProc(LoadDataResponseInfo r) { add("OnLoadRemoteDataProc", r); }
    public void OnFlushRemoteDataProc(FlushDataResponseInfo r) { add("OnFlushRemoteDataProc", r); }
    public void OnGetProfilesProc(GetProfilesResponse r) { add("OnGetProfilesProc", r); }
    public void OnDownloadProfileProc(DownloadProfileResponse r) { add("OnDownloadProfileProc", r); }
    public void OnUploadProfileProc(UploadProfileResponse r) { add("OnUploadProfileProc", r); }
    public void OnRemoveProfileProc(RemoveProfileResponse r) { add("OnRemoveProfileProc", r); }
    public void OnSyncProfileProgress(SyncProfileProgress p) { add("OnSyncProfileProgress", p); }
    public void OnGetUserConfigProc(GetUserConfigResponseInfo c) { add("OnGetUserConfigProc", c); }
    public void OnSetUserConfigProc(SetUserConfigResponseInfo c) { add("OnSetUserConfigProc", c); }
    /**
     * Records the answer, then replies with acceptPay.
     */
    public boolean OnPayProc(PayResponseInfo r) { add("OnPayProc", r); return acceptPay; }
    public void OnCheckSessionProc(CheckSessionResponse r) { add("OnCheckSessionProc", r); }
    public void OnReportExcuteProc(HopeReportResponse r) { add("OnReportExcuteProc", r); }
    public void OnHopeInstructionProc(HopeResponse r) { add("OnHopeInstructionProc", r); }
    public void OnGetPropItemsProc(GetPropItemsResponse r) { add("OnGetPropItemsProc", r); }
    public void OnGetPackageItemsProc(GetPackageItemsResponse r) { add("OnGetPackageItemsProc", r); }
    /**
     * Plugin results are keyed "MSDK" plus the method id, e.g. id 3 becomes "MSDK3".
     */
    public void onPluginRet(int methodID, Object ret, String seqID) { add("MSDK" + methodID, ret); }
}
