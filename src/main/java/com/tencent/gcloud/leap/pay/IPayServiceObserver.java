/*
 * Callback for decoded payment results; PayService calls nativePaySetDelivered only when this
 * returns true for a success result.
 */
package com.tencent.gcloud.leap.pay;

public interface IPayServiceObserver {
    public boolean OnPayProc(PayResponseInfo resultInfo);
}
