// Stand-in for the billing service behind PayService's `native` methods. It answers unpaid
// (PayError) unless a test's own call to SetPaying(true) lets it pay; a paid order that the
// observer accepts is delivered into the role's package.
package com.tencent.gcloud.leap.pay;

import com.tencent.gcloud.leap.LeapCore;
import com.tencent.gcloud.leap.common.LeapErrorCode;
import com.tencent.gcloud.leap.extend.ShadowExtendService;
import com.tencent.gcloud.leap.props.ShadowPackageService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Arrays;

@Implements(PayService.class)
public class ShadowPayService {
    @RealObject
    private PayService real;

    private static RegisterInfo registered;
    private static boolean paying;
    /** The paid order whose answer is being delivered; SetDelivered acts on it. */
    private static PayOrderInfo delivering;

    public static void Reset() {
        registered = null;
        paying = false;
        delivering = null;
    }

    /** For tests only: lets the billing stand-in pay. */
    public static void SetPaying(boolean pay) {
        paying = pay;
    }

    private void Answer(LeapErrorCode code, PayChannel channel, int saveNum, PayOrderInfo paidOrder) {
        PayResponseInfo response = new PayResponseInfo();
        response.Result.ErrorCode = code;
        response.Channel = channel;
        response.RealSaveNum = code == LeapErrorCode.Success ? saveNum : 0;
        byte[] data = response.Encode();
        LeapCore.Queue(() -> {
            delivering = paidOrder;
            real.OnPayProc(data);
            delivering = null;
        });
    }

    private static LeapErrorCode Gate(boolean decoded) {
        if (registered == null) {
            return LeapErrorCode.Uninitialized;
        }
        if (!decoded) {
            return LeapErrorCode.InvalidArgument;
        }
        return paying ? LeapErrorCode.Success : LeapErrorCode.PayError;
    }

    @Implementation
    protected boolean nativePayInitialize(byte[] initBuffer, int len) {
        RegisterInfo info = new RegisterInfo();
        if (!info.Decode(Arrays.copyOf(initBuffer, len)) || info.OfferID == null || info.OfferID.isEmpty()) {
            return false;
        }
        registered = info;
        return true;
    }

    @Implementation
    protected void nativePayUninitialize() {
        registered = null;
    }

    @Implementation
    protected void nativePayPay(byte[] payBuffer, int len) {
        PayOrderInfo order = new PayOrderInfo();
        LeapErrorCode code = Gate(order.Decode(Arrays.copyOf(payBuffer, len)));
        boolean paid = code == LeapErrorCode.Success;
        Answer(code, order.Channel, order.GoodsNum, paid ? order : null);
    }

    @Implementation
    protected void nativePay4Activation(byte[] payBuffer, int len) {
        Pay4ActivationInfo order = new Pay4ActivationInfo();
        LeapErrorCode code = Gate(order.Decode(Arrays.copyOf(payBuffer, len)));
        if (code == LeapErrorCode.Success) {
            ShadowExtendService.Activate(order.OfferId, order.ProductId, order.ZoneId);
        }
        int saveNum;
        try {
            saveNum = Integer.parseInt(order.SaveValue);
        } catch (NumberFormatException e) {
            saveNum = 0;
        }
        Answer(code, PayChannel.UNLIMITED, saveNum, null);
    }

    @Implementation
    protected void nativePaySetDelivered() {
        PayOrderInfo order = delivering;
        if (order != null) {
            ShadowPackageService.Deliver(order.RoleId, order.GoodsId, order.GoodsNum);
        }
    }
}
