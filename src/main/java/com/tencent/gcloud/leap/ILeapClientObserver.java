/*
 * Callbacks that LeapClientImpl calls on each registered observer once a sign-in, sign-out,
 * state-change or wakeup payload decodes.
 */
package com.tencent.gcloud.leap;

import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.gcloud.leap.common.SigningState;
import com.tencent.gcloud.leap.common.WakeupRet;

public interface ILeapClientObserver {
	
	public void OnSignInProc(LeapResult ret);
	
	public void OnSignOutProc(LeapResult ret);
	
	public void OnStateChangeProc(SigningState state, LeapResult detail);
	
	public void OnWakeupProc(WakeupRet wakeup);
}
