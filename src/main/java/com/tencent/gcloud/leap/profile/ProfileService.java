/*
 * Connects Java callers to native profile and user-config operations, and passes native results
 * back out to registered observers. Request methods hand their arguments to private native methods
 * and return the native long or boolean as is. FlushRemoteData first rejects a null buffer and
 * clamps its length. Results arrive as byte arrays through the package-private On...Proc methods.
 * Each one decodes its array into its own response type and passes that object to the non-null
 * observers in the shared set. Init stores a non-null Context on COSManager.Instance. All state
 * lives in the single Instance and its observer set.
 */
package com.tencent.gcloud.leap.profile;

import android.content.Context;
import android.util.Log;

import com.tencent.gcloud.leap.cos.COSManager;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ProfileService implements IProfileService {
    /**
     * Created eagerly when the class loads. Because the constructor is private, this is the only
     * instance the class creates, so every caller shares one observer set.
     */
    public static ProfileService Instance = new ProfileService();
    /**
     * Log tag used by every handler's info and error lines.
     */
    private final String tag = "ProfileService";
    /**
     * A copy-on-write set is used, so adding the same observer twice keeps one entry, and each
     * notification goes over a snapshot that adds and removes, even from inside a callback, leave
     * intact. A null entry can be stored, but it is skipped when notifying.
     */
    private Set<IProfileServiceObserver> _observers;

    private ProfileService() {
        _observers = new CopyOnWriteArraySet<IProfileServiceObserver>();
    }

    public void AddObserver(IProfileServiceObserver observer) {
        // The lock orders adds and removes only against each other. The notify loops below take no
        // lock.
        synchronized (_observers) {
            _observers.add(observer);
        }
    }

    public void RemoveObserver(IProfileServiceObserver observer) {
        // Removing an observer that was never added leaves the set unchanged and raises no error.
        synchronized (_observers) {
            _observers.remove(observer);
        }
    }

    public long FlushRemoteData(byte[] data, int size) {
        // A null buffer returns -1 and never reaches native code.
        if (data == null) {
            return -1;
        }
        // Only a size above the array length is lowered. With a 10-byte array, size 16 becomes 10
        // and size 4 stays 4.
        int length = size > data.length ? data.length : size;
        return nativeProfileSave(data, length);
    }

    /**
     * Returns the native long directly. LoadDataResponseInfo reaches observers only through
     * OnLoadRemoteDataProc, not through this return value.
     */
    public long LoadRemoteData() {
        return nativeProfileLoad();
    }

    public boolean Init(Context context) {
        // A null Context returns false and leaves COSManager untouched. Otherwise true is returned
        // unless SetContext throws.
        if (context == null) {
            return false;
        }
        COSManager.Instance.SetContext(context);
        return true;
    }

    /**
     * This method and the request methods below pass their arguments straight to native code with
     * no Java-side checks. Ids, paths and the config string go through unchanged, even when they
     * are null or negative.
     */
    public long GetProfiles() {
        return nativeGetProfiles();
    }

    public long RemoveProfile(long profileId) {
        return nativeRemoveProfile(profileId);
    }

    public long UploadProfile(long profileId, String localPath) {
        return nativeUploadProfile(profileId, localPath);
    }

    public long DownloadProfile(long profileId, String path) {
        return nativeDownloadProfile(profileId, path);
    }

    public long GetUserConfig() {
        return nativeGetUserConfig();
    }

    public long SetUserConfig(String config) {
        return nativeSetUserConfig(config);
    }

    /**
     * Cancel, pause and resume return the native boolean unchanged. No Java-side record of tasks
     * is kept.
     */
    public boolean CancelTask(long taskId) {
        return nativeCancelTask(taskId);
    }

    public boolean PauseTask(long taskId) {
        return nativePauseTask(taskId);
    }

    public boolean ResumeTask(long taskId) {
        return nativeResumeTask(taskId);
    }

    /**
     * A null array or a failed Decode only logs an error, so observers hear nothing of that
     * result. Otherwise one FlushDataResponseInfo is built, and the same object goes to each
     * non-null observer in the order they were added.
     */
    void OnFlushRemoteDataProc(byte[] data) {
        Log.i(tag, "OnFlushRemoteDataProc");
        if (data != null) {
            FlushDataResponseInfo info = new FlushDataResponseInfo();
            if (info.Decode(data)) {
                // An exception thrown by an observer leaves this loop, so observers after it miss
                // this result.
                Iterator<IProfileServiceObserver> iterator = _observers.iterator();
                while (iterator.hasNext()) {
                    IProfileServiceObserver observer = iterator.next();
                    if (observer != null) {
                        observer.OnFlushRemoteDataProc(info);
                    }
                }
            } else {
                Log.e(tag, "OnFlushRemoteDataProc Decode Error");
            }
        } else {
            Log.e(tag, "OnFlushRemoteDataProc data is null");
        }
    }

    /**
     * Same decode-then-notify path, using LoadDataResponseInfo. All observers share one decoded
     * object, so a change one observer makes is seen by the observers after it.
     */
    void OnLoadRemoteDataProc(byte[] data) {
        Log.i(tag, "OnLoadRemoteDataProc");
        if (data != null) {
            LoadDataResponseInfo info = new LoadDataResponseInfo();
            if (info.Decode(data)) {
                Iterator<IProfileServiceObserver> iterator = _observers.iterator();
                while (iterator.hasNext()) {
                    IProfileServiceObserver observer = iterator.next();
                    if (observer != null) {
                        observer.OnLoadRemoteDataProc(info);
                    }
                }
            } else {
                Log.e(tag, "OnLoadRemoteDataProc Decode Error");
            }
        } else {
            Log.e(tag, "OnLoadRemoteDataProc data is null");
        }
    }

    /**
     * Same path, using GetProfilesResponse. Nothing is cached: each call decodes afresh and
     * reaches only the observers present when the iterator is taken.
     */
    void OnGetProfilesProc(byte[] data) {
        Log.i(tag, "OnGetProfilesProc");
        if (data != null) {
            GetProfilesResponse info = new GetProfilesResponse();
            if (info.Decode(data)) {
                Iterator<IProfileServiceObserver> iterator = _observers.iterator();
                while (iterator.hasNext()) {
                    IProfileServiceObserver observer = iterator.next();
                    if (observer != null) {
                        observer.OnGetProfilesProc(info);
                    }
                }
            } else {
                Log.e(tag, "OnGetProfilesProc Decode Error");
            }
        } else {
            Log.e(tag, "OnGetProfilesProc data is null");
        }
    }

    /**
     * Same path, decoding a RemoveProfileResponse (AsyncId, then Result).
     */
    void OnRemoveProfileProc(byte[] data) {
        Log.i(tag, "OnRemoveProfileProc");
        if (data != null) {
            RemoveProfileResponse info = new RemoveProfileResponse();
            if (info.Decode(data)) {
                Iterator<IProfileServiceObserver> iterator = _observers.iterator();
                while (iterator.hasNext()) {
                    IProfileServiceObserver observer = iterator.next();
                    if (observer != null) {
                        observer.OnRemoveProfileProc(info);
                    }
                }
            } else {
                Log.e(tag, "OnRemoveProfileProc Decode Error");
            }
        } else {
            Log.e(tag, "OnRemoveProfileProc data is null");
        }
    }

    /**
     * Same path, decoding an UploadProfileResponse (AsyncId, then Result).
     */
    void OnUploadProfileProc(byte[] data) {
        Log.i(tag, "OnUploadProfileProc");
        if (data != null) {
            UploadProfileResponse info = new UploadProfileResponse();
            if (info.Decode(data)) {
                Iterator<IProfileServiceObserver> iterator = _observers.iterator();
                while (iterator.hasNext()) {
                    IProfileServiceObserver observer = iterator.next();
                    if (observer != null) {
                        observer.OnUploadProfileProc(info);
                    }
                }
            } else {
                Log.e(tag, "OnUploadProfileProc Decode Error");
            }
        } else {
            Log.e(tag, "OnUploadProfileProc data is null");
        }
    }

    /**
     * Same path, decoding a DownloadProfileResponse before notifying.
     */
    void OnDownloadProfileProc(byte[] data) {
        Log.i(tag, "OnDownloadProfileProc");
        if (data != null) {
            DownloadProfileResponse info = new DownloadProfileResponse();
            if (info.Decode(data)) {
                Iterator<IProfileServiceObserver> iterator = _observers.iterator();
                while (iterator.hasNext()) {
                    IProfileServiceObserver observer = iterator.next();
                    if (observer != null) {
                        observer.OnDownloadProfileProc(info);
                    }
                }
            } else {
                Log.e(tag, "OnDownloadProfileProc Decode Error");
            }
        } else {
            Log.e(tag, "OnDownloadProfileProc data is null");
        }
    }

    /**
     * Each progress update takes the same path with its own SyncProfileProgress. No ordering or
     * de-duplication of updates is kept here.
     */
    void OnSyncProfileProgress(byte[] data) {
        Log.i(tag, "OnSyncProfileProgress");
        if (data != null) {
            SyncProfileProgress info = new SyncProfileProgress();
            if (info.Decode(data)) {
                Iterator<IProfileServiceObserver> iterator = _observers.iterator();
                while (iterator.hasNext()) {
                    IProfileServiceObserver observer = iterator.next();
                    if (observer != null) {
                        observer.OnSyncProfileProgress(info);
                    }
                }
            } else {
                Log.e(tag, "OnSyncProfileProgress Decode Error");
            }
        } else {
            Log.e(tag, "OnSyncProfileProgress data is null");
        }
    }

    /**
     * Same path, decoding a GetUserConfigResponseInfo.
     */
    void OnGetUserConfigProc(byte[] data) {
        Log.i(tag, "OnGetUserConfigProc");
        if (data != null) {
            GetUserConfigResponseInfo info = new GetUserConfigResponseInfo();
            if (info.Decode(data)) {
                Iterator<IProfileServiceObserver> iterator = _observers.iterator();
                while (iterator.hasNext()) {
                    IProfileServiceObserver observer = iterator.next();
                    if (observer != null) {
                        observer.OnGetUserConfigProc(info);
                    }
                }
            } else {
                Log.e(tag, "OnGetUserConfigProc Decode Error");
            }
        } else {
            Log.e(tag, "OnGetUserConfigProc data is null");
        }
    }

    /**
     * Same path, decoding a SetUserConfigResponseInfo (Result, GameId, AsyncId).
     */
    void OnSetUserConfigProc(byte[] data) {
        Log.i(tag, "OnSetUserConfigProc");
        if (data != null) {
            SetUserConfigResponseInfo info = new SetUserConfigResponseInfo();
            if (info.Decode(data)) {
                Iterator<IProfileServiceObserver> iterator = _observers.iterator();
                while (iterator.hasNext()) {
                    IProfileServiceObserver observer = iterator.next();
                    if (observer != null) {
                        observer.OnSetUserConfigProc(info);
                    }
                }
            } else {
                Log.e(tag, "OnSetUserConfigProc Decode Error");
            }
        } else {
            Log.e(tag, "OnSetUserConfigProc data is null");
        }
    }

    /**
     * These are bound through JNI, so their names and signatures must match the native library's
     * symbols. A mismatch fails with UnsatisfiedLinkError at the first call.
     */
    private native long nativeGetProfiles();

    private native long nativeProfileSave(byte[] data, int size);

    private native long nativeProfileLoad();

    private native boolean nativeCancelTask(long task);

    private native boolean nativePauseTask(long task);

    private native boolean nativeResumeTask(long task);

    private native long nativeRemoveProfile(long profileId);

    private native long nativeDownloadProfile(long fileId, String path);

    private native long nativeUploadProfile(long fileId, String filePath);

    private native long nativeGetUserConfig();

    private native long nativeSetUserConfig(String jsonObject);
}
