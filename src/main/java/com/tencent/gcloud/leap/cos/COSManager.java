/*
 * Drives COS uploads and downloads for native code through one shared instance. SetContext, then
 * Init, build the COS service and transfer manager, and UpdateToken feeds temporary keys into the
 * credential provider the service draws from. Upload and Download each start an SDK task, give it
 * a new integer ID and store it in m_tasks. They also attach listeners that pass progress, state,
 * success and failure to native methods along with the m_listener handle. Cancel, Pause and Resume
 * look a task up by that ID, and success, failure or cancel drop it from the map.
 */
package com.tencent.gcloud.leap.cos;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLDownloadTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.util.concurrent.ConcurrentHashMap;

public class COSManager {

    /**
     * Single shared instance; the constructor is private, so every caller shares one set of
     * fields, one task map and one ID counter.
     */
    public static final COSManager Instance = new COSManager();
    private static final String tag = "COSManager";

    private StaticCredentialProvider m_credentialProvider
            = null;
    private CosXmlServiceConfig m_serviceConfig
            = null;
    private CosXmlService m_cosXmlService
            = null;
    private TransferConfig m_transferConfig
            = null;
    private TransferManager m_transferManager
            = null;
    /**
     * Last ID given out; each Upload or Download raises it by one before use, so the first task
     * gets 1.
     */
    private int m_lastTaskID
            = 0;
    /**
     * Holds live tasks by ID. An entry is removed on success, on failure or by CancelTask; after
     * that, Pause, Resume and Cancel for the ID do nothing. The map is concurrent, because SDK
     * worker threads remove entries while the caller's thread adds, finds and cancels tasks.
     */
    private ConcurrentHashMap<TaskKey, TaskInfo> m_tasks
            = new ConcurrentHashMap<TaskKey, TaskInfo>();

    /**
     * Handle given to Init and passed unchanged as the first argument of every native callback; it
     * stays 0 until Init gets past its context check.
     */
    private long m_listener
            = 0;
    private Context m_context
            = null;

    private COSManager() {

    }

    /**
     * Must come before Init, which refuses to run without a context; a null argument is logged and
     * leaves any earlier context in place.
     */
    public void SetContext(Context context) {
        if (context == null) {
            Log.e(tag, "[SetContext] context is null");
            return;
        }
        m_context = context;
    }

    /**
     * Builds everything from the stored context; without one nothing is built, and Upload and
     * Download need the transfer manager made here. Calling Init again replaces the credential
     * provider, so keys given earlier have to be passed again.
     */
    public void Init(long listener) {
        if (m_context == null) {
            Log.e(tag, "[Init] m_context is null, init failed");
            return;
        }
        m_listener = listener;
        m_credentialProvider = new StaticCredentialProvider();
        // Region is fixed to ap-shanghai over HTTPS, with the SDK's debug mode on.
        m_serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion("ap-shanghai")
                .isHttps(true)
                .setDebuggable(true)
                .builder();
        m_cosXmlService = new CosXmlService(m_context, m_serviceConfig, m_credentialProvider);
        // Sizes are in bytes: copies split at 5 MB into 5 MB slices, and uploads from 2 MB go in 1
        // MB slices, so a 5 MB upload is sent as 5 slices.
        m_transferConfig = new TransferConfig.Builder()
                .setDividsionForCopy(5 * 1024 * 1024L)
                .setSliceSizeForCopy(5 * 1024 * 1024L)
                .setDivisionForUpload(2 * 1024 * 1024L)
                .setSliceSizeForUpload(1024 * 1024L)
                .build();
        m_transferManager = new TransferManager(m_cosXmlService, m_transferConfig);
    }

    /**
     * Stores keys in the provider for its next fetch; before Init there is no provider and the
     * call does nothing, so keys must be given after Init.
     */
    public void UpdateToken(String secretID, String secretKey, String sessionToken,
                            long beginTime, long expiredTime) {
        if (m_credentialProvider != null) {
            m_credentialProvider.UpdateToken(
                    secretID,
                    secretKey,
                    sessionToken,
                    beginTime,
                    expiredTime);
        }
    }

