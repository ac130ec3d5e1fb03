/*
 * Callbacks ExtendService invokes with each decoded response, one per reply kind.
 */
package com.tencent.gcloud.leap.extend;

public interface IExtendServiceObserver {

    public abstract void OnCheckSessionProc(CheckSessionResponse response);

    public abstract void OnReportExcuteProc(HopeReportResponse response);

    public abstract void OnHopeInstructionProc(HopeResponse response);
}
