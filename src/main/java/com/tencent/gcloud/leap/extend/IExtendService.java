/*
 * Public contract of ExtendService: observer registration, the synchronous GetRecord, and the
 * CheckSession and ReportExcute calls whose replies reach observers.
 */
package com.tencent.gcloud.leap.extend;

import com.tencent.gcloud.leap.common.LeapAccountInfo;
import com.tencent.gcloud.leap.common.LeapResult;

public interface IExtendService {

    public void AddObserver(IExtendServiceObserver observer);

    public void RemoveObserver(IExtendServiceObserver observer);

    public LeapResult GetRecord(LeapAccountInfo info);

    public long CheckSession(CheckSessionInfo request);

    public long ReportExcute(ReportExcuteInfo request);
}
