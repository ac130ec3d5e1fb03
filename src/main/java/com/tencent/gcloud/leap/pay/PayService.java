/*
 * Encodes each request object to a byte array and passes it with its length to a native method.
 * OnPayProc takes encoded results, decodes a PayResponseInfo and hands it to the registered
 * observer. Initialize returns false for a null request or a null encoding, while Pay and
 * Pay4Activation simply return in those cases.
 */
package com.tencent.gcloud.leap.pay;

import android.util.Log;

import com.tencent.gcloud.leap.common.LeapErrorCode;

import java.util.ArrayList;
import java.util.List;

public class PayService implements IPayService {

    /**
     * Single shared instance created at class load; the private constructor stops other code from
     * making more.
     */
    public static PayService Instance = new PayService();
    private final String tag = "PayService";

    private List<IPayServiceObserver> _observers;

    private PayService(){
        _observers = new ArrayList<IPayServiceObserver>();
    }

    @Override
    public void SetObserver(IPayServiceObserver observer){
        synchronized (_observers) {
            _observers.clear();
            _observers.add(observer);
        }
    }

    @Override
    public boolean Initialize(RegisterInfo initInfo) {
        if(initInfo == null)
        {
            return false;
        }
        byte[] buffer = initInfo.Encode();
        if(buffer == null)
        {
            return false;
        }
        // The encoded array and its full length go to the native side, and its boolean result is
        // returned unchanged.
        return nativePayInitialize(buffer, buffer.length);
    }

    @Override
    public void Pay(PayOrderInfo payInfo) {
        if(payInfo == null ){
            return;
        }

        byte[] buffer = payInfo.Encode();
        if(buffer == null)
        {
            return;
        }
        nativePayPay(buffer, buffer.length);
    }

    @Override
    public void Uninitialize(){
        nativePayUninitialize();
    }

    @Override
    public void Pay4Activation( Pay4ActivationInfo pay4ActivationInfo) {
        // Exceptions from encoding or from the native call are caught and printed, so callers
        // never see them.
        try {
            // check param
            if(pay4ActivationInfo == null)
            {
                Log.w(tag, "pay4ActivationInfo null == request");
                return;
            }
            byte[] buffer = pay4ActivationInfo.Encode();
            if(buffer == null)
            {
                Log.w(tag, "pay4ActivationInfo null == buffer");
                return;
            }
            nativePay4Activation(buffer, buffer.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private native boolean nativePayInitialize(byte[] initBuffer, int len);

    private native void nativePayPay(byte[] payBuffer, int len);

    private native void nativePayUninitialize();

    private native void nativePay4Activation(byte[] payBuffer, int len);

    void OnPayProc(byte[] data) {
        // Returns before decoding when no observer is set, so results that arrive before
        // SetObserver are dropped.
        if(this._observers == null || this._observers.size() == 0) {
            return;
        }

        Log.i(tag,"OnPayProc");

        // Only the first entry is used; SetObserver keeps the list to a single entry.
        IPayServiceObserver observer = this._observers.get(0);
        if (data != null) {
            PayResponseInfo resultInfo = new PayResponseInfo();
            if(resultInfo.Decode(data)) {
                boolean callResult = observer.OnPayProc(resultInfo);
                // nativePaySetDelivered runs only when three things hold: Result is non-null,
                // ErrorCode equals LeapErrorCode.Success, and the observer returned true. A failed
                // decode or a false return skips it.
                if(resultInfo.Result != null && LeapErrorCode.Success == resultInfo.Result.ErrorCode && true == callResult)
                {
                    nativePaySetDelivered();
                }
            }else{
                Log.e(tag,"OnPayProc Decode Error");
            }
        }
        else{
            Log.e(tag,"OnPayProc data is null");
        }
    }

    private native void nativePaySetDelivered();
}