    /**
     * Returns the new task ID at once; progress, state and the final result arrive later through
     * the native callbacks, on whatever threads the SDK uses.
     */
    public int Upload(final String bucketName, String cosPath, final String localPath) {
        // The pre-increment inside these log arguments is what assigns this task's ID; every later
        // line reads m_lastTaskID, so this statement cannot be dropped or moved below them.
        Log.i(tag, String.format("[Upload] taskID: %d, bucketName: %s, cosPath: %s, localPath: %s",
                ++m_lastTaskID, bucketName, cosPath, localPath));
        COSXMLUploadTask uploadTask = m_transferManager.upload(bucketName, cosPath, localPath, null);
        TaskKey key = new TaskKey();
        key.m_taskID = m_lastTaskID;
        TaskInfo info = new TaskInfo();
        info.m_taskID = m_lastTaskID;
        info.m_uploadTask = uploadTask;
        info.m_downloadTask = null;
        // The download slot is null, so the task-control methods take the upload branch for this
        // entry.
        m_tasks.put(key, info);
        uploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            // 保存当前需要进行回调的任务 ID
            private final int taskID = m_lastTaskID;
            @Override
            public void onProgress(long complete, long target) {
               Log.i(tag, String.format("[nativeOnProgress] upload taskID: %d, complete: %d, target: %d",
                       taskID, complete, target));
               // The SDK reports long amounts; they are narrowed to int to fit the native
               // signature.
               nativeOnProgress(m_listener, taskID, (int)complete, (int)target);
            }
        });
        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            // 保存当前需要进行回调的任务 ID
            private final int taskID = m_lastTaskID;
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // 上传成功
                Log.i(tag, String.format("[nativeOnSuccess] upload taskID: %d", taskID));
                nativeOnSuccess(m_listener, taskID);
                TaskKey key = new TaskKey();
                key.m_taskID = taskID;
                m_tasks.remove(key);
            }
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                String errMsg;
                // 上传失败
                if(clientException == null) { // 服务端异常
                    errMsg = serviceException.getMessage();
                } else { // 客户端异常
                    errMsg = clientException.toString();
                }
                Log.e(tag, String.format("[nativeOnFail] upload taskID: %d, errMsg: %s", taskID, errMsg));
                nativeOnFail(m_listener, taskID, errMsg);
                TaskKey key = new TaskKey();
                key.m_taskID = taskID;
                m_tasks.remove(key);
            }
        });
        // 订阅上传任务状态的回调
        uploadTask.setTransferStateListener(new TransferStateListener() {
            // 保存当前需要进行回调的任务 ID
            private final int taskID = m_lastTaskID;
            @Override
            public void onStateChanged(TransferState state) {
                // 上传状态发生变化
                Log.i(tag, String.format("[nativeOnStateChanged] upload taskID: %d, state: %d",
                        taskID, state.ordinal()));
                // State goes out as the TransferState ordinal, so native code depends on the
                // enum's declaration order; reordering or inserting constants changes the numbers
                // it receives.
                nativeOnStateChanged(m_listener, taskID, state.ordinal());
            }
        });
        return info.m_taskID;
    }

    /**
     * Same flow as Upload, for a download of cosPath into localDir under fileName; the SDK also
     * receives the stored context here.
     */
    public int Download(String bucketName, String cosPath, String localDir, String fileName) {

        // As in Upload, the pre-increment in this log call assigns the ID.
        Log.i(tag, String.format("[Download] taskID: %d, bucketName: %s, cosPath: %s, localDir: %s, fileName: %s",
                ++m_lastTaskID, bucketName, cosPath, localDir, fileName));

        COSXMLDownloadTask downloadTask = m_transferManager.download(m_context, bucketName, cosPath, localDir, fileName);

        TaskKey key = new TaskKey();
        key.m_taskID = m_lastTaskID;

        TaskInfo info = new TaskInfo();
        info.m_taskID = m_lastTaskID;
        info.m_uploadTask = null;
        info.m_downloadTask = downloadTask;

        m_tasks.put(key, info);

        downloadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            // 保存当前需要进行回调的任务 ID
            private final int taskID = m_lastTaskID;
            @Override
            public void onProgress(long complete, long target) {
                Log.i(tag, String.format("[nativeOnProgress] download taskID: %d, complete: %d, target: %d",
                        taskID, complete, target));
                nativeOnProgress(m_listener, taskID, (int)complete, (int)target);
            }
        });

        downloadTask.setCosXmlResultListener(new CosXmlResultListener() {
            // 保存当前需要进行回调的任务 ID
            private final int taskID = m_lastTaskID;
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // 下载成功
                Log.i(tag, String.format("[nativeOnSuccess] download taskID: %d", taskID));
                nativeOnSuccess(m_listener, taskID);
                TaskKey key = new TaskKey();
                key.m_taskID = taskID;
                m_tasks.remove(key);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // 下载失败
                String errMsg;
                if (clientException == null) {
                    errMsg = serviceException.getMessage();
                } else {
                    errMsg = clientException.toString();
                }
                Log.e(tag, String.format("[nativeOnFail] download taskID: %d, errMsg: %s", taskID, errMsg));
                nativeOnFail(m_listener, taskID, errMsg);
                TaskKey key = new TaskKey();
                key.m_taskID = taskID;
                m_tasks.remove(key);
            }
        });
        // 订阅下载任务状态的回调
        downloadTask.setTransferStateListener(new TransferStateListener() {
            // 保存当前需要进行回调的任务 ID
            private final int taskID = m_lastTaskID;
            @Override
            public void onStateChanged(TransferState state) {
                // 下载状态发生变化
                Log.i(tag, String.format("[nativeOnStateChanged] download taskID: %d, state: %d",
                        taskID, state.ordinal()));
                nativeOnStateChanged(m_listener, taskID, state.ordinal());
            }
        });
        return info.m_taskID;
    }

    /**
     * Cancels the upload or download for taskID and forgets it; an unknown or finished ID is only
     * logged. Removing the entry does not detach the task's listeners, so any callbacks the SDK
     * still delivers for it still reach native code.
     */
    public void CancelTask(int taskID) {
        Log.i(tag, String.format("[CancelTask] taskID: %d", taskID));
        TaskKey key = new TaskKey();
        key.m_taskID = taskID;
        TaskInfo info = m_tasks.get(key);
        if (info != null) {
            // Each entry holds exactly one task, so testing the upload slot first never hides a
            // download.
            if (info.m_uploadTask != null) {
                info.m_uploadTask.cancel();
            } else if (info.m_downloadTask != null) {
                info.m_downloadTask.cancel();
            }
            m_tasks.remove(key);
        }
    }

    /**
     * Pauses but keeps the entry, so ResumeTask can find the task later; unknown IDs are ignored.
     */
    public void PauseTask(int taskID) {
        Log.i(tag, String.format("[PauseTask] taskID: %d", taskID));
        TaskKey key = new TaskKey();
        key.m_taskID = taskID;
        TaskInfo info = m_tasks.get(key);
        if (info != null) {
            if (info.m_uploadTask != null) {
                info.m_uploadTask.pause();
            } else if (info.m_downloadTask != null) {
                info.m_downloadTask.pause();
            }
        }
    }

    /**
     * Works only while the entry exists; an ID removed by success, failure or cancel is ignored.
     */
    public void ResumeTask(int taskID) {
        Log.i(tag, String.format("[ResumeTask] taskID: %d", taskID));
        TaskKey key = new TaskKey();
        key.m_taskID = taskID;
        TaskInfo info = m_tasks.get(key);
        if (info != null) {
            if (info.m_uploadTask != null) {
                info.m_uploadTask.resume();
            } else if (info.m_downloadTask != null) {
                info.m_downloadTask.resume();
            }
        }
    }

    /**
     * Implemented in native code. Each receives the m_listener handle from Init and the task ID
     * the listener captured, with amounts as int and state as a TransferState ordinal.
     */
    private native void nativeOnFail(long listener, int taskID, String errMsg);
    private native void nativeOnProgress(long listener, int taskID, int complete, int target);
    private native void nativeOnStateChanged(long listener, int taskID, int state);
    private native void nativeOnSuccess(long listener, int taskID);

    /**
     * Map key for m_tasks. As a non-static inner class, each key also holds a reference to the
     * COSManager instance.
     */
    private class TaskKey {
        int m_taskID = 0;

        // 按任务 ID 比较，新建的 key 才能查到已保存的任务
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TaskKey)) {
                return false;
            }
            return m_taskID == ((TaskKey) obj).m_taskID;
        }

        /**
         * The ID itself is the hash, so equal IDs hash equally and distinct IDs never share a hash
         * code.
         */
        @Override
        public int hashCode() {
            return m_taskID;
        }
    }

    /**
     * Value stored for each task: Upload fills only m_uploadTask, Download only m_downloadTask,
     * and the task-control methods branch on which one is non-null. m_taskID repeats the key's ID
     * and is what Upload and Download return.
     */
    private class TaskInfo {
        public int m_taskID = 0;
        public COSXMLUploadTask m_uploadTask
                = null;
        public COSXMLDownloadTask m_downloadTask
                = null;
    }

    /**
     * Credential source for the COS service; it returns whatever UpdateToken stored last. Before
     * any UpdateToken, the strings are null and both times are 0.
     */
    private class StaticCredentialProvider extends BasicLifecycleCredentialProvider {

        private String m_secretID;
        private String m_secretKey;
        private String m_sessionToken;
        private long m_beginTime = 0;
        private long m_expiredTime = 0;

        public void UpdateToken(String secretID, String secretKey, String sessionToken,
                                long beginTime, long expiredTime) {
            m_secretID = secretID;
            m_secretKey = secretKey;
            m_sessionToken = sessionToken;
            m_beginTime = beginTime;
            m_expiredTime = expiredTime;
        }

        /**
         * The base class calls this when it needs credentials, so keys set by UpdateToken take
         * effect at its next fetch, not on credentials it already holds.
         */
        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // 返回一个包含了密钥信息和过期时间的对象即可
            return new SessionQCloudCredentials(m_secretID, m_secretKey, m_sessionToken, m_beginTime, m_expiredTime);
        }

    }

}
