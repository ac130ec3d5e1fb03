// Stand-in for the COS SDK (com.tencent.cos.xml.transfer): the states a transfer goes through.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING,
    IN_PROGRESS,
    PAUSED,
    COMPLETED,
    FAILED,
    CANCELED
}
