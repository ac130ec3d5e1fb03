// Stand-in for the native core's profile part: the `native` methods of ProfileService. Key data
// and user config live in LeapCore's server; profile files go through COSManager, with temporary
// credentials that this server makes, and COSManager's native callbacks (ShadowCOSManager) come
// back here to be answered on Update.
package com.tencent.gcloud.leap.profile;

import com.tencent.gcloud.leap.LeapCore;
import com.tencent.gcloud.leap.common.LeapErrorCode;
import com.tencent.gcloud.leap.cos.COSManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.IntConsumer;

@Implements(ProfileService.class)
public class ShadowProfileService {
    static final String BUCKET = "leap-profiles";
    /** The listener handle given to COSManager.Init. */
    static final long COS_LISTENER = 1;

    @RealObject
    private ProfileService real;

    private static final Map<String, byte[]> keyData = new HashMap<String, byte[]>();
    private static final Map<String, String> configs = new HashMap<String, String>();
    private static final Map<String, TreeMap<Long, ProfileInfo>> profiles = new HashMap<String, TreeMap<Long, ProfileInfo>>();
    /** Running transfers by COSManager task id; guarded by itself. */
    private static final Map<Integer, Transfer> transfers = new HashMap<Integer, Transfer>();
    private static boolean cosReady;
    private static boolean issueCredentials = true;

    private static class Transfer {
        long asyncId;
        boolean upload;
        String account;
        long index;
        String key;
        String localPath;
    }

    public static void Reset() {
        keyData.clear();
        configs.clear();
        profiles.clear();
        synchronized (transfers) {
            transfers.clear();
        }
        cosReady = false;
        issueCredentials = true;
    }

    /** For tests only: the server gives COS no credentials when false. */
    public static void SetIssueCredentials(boolean issue) {
        issueCredentials = issue;
    }

    private static TreeMap<Long, ProfileInfo> Profiles() {
        return profiles.computeIfAbsent(LeapCore.AccountKey(), account -> new TreeMap<Long, ProfileInfo>());
    }

    @Implementation
    protected long nativeProfileSave(byte[] data, int size) {
        return LeapCore.Answer(id -> {
            FlushDataResponseInfo response = new FlushDataResponseInfo();
            response.AsyncId = id;
            response.GameId = LeapCore.GameId();
            response.Result.ErrorCode = LeapCore.Gate(true);
            if (response.Result.IsSuccess() && size < 1) {
                response.Result.ErrorCode = LeapErrorCode.FlushInvalidData;
            } else if (response.Result.IsSuccess()) {
                keyData.put(LeapCore.AccountKey(), Arrays.copyOf(data, size));
            }
            return response;
        }, real::OnFlushRemoteDataProc);
    }

    @Implementation
    protected long nativeProfileLoad() {
        return LeapCore.Answer(id -> {
            LoadDataResponseInfo response = new LoadDataResponseInfo();
            response.AsyncId = id;
            response.GameId = LeapCore.GameId();
            response.Result.ErrorCode = LeapCore.Gate(true);
            if (response.Result.IsSuccess()) {
                byte[] data = keyData.get(LeapCore.AccountKey());
                if (data == null) {
                    response.Result.ErrorCode = LeapErrorCode.LoadNoData;
                } else {
                    response.Data = new String(data, StandardCharsets.UTF_8);
                    response.Size = data.length;
                }
            }
            return response;
        }, real::OnLoadRemoteDataProc);
    }

    @Implementation
    protected long nativeGetUserConfig() {
        return LeapCore.Answer(id -> {
            GetUserConfigResponseInfo response = new GetUserConfigResponseInfo();
            response.AsyncId = id;
            response.GameId = LeapCore.GameId();
            response.Result.ErrorCode = LeapCore.Gate(true);
            if (response.Result.IsSuccess()) {
                String config = configs.get(LeapCore.AccountKey());
                if (config == null) {
                    response.Result.ErrorCode = LeapErrorCode.kLpGetUserConfigResult_No_Data;
                } else {
                    response.Config = config;
                }
            }
            return response;
        }, real::OnGetUserConfigProc);
    }

    @Implementation
    protected long nativeSetUserConfig(String jsonObject) {
        return LeapCore.Answer(id -> {
            SetUserConfigResponseInfo response = new SetUserConfigResponseInfo();
            response.AsyncId = id;
            response.GameId = LeapCore.GameId();
            response.Result.ErrorCode = LeapCore.Gate(true);
            if (response.Result.IsSuccess()) {
                try {
                    new JSONObject(jsonObject);
                    configs.put(LeapCore.AccountKey(), jsonObject);
                } catch (JSONException | NullPointerException e) {
                    response.Result.ErrorCode = LeapErrorCode.kLpSetUserConfigResult_Invalid_Data;
                }
            }
            return response;
        }, real::OnSetUserConfigProc);
    }

    @Implementation
    protected long nativeGetProfiles() {
        return LeapCore.Answer(id -> {
            GetProfilesResponse response = new GetProfilesResponse();
            response.AsyncId = id;
            response.Result.ErrorCode = LeapCore.Gate(true);
            if (response.Result.IsSuccess()) {
                response.Profiles = new ArrayList<ProfileInfo>(Profiles().values());
            }
            return response;
        }, real::OnGetProfilesProc);
    }

