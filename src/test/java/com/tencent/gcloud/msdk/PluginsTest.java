/*
 * Checks the QQ and MSDK plug-in glue and its bridges into the Leap client under Robolectric. It
 * covers the QQAgent helpers and listener, and the QQ and scheme lifecycle observers that turn
 * wakeup intents, mini-app launches and deep links into MSDK plug-in results. It also covers the
 * MSDK v3 and v5 login converters that sign in, and the app lifecycle listener's permission
 * request. setUp builds a LeapActivity and registers it with MSDKPlatform. The tests read MSDK
 * results from the recorder `rec` under keys such as MSDK40, MSDK102 and MSDK107, and Leap
 * callbacks under their On*Proc names.
 */
package com.tencent.gcloud.msdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.gcloud.leap.LeapActivity;
import com.tencent.gcloud.leap.LeapAppLifecycleListener;
import com.tencent.gcloud.leap.LeapTestBase;
import com.tencent.gcloud.leap.common.ChannelType;
import com.tencent.gcloud.leap.common.LeapAccountInfo;
import com.tencent.gcloud.leap.common.LeapErrorCode;
import com.tencent.gcloud.leap.common.LeapLoginRet;
import com.tencent.gcloud.leap.common.LeapLoginRetToken;
import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.gcloud.leap.common.WakeupRet;
import com.tencent.gcloud.leapitop.LeapITOP;
import com.tencent.gcloud.leapmsdk.LeapMSDK;
import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.login.MSDKLoginPluginInfo;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.gcloud.msdk.core.interfaces.IActivityEventHandler;
import com.tencent.lbase.TX;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PluginsTest extends LeapTestBase {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume before it is handed to
        // MSDKPlatform.
        activity = Robolectric.buildActivity(LeapActivity.class).setup().get();
        MSDKPlatform.setActivity(activity);
    }

    @Test
    public void qqAppIdComesFromMSDKConfig() {
        assertEquals("1000001", QQAgent.getQQAppId(activity));
        // The same activity is still passed, yet the id becomes empty, so the lookup is expected
        // to read MSDKPlatform's activity rather than its argument.
        MSDKPlatform.setActivity(null);
        assertEquals("", QQAgent.getQQAppId(activity));
    }

    @Test
    public void qqAndTimInstallsAreTold() {
        Tencent tencent = Tencent.createInstance("1000001", activity);
        assertFalse(QQAgent.isQQorTimInstalled(activity, tencent));
        PackageInfo tim = new PackageInfo();
        tim.packageName = "com.tencent.tim";
        // Installing only the TIM package makes the combined check true while the QQ-only check
        // stays false.
        shadowOf(activity.getPackageManager()).installPackage(tim);
        assertTrue(QQAgent.isQQorTimInstalled(activity, tencent));
        assertFalse(QQAgent.isQQInstalled(activity, tencent));
    }

    @Test
    public void qqListenerOutcomesReachTheMSDKObserver() throws Exception {
        List<JSONObject> received = new ArrayList<>();
        // 5 is expected back as methodNameID of each reported result, and 40 selects the recorder
        // key MSDK40.
        QQAgent.QQListener login = new QQAgent.QQListener(QQAgent.LABEL_QQ_LOGIN, "seq", 5, 40) {
            protected void doReceiveData(JSONObject respObject) {
                received.add(respObject);
            }
        };
        login.onComplete(new JSONObject("{\"ret\":0}"));
        assertEquals(0, received.get(0).getInt("ret"));
        login.onComplete(null);
        login.onComplete("not json");
        login.onError(new UiError(-6, "denied", "detail"));
        login.onCancel();
        login.onWarning(1);
        List<Object> results = rec.get("MSDK40");
        assertEquals(4, results.size());
        // Expected retCode and thirdCode for the reported outcomes, in order: null response,
        // non-JSON response, UiError, cancel; the valid JSON goes to doReceiveData and onWarning
        // reports nothing, which is why there are four results.
        int[][] codes = {{9999, 11}, {9999, 11}, {9999, -1}, {2, -1}};
        for (int i = 0; i < codes.length; ++i) {
            MSDKLoginRet ret = (MSDKLoginRet) results.get(i);
            assertEquals(5, ret.methodNameID);
            assertEquals(codes[i][0], ret.retCode);
            assertEquals(codes[i][1], ret.thirdCode);
        }
        assertTrue(((MSDKRet) results.get(2)).thirdMsg.contains("denied"));

        // Label 3 is expected to be treated as a non-login label, so cancel reports a plain
        // MSDKRet with retCode 11.
        new QQAgent.QQListener(3, "seq", 5, 41) {
            protected void doReceiveData(JSONObject respObject) {
            }
        }.onCancel();
        MSDKRet unknown = rec.last("MSDK41");
        assertFalse(unknown instanceof MSDKLoginRet);
        assertEquals(11, unknown.retCode);
    }

    @Test
    public void activityResultsAndDestroyReachEveryQQHandler() {
        List<String> seen = new ArrayList<>();
        for (int key = 0; key < 2; ++key) {
            final int handler = key;
            // mQQMessageQueue is static, so these handlers outlive the observer and must be
            // removed at the end.
            QQLifeCycleObserver.mQQMessageQueue.put(key, new IActivityEventHandler() {
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    seen.add(handler + ":" + requestCode);
                }

                public void onDestroy() {
                    seen.add(handler + ":destroy");
                }
            });
        }
        // A null entry under key 2 must be skipped by both events without an exception.
        QQLifeCycleObserver.mQQMessageQueue.put(2, null);
        QQLifeCycleObserver observer = new QQLifeCycleObserver();
        observer.onActivityResult(11101, Activity.RESULT_OK, null);
        observer.onDestroy();
        // Cleared before the assertion so a failing check cannot leave handlers behind for later
        // tests.
        QQLifeCycleObserver.mQQMessageQueue.clear();
        assertEquals(Arrays.asList("0:11101", "1:11101", "0:destroy", "1:destroy"), seen);
    }

    private static Intent wakeup(String platform, String openId, String gameData) {
        Intent intent = new Intent();
        // Leaving the extra out when platform is null tests an intent with no platform at all.
        if (platform != null) {
            intent.putExtra("platform", platform);
        }
        intent.putExtra("openid", openId);
        intent.putExtra("gamedata", gameData);
        return intent;
    }

    @Test
    public void qqWakeupBecomesCallback107AndOthersAreIgnored() throws Exception {
        QQLifeCycleObserver observer = new QQLifeCycleObserver();
        // A wx platform and a missing platform must produce no 107 result.
        observer.notifyReceiveIntent(wakeup("wx", "o1", "a"));
        observer.notifyReceiveIntent(wakeup(null, "o1", "a"));
        assertTrue(rec.get("MSDK107").isEmpty());
        observer.notifyReceiveIntent(wakeup("qq_m", "o1", "level%3D3"));
        // "level%3D3" is expected to decode to "level=3"; "%zz" cannot be decoded, so its result
        // is still reported but without game_data.
        observer.notifyReceiveIntent(wakeup("qq_m", "o1", "%zz"));
        List<Object> wakeups = rec.get("MSDK107");
        assertEquals(2, wakeups.size());
        MSDKLoginPluginInfo info = (MSDKLoginPluginInfo) wakeups.get(0);
        assertEquals("o1", info.channelOpenID);
        assertEquals(2, info.channelID);
        JSONObject extra = new JSONObject(info.extraJson);
        assertEquals("level=3", extra.getString("game_data"));
        // params carries the intent extras as JSON, including the platform.
        assertEquals("qq_m", new JSONObject(extra.getString("params")).getString("platform"));
        assertFalse(new JSONObject(((MSDKLoginPluginInfo) wakeups.get(1)).extraJson).has("game_data"));
    }

    @Test
    public void miniAppLaunchIsReportedAs107() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("mini_path", "pages/index");
        QQLifeCycleObserver.handleIntentMiniApp(intent);
        // An intent without mini_path reports nothing, so only the first launch counts.
        QQLifeCycleObserver.handleIntentMiniApp(new Intent());
        assertEquals(1, rec.get("MSDK107").size());
        JSONObject extra = new JSONObject(rec.<MSDKLoginPluginInfo>last("MSDK107").extraJson);
        assertEquals("pages/index", new JSONObject(extra.getString("game_data")).getString("path"));
    }

    @Test
    public void deepLinkReachesMSDKOnceAsCallback102() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("leap://open?room=12&name=a%20b"));
        Activity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        // SchemeActivity is expected to finish itself and start LeapActivity.
        assertTrue(scheme.isFinishing());
        assertEquals(LeapActivity.class.getName(),
                shadowOf(scheme).getNextStartedActivity().getComponent().getClassName());
        SchemeLifeCycleObserver observer = new SchemeLifeCycleObserver();
        // A separate observer instance reports the link the activity received, and only on the
        // first onStart; the repeat must add nothing.
        observer.onStart();
        observer.onStart();
        assertEquals(1, rec.get("MSDK102").size());
        JSONObject params = new JSONObject(new JSONObject(rec.<MSDKRet>last("MSDK102").extraJson).getString("params"));
        assertEquals("12", params.getString("room"));
        // Query values stay percent-encoded here, unlike game_data in the QQ wakeup.
        assertEquals("a%20b", params.getString("name"));
    }

    @Test
    public void urlQueryIsSplitIntoPairs() {
        // Expected splitting: a repeated key keeps its last value (a gives 2), a key with no '='
        // gives "", and "c=x=y" keeps only "x"; null yields an empty bundle.
        Bundle bundle = SchemeLifeCycleObserver.parseUrl2Bundle("a=1&b&c=x=y&a=2");
        assertEquals("2", bundle.getString("a"));
        assertEquals("", bundle.getString("b"));
        assertEquals("x", bundle.getString("c"));
        assertTrue(SchemeLifeCycleObserver.parseUrl2Bundle(null).isEmpty());
    }

    @Test
    public void qqWakeupReachesTheClientAndTellsAnotherAccount() {
        signIn();
        QQLifeCycleObserver observer = new QQLifeCycleObserver();
        // The first wakeup carries the signed-in open id and counts as the same account; the
        // second, with another open id, is flagged IsMultiAccount and names openid-1 on QQ as the
        // previous account.
        observer.notifyReceiveIntent(wakeup("qq_m", "openid-1", "x"));
        observer.notifyReceiveIntent(wakeup("qq_m", "openid-2", "x"));
        rec.await("OnWakeupProc", 2);
        WakeupRet same = (WakeupRet) rec.get("OnWakeupProc").get(0);
        assertEquals(ChannelType.QQ, same.Channel);
        assertEquals("openid-1", same.OpenId);
        assertFalse(same.IsMultiAccount);
        assertTrue(same.MessageExt.contains("params"));
        WakeupRet other = rec.last("OnWakeupProc");
        assertTrue(other.IsMultiAccount);
        assertEquals("openid-1", other.PreOpenId);
        assertEquals(ChannelType.QQ, other.PreChannel);
    }

    @Test
    public void msdkV3LoginSignsIn() {
        initialize();
        LoginRet msdk = new LoginRet();
        msdk.platform = ChannelType.QQ.Value();
        msdk.open_id = "openid-3";
        // Input token types 1, 2, 5 and 9 are expected to map in order to access, pay, refresh and
        // access.
        for (int type : new int[] {1, 2, 5, 9}) {
            msdk.token.add(new TokenRet(type, "t" + type, 7200));
        }
        LeapLoginRet converted = LeapMSDK.ToLeapLoginRet(msdk);
        int[] types = new int[4];
        for (int i = 0; i < 4; ++i) {
            types[i] = converted.Token.get(i).Type;
        }
        assertArrayEquals(new int[] {LeapLoginRetToken.kTokenAccess, LeapLoginRetToken.kTokenPay,
                LeapLoginRetToken.kTokenRefresh, LeapLoginRetToken.kTokenAccess}, types);
        LeapMSDK.SignIn(client, msdk);
        assertEquals(LeapErrorCode.Success, rec.<LeapResult>await("OnSignInProc").ErrorCode);
    }

    @Test
    public void msdkV5LoginSignsInWithItsChannelTokens() {
        initialize();
        MSDKLoginRet msdk = new MSDKLoginRet(0, 0, "", 0, "");
        msdk.channelID = ChannelType.WeChat.Value();
        msdk.openID = "openid-5";
        msdk.token = "access-5";
        msdk.channelInfo = "{\"refresh_token\":\"refresh-5\"}";
        // The refresh token is taken from the channelInfo JSON into the stored account record.
        LeapITOP.SignIn(client, msdk);
        assertEquals(LeapErrorCode.Success, rec.<LeapResult>await("OnSignInProc").ErrorCode);
        LeapAccountInfo account = new LeapAccountInfo();
        client.GetExtendService().GetRecord(account);
        assertEquals(ChannelType.WeChat, account.Channel);
        assertEquals("refresh-5", account.RefreshToken);
        msdk.channelInfo = "not json";
        // Not awaited: the record is expected to change as soon as SignIn is called, and
        // channelInfo that is not JSON leaves the refresh token empty.
        LeapITOP.SignIn(client, msdk);
        client.GetExtendService().GetRecord(account);
        assertEquals("", account.RefreshToken);
    }

    @Test
    public void lifecycleListenerInitializesTXAndAsksForDeclaredPermissions() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LeapAppLifecycleListener listener = new LeapAppLifecycleListener();
        // Permission requests are off by default, so the first onCreate only hands the host
        // activity to TX.
        listener.onCreate(host, null);
        assertSame(host, TX.Instance.GetActivity());
        assertNull(shadowOf(host).getLastRequestedPermission());
        listener.setEnableRequestPermission(true);
        listener.onCreate(host, null);
        // Request code 100 and the two permissions the test manifest is expected to declare.
        assertEquals(100, shadowOf(host).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void noPermissionIsAskedWhenAllAreGranted() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With both permissions already granted, enabling requests must still ask for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LeapAppLifecycleListener listener = new LeapAppLifecycleListener();
        listener.setEnableRequestPermission(true);
        listener.onCreate(host, null);
        assertNull(shadowOf(host).getLastRequestedPermission());
    }
}
