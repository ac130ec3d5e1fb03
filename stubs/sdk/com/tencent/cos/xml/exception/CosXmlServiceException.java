// Stand-in for the COS SDK (com.tencent.cos.xml.exception): a failure reported by the storage (no such object).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
