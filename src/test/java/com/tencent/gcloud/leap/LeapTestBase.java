/*
 * Gives every Leap test the same starting point under Robolectric. Before each test,
 * LeapCore.Reset clears shared state, and one fresh Recorder is registered with the client, four
 * services and IT. After each test the recorder is removed and the core is reset again, so a
 * recorder from an earlier test cannot receive later callbacks. The helpers build the init info,
 * the login results and a complete successful sign-in used across the test classes.
 */
package com.tencent.gcloud.leap;

import com.tencent.gcloud.leap.common.ChannelType;
import com.tencent.gcloud.leap.common.LeapLoginRet;
import com.tencent.gcloud.leap.common.LeapLoginRetToken;
import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.gcloud.leap.extend.ExtendService;
import com.tencent.gcloud.leap.pay.PayService;
import com.tencent.gcloud.leap.profile.ProfileService;
import com.tencent.gcloud.leap.props.PackageService;
import com.tencent.gcloud.msdk.tools.IT;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Resets the native-core stand-in and registers one Recorder with every service. */
@RunWith(RobolectricTestRunner.class)
public abstract class LeapTestBase {
    protected LeapClient client;
    protected Recorder rec;

    @Before
    public void setUpLeap() {
        // Reset runs before anything else so the singletons carry no session or pending answer
        // from a previous test.
        LeapCore.Reset();
        client = LeapClient.Instance;
        rec = new Recorder();
        client.AddObserver(rec);
        ProfileService.Instance.AddObserver(rec);
        // PayService takes a single observer through SetObserver, so the next test's setUp
        // replaces it; tearDown has no matching removal.
        PayService.Instance.SetObserver(rec);
        ExtendService.Instance.AddObserver(rec);
        PackageService.Instance.AddObserver(rec);
        IT.addObserver(rec);
    }

    @After
    public void tearDownLeap() {
        client.RemoveObserver(rec);
        ProfileService.Instance.RemoveObserver(rec);
        ExtendService.Instance.RemoveObserver(rec);
        PackageService.Instance.RemoveObserver(rec);
        IT.removeObserver(rec);
        LeapCore.Reset();
    }

    /**
     * Initialize must return true here; game id 1001 is what ServicesTest later expects back as
     * GameId.
     */
    protected void initialize() {
        LeapInitInfo info = new LeapInitInfo();
        info.GameID = 1001;
        assertTrue(client.Initialize(info));
    }

    /**
     * Builds a login result with exactly one access-type token, whose Desc holds the token text.
     * Tests pass "" to simulate a login without a usable token.
     */
    protected static LeapLoginRet login(int platform, String openId, String accessToken) {
        LeapLoginRet login = new LeapLoginRet();
        login.Platform = platform;
        login.OpenId = openId;
        LeapLoginRetToken token = new LeapLoginRetToken();
        token.Type = LeapLoginRetToken.kTokenAccess;
        token.Desc = accessToken;
        login.Token.add(token);
        return login;
    }

    /** Initializes and signs in a QQ account, asserting success. */
    protected void signIn() {
        initialize();
        client.SetLoginRet(login(ChannelType.QQ.Value(), "openid-1", "access-1"), "");
        client.SignIn(ChannelType.QQ);
        // await pumps Update until the answer comes. The assertion uses ret.Reason as its message,
        // so a failed sign-in shows why.
        LeapResult ret = rec.await("OnSignInProc");
        assertEquals(ret.Reason, com.tencent.gcloud.leap.common.LeapErrorCode.Success, ret.ErrorCode);
    }
}
