/*
 * Drives one scripted session against the Leap client under Robolectric and prints what comes
 * back, for reading rather than asserting. The single test builds a LeapActivity and registers
 * itself as observer of the client, the profile service and IT. It then initializes, signs in with
 * a prepared login, flushes and loads remote data, and replays a wakeup intent and a deep link.
 * After each step it idles the main looper, so queued answers reach the observer methods at the
 * bottom. Those methods and the IT lambda all funnel into print, and print renders each argument
 * with describe.
 */
package com.tencent.gcloud.leap;

import android.content.Intent;
import android.net.Uri;

import com.tencent.gcloud.leap.common.ChannelType;
import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.gcloud.leap.common.SigningState;
import com.tencent.gcloud.leap.common.WakeupRet;
import com.tencent.gcloud.leap.profile.*;
import com.tencent.gcloud.leapmsdk.LeapMSDK;
import com.tencent.gcloud.msdk.QQLifeCycleObserver;
import com.tencent.gcloud.msdk.SchemeActivity;
import com.tencent.gcloud.msdk.SchemeLifeCycleObserver;
import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Android (Robolectric) starts LeapActivity, which polls the client every 33 ms; this
 * class plays the game, the plug-in host and MSDK once, and prints every callback with its fields.
 * Run it with `mvn -B test -Pexample`.
 */
@RunWith(RobolectricTestRunner.class)
public class LeapExample implements ILeapClientObserver, IProfileServiceObserver {

