// Stand-in for the COS SDK (com.tencent.cos.xml.transfer): one transfer, copied slice by slice on its worker
// thread. It starts once its result and state listeners are set (or after 2 s), reports progress
// after each slice, and heeds pause, resume and cancel between slices.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public abstract class CosXmlTransfer implements Runnable {
    private final CosXmlService service;
    private final long sliceSize;
    private final CosXmlRequest request;
    private final File source;
    private final File target;
    private final boolean download;

    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;
    private boolean paused;
    private boolean canceled;

    CosXmlTransfer(CosXmlService service, long sliceSize, String bucket, String cosPath,
                   File source, File target, boolean download) {
        this.service = service;
        this.sliceSize = sliceSize;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.source = source;
        this.target = target;
        this.download = download;
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        notifyAll();
    }

    public synchronized void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
        notifyAll();
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    public synchronized void cancel() {
        canceled = true;
        notifyAll();
    }

    private void state(TransferState state) {
        TransferStateListener listener;
        synchronized (this) {
            listener = stateListener;
        }
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    private synchronized CosXmlResultListener awaitListeners() throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        while ((resultListener == null || stateListener == null) && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return resultListener;
    }

    /**
     * Waits out a pause; false once the transfer is canceled.
     */
    private boolean proceed() throws InterruptedException {
        boolean waited;
        synchronized (this) {
            waited = paused && !canceled;
        }
        if (waited) {
            state(TransferState.PAUSED);
            synchronized (this) {
                while (paused && !canceled) {
                    wait();
                }
            }
        }
        synchronized (this) {
            if (canceled) {
                return false;
            }
        }
        if (waited) {
            state(TransferState.IN_PROGRESS);
        }
        return true;
    }

    @Override
    public void run() {
        CosXmlResultListener result;
        try {
            result = awaitListeners();
        } catch (InterruptedException e) {
            return;
        }
        state(TransferState.WAITING);
        QCloudLifecycleCredentials credentials = null;
        try {
            credentials = service.getCredentialProvider().getCredentials();
        } catch (Exception e) {
            // reported below as missing credentials
        }
        CosXmlClientException clientError = null;
        CosXmlServiceException serviceError = null;
        if (credentials == null || credentials.getSecretId() == null || credentials.getSecretId().isEmpty()) {
            clientError = new CosXmlClientException("no credentials: the provider gives no secret id");
        } else if (!source.isFile()) {
            if (download) {
                // The missing object shows only in the message here, while the COS SDK's service
                // exception carries NoSuchKey as its error code.
                serviceError = new CosXmlServiceException("NoSuchKey: " + request.cosPath);
            } else {
                clientError = new CosXmlClientException("local file not found: " + source);
            }
        }
        if (clientError == null && serviceError == null) {
            File part = new File(target.getPath() + ".part");
            try {
                if (copy(part)) {
                    Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    state(TransferState.COMPLETED);
                    if (result != null) {
                        // The result holds only the byte count in this stub, while the COS SDK's
                        // result carries the response's HTTP code, message and headers.
                        result.onSuccess(request, new CosXmlResult(target.length()));
                    }
                } else {
                    part.delete();
                    state(TransferState.CANCELED);
                }
                return;
            } catch (IOException | InterruptedException e) {
                part.delete();
                clientError = new CosXmlClientException("transfer failed: " + e.getMessage());
            }
        }
        state(TransferState.FAILED);
        if (result != null) {
            result.onFail(request, clientError, serviceError);
        }
    }

    /**
     * Copies source into part; false when canceled on the way.
     */
    private boolean copy(File part) throws IOException, InterruptedException {
        File dir = part.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long total = source.length();
        long complete = 0;
        byte[] slice = new byte[(int) Math.min(sliceSize, Math.max(total, 1))];
        state(TransferState.IN_PROGRESS);
        // Both ends are local files in this stub, while the COS SDK moves each slice over the
        // network to or from the bucket.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(part)) {
            do {
                if (!proceed()) {
                    return false;
                }
                int n = in.readNBytes(slice, 0, slice.length);
                out.write(slice, 0, n);
                complete += n;
                CosXmlProgressListener listener;
                synchronized (this) {
                    listener = progressListener;
                }
                if (listener != null) {
                    listener.onProgress(complete, total);
                }
            } while (complete < total);
        }
        return true;
    }
}
