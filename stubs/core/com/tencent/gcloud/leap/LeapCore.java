// Stand-in for the native core and the game's server behind it (sign-in, key data, profiles,
// pay, props, anti-addiction): one in-memory server shared by the Robolectric shadows of
// LeapClientImpl, ProfileService, PayService, ExtendService, PackageService and COSManager.
// Requests arrive as the bytes of the records' own Encode; each answer is queued, encoded by the
// response record's own Encode, and handed to the real On*Proc method by Update (nativeUpdate).
package com.tencent.gcloud.leap;

import com.tencent.gcloud.leap.common.ChannelType;
import com.tencent.gcloud.leap.common.LeapErrorCode;
import com.tencent.gcloud.leap.common.LeapLoginRet;
import com.tencent.gcloud.leap.common.LeapLoginRetToken;
import com.tencent.gcloud.leap.common.WakeupRet;
import com.tencent.gcloud.leap.extend.ShadowExtendService;
import com.tencent.gcloud.leap.pay.ShadowPayService;
import com.tencent.gcloud.leap.profile.ShadowProfileService;
import com.tencent.gcloud.leap.props.ShadowPackageService;
import com.tencent.gcloud.msdk.api.login.MSDKLoginPluginInfo;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.lbase.apollobuffer.ApolloBufferBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.LongFunction;

public final class LeapCore {
    /** MSDK's plug-in result id of a QQ wakeup. */
    static final int QQ_WAKEUP = 107;

    /** Kept from a successful Initialize; null before it and after Quit. */
    public static LeapInitInfo InitInfo;
    /** The login that SetLoginRet handed over. */
    static LeapLoginRet Login;
    /** The signed-in account; null when nobody is signed in. */
    public static LeapLoginRet Account;

    private static long lastAsyncId;
    private static final List<Runnable> queue = new ArrayList<Runnable>();

    private static final IT.PluginRetObserver wakeups = (methodID, ret, seqID) -> {
        if (methodID == QQ_WAKEUP && ret instanceof MSDKLoginPluginInfo) {
            Wakeup((MSDKLoginPluginInfo) ret);
        }
    };

    private LeapCore() {
    }

    /** Forgets every session, answer and stored datum. */
    public static void Reset() {
        Quit();
        Login = null;
        lastAsyncId = 0;
        ShadowProfileService.Reset();
        ShadowPayService.Reset();
        ShadowExtendService.Reset();
        ShadowPackageService.Reset();
    }

    static boolean Initialize(byte[] data, int size) {
        LeapInitInfo info = new LeapInitInfo();
        if (!info.Decode(Arrays.copyOf(data, size)) || info.GameID == 0) {
            return false;
        }
        InitInfo = info;
        IT.removeObserver(wakeups);
        IT.addObserver(wakeups);
        return true;
    }

    static void Quit() {
        InitInfo = null;
        Account = null;
        IT.removeObserver(wakeups);
        synchronized (queue) {
            queue.clear();
        }
    }

    public static long NextId() {
        synchronized (queue) {
            return ++lastAsyncId;
        }
    }

    public static void Queue(Runnable answer) {
        synchronized (queue) {
            queue.add(answer);
        }
    }

    /** Queues the record made for a fresh async id, delivered as bytes; returns the id. */
    public static long Answer(LongFunction<ApolloBufferBase> make, Consumer<byte[]> deliver) {
        long id = NextId();
        byte[] data = make.apply(id).Encode();
        Queue(() -> deliver.accept(data));
        return id;
    }

    /** Delivers the queued answers in order on the calling thread. */
    static void Update() {
        List<Runnable> due;
        synchronized (queue) {
            due = new ArrayList<Runnable>(queue);
            queue.clear();
        }
        for (Runnable answer : due) {
            answer.run();
        }
    }

    /** Uninitialized before Initialize, then NeedSignIn when an account is needed and absent. */
    public static LeapErrorCode Gate(boolean needAccount) {
        if (InitInfo == null) {
            return LeapErrorCode.Uninitialized;
        }
        return needAccount && Account == null ? LeapErrorCode.NeedSignIn : LeapErrorCode.Success;
    }

    public static long GameId() {
        return InitInfo == null ? 0 : InitInfo.GameID;
    }

    /** The signed-in account's key in the server's tables. */
    public static String AccountKey() {
        return Account.Platform + "/" + Account.OpenId;
    }

    /** The text of the account's first token of the type, or null. */
    public static String Token(LeapLoginRet login, int type) {
        for (LeapLoginRetToken token : login.Token) {
            if (token.Type == type) {
                return token.Desc;
            }
        }
        return null;
    }

    /** Checks the kept login against the channel asked for (None takes the login's own). */
    static LeapErrorCode Authenticate(int channel) {
        if (Login == null) {
            return LeapErrorCode.NeedSignIn;
        }
        String access = Token(Login, LeapLoginRetToken.kTokenAccess);
        boolean sameChannel = channel == ChannelType.None.Value() || channel == Login.Platform;
        if (IT.isEmpty(Login.OpenId) || IT.isEmpty(access) || !sameChannel) {
            return LeapErrorCode.AuthFailed;
        }
        return LeapErrorCode.Success;
    }

    /** Turns an MSDK QQ wakeup into a WakeupRet for the client. */
    static void Wakeup(MSDKLoginPluginInfo info) {
        WakeupRet ret = new WakeupRet();
        ret.Channel = ChannelType.valueOf(info.channelID);
        ret.OpenId = info.channelOpenID;
        ret.MessageExt = info.extraJson;
        LeapLoginRet account = Account;
        if (account != null && !IT.isEmpty(info.channelOpenID)
                && (info.channelID != account.Platform || !info.channelOpenID.equals(account.OpenId))) {
            ret.IsMultiAccount = true;
            ret.PreChannel = ChannelType.valueOf(account.Platform);
            ret.PreOpenId = account.OpenId;
        }
        byte[] data = ret.Encode();
        Queue(() -> ((LeapClientImpl) LeapClient.Instance).OnWakeupProc(data));
    }
}
