// Stand-in for the COS SDK (com.tencent.cos.xml.model): a finished transfer's result, the bytes moved.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public final long size;

    public CosXmlResult(long size) {
        this.size = size;
    }
}
