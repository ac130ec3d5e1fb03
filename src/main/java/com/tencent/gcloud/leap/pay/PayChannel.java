/*
 * Maps payment channels to the integer codes carried in encoded buffers. Value gives the code that
 * is written, and valueOf(int) turns a code that was read back into a constant.
 */
package com.tencent.gcloud.leap.pay;

public enum PayChannel {
    Unknown(-1),
    AccountQDQB(0),
    TenpayCFT(1),
    TenpayBank(2),
    TenpayKJ(3),
    TenpayQQCard(4),
    MCard(5),

    /**
     * No constant uses code 6, so valueOf(6) falls to the default branch and returns null.
     */
    YB(7), // 游币
    Wechat(8), // 微信支付
    HF(9), // 话费支付
    GoldCoupons(10),	// 金券支付
    AccountQBQD(11),
    UNLIMITED(10000);

    private int _value = 0;

    PayChannel(int value){
        _value = value;
    }

    public int Value(){
        return _value;
    }

    /**
     * Overloads the implicit enum valueOf(String). Any code not in the switch, such as 6 or 12,
     * yields null rather than Unknown; Unknown comes back only for -1.
     */
    static public PayChannel valueOf(int value){
        switch (value){
            case -1:
                return Unknown;
            case 0:
                return AccountQDQB;
            case 1:
                return TenpayCFT;
            case 2:
                return TenpayBank;
            case 3:
                return TenpayKJ;
            case 4:
                return TenpayQQCard;
            case 5:
                return MCard;
            case 7:
                return YB;
            case 8:
                return Wechat;
            case 9:
                return HF;
            case 10:
                return GoldCoupons;
            case 11:
                return AccountQBQD;
            case 10000:
                return UNLIMITED;
            default:
                return null;
        }
    }
}
