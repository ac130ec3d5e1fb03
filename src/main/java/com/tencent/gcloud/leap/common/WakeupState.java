package com.tencent.gcloud.leap.common;

/**
 * 唤醒解析状态
 */
public enum WakeupState {
    Success(0),             ///< 解析成功
    Failed(1);              ///< 解析失败

    private int _value = 0;

    WakeupState(int value) {
        _value = value;
    }

    public int Value() {
        return _value;
    }

    /**
     * Maps a wire number back to a state, or null for any unlisted number.
     */
    public static WakeupState valueOf(int value) {
        switch (value) {
            case 0:
                return Success;
            case 1:
                return Failed;
            default:
                return null;
        }
    }
}
