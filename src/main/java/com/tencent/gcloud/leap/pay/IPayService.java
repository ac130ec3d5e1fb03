/*
 * Declares payment setup, order and activation payment requests, teardown, and registration of an
 * observer for payment results.
 */
package com.tencent.gcloud.leap.pay;

public interface IPayService {
    boolean Initialize(RegisterInfo initInfo);

    void Pay(PayOrderInfo payInfo);

    void Uninitialize();

    void Pay4Activation( Pay4ActivationInfo pay4ActivationInfo);

    void SetObserver(IPayServiceObserver observer);
}
