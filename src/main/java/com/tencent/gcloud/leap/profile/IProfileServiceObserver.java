/*
 * Callbacks for profile service results. Each method takes one response record, such as
 * LoadDataResponseInfo or GetProfilesResponse, and OnSyncProfileProgress takes a
 * SyncProfileProgress.
 */
package com.tencent.gcloud.leap.profile;

public interface IProfileServiceObserver {
    void OnLoadRemoteDataProc(LoadDataResponseInfo response);
    void OnFlushRemoteDataProc(FlushDataResponseInfo response);
    void OnGetProfilesProc(GetProfilesResponse response);
    void OnDownloadProfileProc(DownloadProfileResponse response);
    void OnUploadProfileProc(UploadProfileResponse response);
    void OnRemoveProfileProc(RemoveProfileResponse response);
    void OnSyncProfileProgress(SyncProfileProgress progress);
    void OnGetUserConfigProc(GetUserConfigResponseInfo config);
    void OnSetUserConfigProc(SetUserConfigResponseInfo config);
}