    /**
     * Turns any callback argument into readable text. Null, strings, enums, numbers, booleans and
     * maps go through String.valueOf, and iterables become a bracketed list of described items.
     * Any other object becomes SimpleName{field=value ...}, built from its public instance fields
     * and recursing into each value. Fields whose names start with "__" are left out.
     */
    static String describe(Object value) {
        if (value == null || value instanceof String || value instanceof Enum
                || value instanceof Number || value instanceof Boolean || value instanceof java.util.Map) {
            return String.valueOf(value);
        }
        if (value instanceof Iterable) {
            StringBuilder list = new StringBuilder("[");
            for (Object item : (Iterable<?>) value) {
                // The builder holds just "[" until the first item is appended, so length() > 1
                // puts a comma before every item but the first, e.g. "[a, b]".
                list.append(list.length() > 1 ? ", " : "").append(describe(item));
            }
            return list.append("]").toString();
        }
        StringBuilder text = new StringBuilder(value.getClass().getSimpleName()).append("{");
        // getFields yields public fields only, inherited ones included. A field that still cannot
        // be read prints as "name=?" instead of aborting the whole line.
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.getName().startsWith("__")) {
                try {
                    text.append(field.getName()).append("=").append(describe(field.get(value))).append(" ");
                } catch (IllegalAccessException e) {
                    text.append(field.getName()).append("=? ");
                }
            }
        }
        // trim drops the space left after the last field, and an object with no public fields
        // prints as "Name{}".
        return text.toString().trim() + "}";
    }

    /**
     * Writes one stdout line: the callback label, then each value described, all separated by
     * single spaces.
     */
    private static void print(String callback, Object... values) {
        StringBuilder line = new StringBuilder(callback);
        for (Object value : values) {
            line.append(" ").append(describe(value));
        }
        System.out.println(line);
    }

    @Test
    public void start() {
        // setup() runs the activity through create, start and resume. It must exist before
        // setActivity and before the lifecycle listener's onCreate, which both receive it.
        LeapActivity activity = Robolectric.buildActivity(LeapActivity.class).setup().get();
        MSDKPlatform.setActivity(activity);
        LeapClient client = LeapClient.Instance;
        client.AddObserver(this);
        client.GetProfileService().AddObserver(this);
        // IT reports plugin results as (methodID, ret, seqID); only the id and the result are
        // printed.
        IT.addObserver((methodID, ret, seqID) -> print("MSDK callback " + methodID, ret));

        // The plug-in host creates the lifecycle listener with permission requests enabled.
        LeapAppLifecycleListener listener = new LeapAppLifecycleListener();
        listener.setEnableRequestPermission(true);
        listener.onCreate(activity, null);
        // Reads the shadow's record of the last permission request, which shows what
        // listener.onCreate asked for once requests were enabled.
        print("requested permissions", Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // The game.
        LeapInitInfo info = new LeapInitInfo();
        info.GameID = 1001;
        info.QQAppID = "1000001";
        print("Initialize", client.Initialize(info));
        LoginRet login = new LoginRet();
        login.platform = ChannelType.QQ.Value();
        login.open_id = "example-openid";
        login.token.add(new TokenRet(1, "example-access-token", 7200));
        login.token.add(new TokenRet(5, "example-refresh-token", 2592000));
        // The sign-in answer is queued here and appears only once the looper is idled on the next
        // line.
        LeapMSDK.SignIn(client, login);
        // Advancing the clock by 100 ms covers three polling ticks, so the state-change and
        // sign-in callbacks print here.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        // The JSON text is 23 ASCII bytes, and data.length passes exactly that count to
        // FlushRemoteData.
        byte[] data = "{\"level\":7,\"gold\":1200}".getBytes(StandardCharsets.UTF_8);
        // Both calls print their immediate return value; their asynchronous answers arrive at the
        // next idle.
        print("FlushRemoteData", client.GetProfileService().FlushRemoteData(data, data.length));
        print("LoadRemoteData", client.GetProfileService().LoadRemoteData());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        // MSDK: a QQ wakeup, then a deep link through SchemeActivity.
        Intent wakeup = new Intent();
        // The extras mimic an incoming wakeup: a platform tag, a second openid and a URL-encoded
        // game-data value.
        wakeup.putExtra("platform", "qq_m");
        wakeup.putExtra("openid", "another-openid");
        wakeup.putExtra("gamedata", "room%3D12");
        new QQLifeCycleObserver().notifyReceiveIntent(wakeup);
        // Building SchemeActivity runs its onCreate, which stores the link's Uri in SCHEME_URI and
        // finishes. That is why onStart is called only after this line.
        Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("leap://open?room=12&from=link"))).setup();
        new SchemeLifeCycleObserver().onStart();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Quit at the end discards the session and any answer still pending.
        client.Quit();
    }

    /**
     * Each observer method prints its own name and arguments unfiltered, so every delivered
     * callback appears in the output.
     */
    public void OnSignInProc(LeapResult ret) { print("OnSignInProc", ret); }
    public void OnSignOutProc(LeapResult ret) { print("OnSignOutProc", ret); }
    public void OnStateChangeProc(SigningState state, LeapResult detail) { print("OnStateChangeProc", state, detail); }
    public void OnWakeupProc(WakeupRet wakeup) { print("OnWakeupProc", wakeup); }
    public void OnLoadRemoteDataProc(LoadDataResponseInfo response) { print("OnLoadRemoteDataProc", response); }
    public void OnFlushRemoteDataProc(FlushDataResponseInfo response) { print("OnFlushRemoteDataProc", response); }
    public void OnGetProfilesProc(GetProfilesResponse response) { print("OnGetProfilesProc", response); }
    public void OnDownloadProfileProc(DownloadProfileResponse response) { print("OnDownloadProfileProc", response); }
    public void OnUploadProfileProc(UploadProfileResponse response) { print("OnUploadProfileProc", response); }
    public void OnRemoveProfileProc(RemoveProfileResponse response) { print("OnRemoveProfileProc", response); }
    public void OnSyncProfileProgress(SyncProfileProgress progress) { print("OnSyncProfileProgress", progress); }
    public void OnGetUserConfigProc(GetUserConfigResponseInfo config) { print("OnGetUserConfigProc", config); }
    public void OnSetUserConfigProc(SetUserConfigResponseInfo config) { print("OnSetUserConfigProc", config); }
}