    @Implementation
    protected long nativeRemoveProfile(long profileId) {
        return LeapCore.Answer(id -> {
            RemoveProfileResponse response = new RemoveProfileResponse();
            response.AsyncId = id;
            response.Result.ErrorCode = LeapCore.Gate(true);
            if (response.Result.IsSuccess() && Profiles().remove(profileId) == null) {
                response.Result.ErrorCode = LeapErrorCode.kLpProfileIndexNotExists;
            }
            return response;
        }, real::OnRemoveProfileProc);
    }

    @Implementation
    protected long nativeUploadProfile(long fileId, String filePath) {
        return Start(fileId, filePath, true);
    }

    @Implementation
    protected long nativeDownloadProfile(long fileId, String path) {
        return Start(fileId, path, false);
    }

    /** Starts a COS transfer of the profile; failures are answered at once. */
    private long Start(long index, String localPath, boolean upload) {
        long id = LeapCore.NextId();
        LeapErrorCode code = LeapCore.Gate(true);
        if (code == LeapErrorCode.Success && !upload && !Profiles().containsKey(index)) {
            code = LeapErrorCode.kLpProfileIndexNotExists;
        }
        if (code == LeapErrorCode.Success) {
            Transfer transfer = new Transfer();
            transfer.asyncId = id;
            transfer.upload = upload;
            transfer.account = LeapCore.AccountKey();
            transfer.index = index;
            transfer.key = LeapCore.GameId() + "/" + transfer.account + "/profile_" + index;
            transfer.localPath = localPath;
            COSManager cos = COSManager.Instance;
            synchronized (transfers) {
                try {
                    if (!cosReady) {
                        cos.Init(COS_LISTENER);
                    }
                    long now = System.currentTimeMillis() / 1000;
                    cos.UpdateToken(issueCredentials ? "tmp-" + UUID.randomUUID() : null,
                            UUID.randomUUID().toString(), UUID.randomUUID().toString(), now, now + 1800);
                    File local = new File(localPath);
                    int task = upload ? cos.Upload(BUCKET, transfer.key, localPath)
                            : cos.Download(BUCKET, transfer.key, local.getParent(), local.getName());
                    cosReady = true;
                    transfers.put(task, transfer);
                    return id;
                } catch (RuntimeException e) {
                    code = LeapErrorCode.kLpCreateCOSTaskFailed;
                }
            }
        }
        Answer(id, upload, code, null);
        return id;
    }

    private static void Answer(long id, boolean upload, LeapErrorCode code, String reason) {
        ProfileService service = ProfileService.Instance;
        if (upload) {
            UploadProfileResponse response = new UploadProfileResponse();
            response.AsyncId = id;
            response.Result.ErrorCode = code;
            response.Result.Reason = reason;
            byte[] data = response.Encode();
            LeapCore.Queue(() -> service.OnUploadProfileProc(data));
        } else {
            DownloadProfileResponse response = new DownloadProfileResponse();
            response.AsyncId = id;
            response.Result.ErrorCode = code;
            response.Result.Reason = reason;
            byte[] data = response.Encode();
            LeapCore.Queue(() -> service.OnDownloadProfileProc(data));
        }
    }

    /** COSManager's progress callback, on the transfer's worker thread. */
    public static void OnCosProgress(int taskID, int complete, int target) {
        synchronized (transfers) {
            Transfer transfer = transfers.get(taskID);
            if (transfer == null) {
                return;
            }
            SyncProfileProgress progress = new SyncProfileProgress();
            progress.AsyncId = transfer.asyncId;
            progress.Complete = complete;
            progress.Target = target;
            byte[] data = progress.Encode();
            LeapCore.Queue(() -> ProfileService.Instance.OnSyncProfileProgress(data));
        }
    }

    /** COSManager's success (errMsg null) or fail callback, on the transfer's worker thread. */
    public static void OnCosDone(int taskID, String errMsg) {
        Transfer transfer;
        synchronized (transfers) {
            transfer = transfers.remove(taskID);
        }
        if (transfer == null) {
            return;
        }
        if (errMsg != null) {
            Answer(transfer.asyncId, transfer.upload, LeapErrorCode.kLpSyncProfileFailed, errMsg);
            return;
        }
        if (transfer.upload) {
            ProfileInfo info = new ProfileInfo();
            info.Index = transfer.index;
            info.RemotePath = transfer.key;
            info.LastModifiedTime = System.currentTimeMillis() / 1000;
            info.FileSize = new File(transfer.localPath).length();
            LeapCore.Queue(() -> profiles.computeIfAbsent(transfer.account, account -> new TreeMap<Long, ProfileInfo>())
                    .put(transfer.index, info));
        }
        Answer(transfer.asyncId, transfer.upload, LeapErrorCode.Success, null);
    }

    /** Runs COSManager's call for the task of a running transfer; false when there is none. */
    private static boolean Control(long asyncId, IntConsumer call, boolean finish) {
        synchronized (transfers) {
            Iterator<Map.Entry<Integer, Transfer>> it = transfers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, Transfer> entry = it.next();
                if (entry.getValue().asyncId == asyncId) {
                    call.accept(entry.getKey());
                    if (finish) {
                        it.remove();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Implementation
    protected boolean nativePauseTask(long task) {
        return Control(task, COSManager.Instance::PauseTask, false);
    }

    @Implementation
    protected boolean nativeResumeTask(long task) {
        return Control(task, COSManager.Instance::ResumeTask, false);
    }

    @Implementation
    protected boolean nativeCancelTask(long task) {
        return Control(task, COSManager.Instance::CancelTask, true);
    }
}
