// Stand-in for the COS SDK (com.tencent.cos.xml.transfer): copies an object to a local file.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

import java.io.File;

public class COSXMLDownloadTask extends CosXmlTransfer {
    COSXMLDownloadTask(CosXmlService service, long sliceSize, String bucket, String cosPath, File localFile) {
        super(service, sliceSize, bucket, cosPath, service.getObjectFile(bucket, cosPath), localFile, true);
    }
}
