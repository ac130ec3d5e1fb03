// Stand-in for the COS SDK (com.tencent.cos.xml.transfer): starts each transfer on a worker thread of its own.
package com.tencent.cos.xml.transfer;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;

import java.io.File;

public class TransferManager {
    private final CosXmlService service;
    private final TransferConfig config;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /**
     * This stub ignores uploadId and always starts a fresh copy, while the COS SDK uses it to
     * resume an earlier multipart upload.
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String localPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, config.sliceSize, bucket, cosPath, localPath);
        new Thread(task, "cos-upload").start();
        return task;
    }

    public COSXMLDownloadTask download(Context context, String bucket, String cosPath, String localDir,
                                       String fileName) {
        COSXMLDownloadTask task = new COSXMLDownloadTask(service, config.sliceSize, bucket, cosPath,
                new File(localDir, fileName));
        new Thread(task, "cos-download").start();
        return task;
    }
}
