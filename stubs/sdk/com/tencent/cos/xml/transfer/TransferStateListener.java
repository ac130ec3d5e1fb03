// Stand-in for the COS SDK (com.tencent.cos.xml.transfer).
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
