// Stand-in for the native core's COS listener: COSManager's `native` callbacks, handed to the
// profile part of the stand-in (ShadowProfileService), which answers them on Update.
package com.tencent.gcloud.leap.cos;

import com.tencent.gcloud.leap.profile.ShadowProfileService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(COSManager.class)
public class ShadowCOSManager {

    @Implementation
    protected void nativeOnProgress(long listener, int taskID, int complete, int target) {
        ShadowProfileService.OnCosProgress(taskID, complete, target);
    }

    @Implementation
    protected void nativeOnSuccess(long listener, int taskID) {
        ShadowProfileService.OnCosDone(taskID, null);
    }

    @Implementation
    protected void nativeOnFail(long listener, int taskID, String errMsg) {
        ShadowProfileService.OnCosDone(taskID, errMsg);
    }
}
