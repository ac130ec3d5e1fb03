/*
 * Checks the client's sign-in and sign-out behaviour through the Recorder set up by LeapTestBase.
 * Answers to SignIn, SignOut and the like are queued and delivered only when Update runs. Update
 * is triggered either by LeapActivity's polling or by rec.await, which calls it in a loop. The
 * tests assert which callbacks arrive, their error codes and the order of SigningState values,
 * including the cases with no login, the wrong channel, a null channel, Quit, and payloads that
 * cannot be decoded.
 */
package com.tencent.gcloud.leap;

import com.tencent.gcloud.leap.common.ChannelType;
import com.tencent.gcloud.leap.common.LeapErrorCode;
import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.gcloud.leap.common.SigningState;
import com.tencent.lbase.TX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;

import static org.junit.Assert.*;

public class LeapClientTest extends LeapTestBase {

    @Test
    public void activityPollsTheClientEvery33MsUntilDestroyed() {
        // The asserted TX.Instance.GetActivity() shows the activity registers itself while being
        // set up.
        ActivityController<LeapActivity> controller = Robolectric.buildActivity(LeapActivity.class).setup();
        LeapActivity activity = controller.get();
        assertSame(activity, TX.Instance.GetActivity());
        signInWithoutPolling();
        // Nothing has been delivered yet: SignIn only queues its answer, and neither the looper
        // nor Update has run.
        assertTrue(rec.get("OnSignInProc").isEmpty());
        // 40 ms of looper time covers at least one polling tick, which is enough to deliver the
        // queued sign-in answer.
        ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
        LeapResult ret = rec.last("OnSignInProc");
        assertEquals(LeapErrorCode.Success, ret.ErrorCode);
        // Once the activity is destroyed its polling stops, so the sign-out answer stays
        // undelivered even after another 40 ms.
        controller.pause().stop().destroy();
        client.SignOut();
        ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
        assertTrue(rec.get("OnSignOutProc").isEmpty());
    }

    /**
     * Does the same as signIn() in the base class but skips await, so no Update runs and the
     * sign-in answer stays queued.
     */
    private void signInWithoutPolling() {
        initialize();
        client.SetLoginRet(login(ChannelType.QQ.Value(), "openid-1", "access-1"), "");
        client.SignIn(ChannelType.QQ);
    }

    @Test
    public void signInPassesThroughItsStates() {
        signIn();
        // Recorder keeps only the state argument of OnStateChangeProc, so the list compares
        // directly with SigningState constants.
        assertEquals(Arrays.asList(SigningState.SigningIn, SigningState.SignedIn), rec.get("OnStateChangeProc"));
    }

    @Test
    public void signInWithoutLoginNeedsSignIn() {
        initialize();
        client.SignIn(ChannelType.QQ);
        assertEquals(LeapErrorCode.NeedSignIn, rec.<LeapResult>await("OnSignInProc").ErrorCode);
        // Without SetLoginRet the client still enters SigningIn, then falls back to Idle and
        // answers NeedSignIn.
        assertEquals(Arrays.asList(SigningState.SigningIn, SigningState.Idle), rec.get("OnStateChangeProc"));
    }

    @Test
    public void signInOnAnotherChannelOrWithoutTokenFails() {
        initialize();
        client.SetLoginRet(login(ChannelType.QQ.Value(), "openid-1", "access-1"), "");
        // The first attempt asks for WeChat while the login is QQ, and the second has an empty
        // access token; both must fail with AuthFailed.
        client.SignIn(ChannelType.WeChat);
        client.SetLoginRet(login(ChannelType.QQ.Value(), "openid-1", ""), "");
        client.SignIn(ChannelType.QQ);
        // await returns after the first answer, yet the size check expects two, so both answers
        // must arrive in the same Update.
        rec.await("OnSignInProc");
        assertEquals(2, rec.get("OnSignInProc").size());
        for (Object ret : rec.get("OnSignInProc")) {
            assertEquals(LeapErrorCode.AuthFailed, ((LeapResult) ret).ErrorCode);
        }
    }

    @Test
    public void nullChannelStartsNoSignIn() {
        initialize();
        // A null channel leaves nothing queued: even an explicit Update produces no sign-in
        // callback.
        client.SignIn(null);
        client.Update();
        assertTrue(rec.get("OnSignInProc").isEmpty());
    }

    @Test
    public void signOutEndsTheSessionOnce() {
        signIn();
        client.SignOut();
        assertEquals(LeapErrorCode.Success, rec.<LeapResult>await("OnSignOutProc").ErrorCode);
        assertEquals(SigningState.Idle, rec.last("OnStateChangeProc"));
        // A second SignOut while already Idle answers NeedSignIn; the explicit Update delivers it.
        client.SignOut();
        client.Update();
        assertEquals(LeapErrorCode.NeedSignIn, rec.<LeapResult>last("OnSignOutProc").ErrorCode);
    }

    @Test
    public void initializeRefusesNullInfo() {
        assertFalse(client.Initialize(null));
    }

    @Test
    public void quitDropsSessionAndPendingAnswers() {
        signInWithoutPolling();
        // Quit before any Update discards the queued sign-in answer. Afterwards SignIn answers
        // Uninitialized, so Initialize is needed again.
        client.Quit();
        client.Update();
        assertTrue(rec.get("OnSignInProc").isEmpty());
        client.SignIn(ChannelType.QQ);
        assertEquals(LeapErrorCode.Uninitialized, rec.<LeapResult>await("OnSignInProc").ErrorCode);
    }

    @Test
    public void undecodableAnswersReachNoClientObserver() {
        // Calls the byte-array entry points directly with null and with a one-byte array. Neither
        // can be decoded, so no observer callback, not even the state change, may be recorded.
        LeapClientImpl impl = (LeapClientImpl) client;
        for (byte[] data : new byte[][] {null, {1}}) {
            impl.OnSignInProc(data);
            impl.OnSignOutProc(data);
            impl.OnStateChangeProc(1, data);
            impl.OnWakeupProc(data);
        }
        assertTrue(rec.calls.isEmpty());
    }
}
