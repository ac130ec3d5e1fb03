/*
 * Declares the profile service: setup with an Android Context, observer registration, transfer of
 * remote data and user config, profile management by index, and pause, resume or cancel of a task
 * by its long id.
 */
package com.tencent.gcloud.leap.profile;

import android.content.Context;

public interface IProfileService {
    boolean Init(Context context);

    void AddObserver(IProfileServiceObserver observer);
    void RemoveObserver(IProfileServiceObserver observer);

    long LoadRemoteData();
    long FlushRemoteData(byte[] data, int length);

    long GetProfiles();
    long RemoveProfile(long index);
    long DownloadProfile(long index, String localPath);
    long UploadProfile(long index, String localPath);
    long GetUserConfig();
    long SetUserConfig(String config);
    boolean PauseTask(long taskId);
    boolean ResumeTask(long taskId);
    boolean CancelTask(long taskId);
}
