// Stand-in for MSDK's wakeup interface (com.tencent.gcloud.msdk.core.interfaces).
package com.tencent.gcloud.msdk.core.interfaces;

import android.content.Intent;

public interface IWakeup {
    void notifyReceiveIntent(Intent intent);
}
