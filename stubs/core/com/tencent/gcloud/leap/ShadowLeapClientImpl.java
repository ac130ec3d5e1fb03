// Stand-in for the native core's client part: the `native` methods of LeapClientImpl, answered
// by the in-memory server of LeapCore.
package com.tencent.gcloud.leap;

import com.tencent.gcloud.leap.common.LeapErrorCode;
import com.tencent.gcloud.leap.common.LeapLoginRet;
import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.gcloud.leap.common.SigningState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Arrays;

@Implements(LeapClientImpl.class)
public class ShadowLeapClientImpl {
    @RealObject
    private LeapClientImpl real;

    private static byte[] Result(LeapErrorCode code) {
        LeapResult result = new LeapResult();
        result.ErrorCode = code;
        return result.Encode();
    }

    private void State(SigningState state, LeapErrorCode code) {
        byte[] data = Result(code);
        LeapCore.Queue(() -> real.OnStateChangeProc(state.Value(), data));
    }

    @Implementation
    protected boolean nativeInitialize(byte[] info_byte, int info_size) {
        return LeapCore.Initialize(info_byte, info_size);
    }

    @Implementation
    protected void nativeSetLoginRet(byte[] info_byte, int info_size, String user_key) {
        LeapLoginRet login = new LeapLoginRet();
        LeapCore.Login = login.Decode(Arrays.copyOf(info_byte, info_size)) ? login : null;
    }

    @Implementation
    protected void nativeSignIn(int channelType) {
        LeapErrorCode code = LeapCore.Gate(false);
        if (code == LeapErrorCode.Success) {
            State(SigningState.SigningIn, code);
            code = LeapCore.Authenticate(channelType);
            LeapCore.Account = code == LeapErrorCode.Success ? LeapCore.Login : null;
            State(code == LeapErrorCode.Success ? SigningState.SignedIn : SigningState.Idle, code);
        }
        byte[] data = Result(code);
        LeapCore.Queue(() -> real.OnSignInProc(data));
    }

    @Implementation
    protected void nativeSignOut() {
        LeapErrorCode code = LeapCore.Gate(true);
        if (code == LeapErrorCode.Success) {
            LeapCore.Account = null;
            State(SigningState.Idle, code);
        }
        byte[] data = Result(code);
        LeapCore.Queue(() -> real.OnSignOutProc(data));
    }

    @Implementation
    protected void nativeQuit() {
        LeapCore.Quit();
    }

    @Implementation
    protected void nativeUpdate() {
        LeapCore.Update();
    }
}
