/*
 * Maps login channels to fixed integer codes and back: Value gives each constant's code for
 * serialization, and valueOf(int) turns a read code into a constant, returning null for any code
 * it does not list.
 */
package com.tencent.gcloud.leap.common;

/**
 * 登录渠道
 */
public enum ChannelType {
    /**
     * 未指定渠道，游戏角色模型未创建时独有的渠道
     */
    Empty(-1),
    None(0),
    WeChat(1),                ///< 微信
    QQ(2),                    ///< QQ
    Guest(3),                ///< 游客
    Facebook(4),            ///< Facebook
    GameCenter(5),            ///< GameCenter
    Google(6),                ///< Google
    Twitter(9);                ///< Twitter

    /**
     * Set once by the constructor from the code in each constant's declaration.
     */
    private int _value = 0;

    ChannelType(int value) {
        _value = value;
    }

    public int Value() {
        return _value;
    }

    /**
     * This overloads the enum's built-in valueOf(String). Codes 7 and 8, for example, match no
     * case and give null.
     */
    public static ChannelType valueOf(int value) {
        switch (value) {
            case -1:
                return Empty;
            case 0:
                return None;
            case 1:
                return WeChat;
            case 2:
                return QQ;
            case 3:
                return Guest;
            case 4:
                return Facebook;
            case 5:
                return GameCenter;
            case 6:
                return Google;
            case 9:
                return Twitter;
            default:
                return null;
        }
    }
}
