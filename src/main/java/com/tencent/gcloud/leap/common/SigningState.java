package com.tencent.gcloud.leap.common;

/**
 * 登录状态
 */
public enum SigningState {
    Idle(0),                ///< 未登录
    SigningIn(1),           ///< 登录中
    SignedIn(2);            ///< 已登录

    private int _value = 0;

    SigningState(int value) {
        _value = value;
    }

    public int Value() {
        return _value;
    }

    /**
     * Maps a wire number back to a state, or null for any unlisted number.
     */
    public static SigningState valueOf(int value) {
        switch (value) {
            case 0:
                return Idle;
            case 1:
                return SigningIn;
            case 2:
                return SignedIn;
            default:
                return null;
        }
    }
}
