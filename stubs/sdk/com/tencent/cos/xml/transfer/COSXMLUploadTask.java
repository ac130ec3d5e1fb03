// Stand-in for the COS SDK (com.tencent.cos.xml.transfer): copies a local file to an object.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

import java.io.File;

public class COSXMLUploadTask extends CosXmlTransfer {
    COSXMLUploadTask(CosXmlService service, long sliceSize, String bucket, String cosPath, String localPath) {
        super(service, sliceSize, bucket, cosPath, new File(localPath), service.getObjectFile(bucket, cosPath), false);
    }
}
