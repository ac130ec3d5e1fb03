/*
 * Runs the profile, pay, extend and package services end to end through LeapClient, with rec
 * capturing every answer. Shadow classes set the server-side outcomes: ShadowPayService whether a
 * payment succeeds, ShadowExtendService the free chapters and pushed instructions, and
 * ShadowPackageService the prop catalog. Most tests use rec.await for the first answer, then one
 * client.Update plus rec.last for later ones. Either form proves each answer is delivered within a
 * single Update. Other tests check argument refusal, payloads that cannot be decoded, and
 * observers that remove themselves during dispatch.
 */
package com.tencent.gcloud.leap;

import com.tencent.gcloud.leap.common.ChannelType;
import com.tencent.gcloud.leap.common.LeapAccountInfo;
import com.tencent.gcloud.leap.common.LeapErrorCode;
import com.tencent.gcloud.leap.extend.*;
import com.tencent.gcloud.leap.pay.*;
import com.tencent.gcloud.leap.profile.*;
import com.tencent.gcloud.leap.props.*;

import org.junit.Test;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class ServicesTest extends LeapTestBase {

    @Test
    public void keyDataFlushedIsLoadedBack() {
        signIn();
        IProfileService profile = client.GetProfileService();
        profile.LoadRemoteData();
        // Before any flush, loading answers LoadNoData.
        assertEquals(LeapErrorCode.LoadNoData, rec.<LoadDataResponseInfo>await("OnLoadRemoteDataProc").Result.ErrorCode);
        // The size argument 64 exceeds the 5 bytes of "hello", yet the test expects the loaded
        // Size to be 5. The returned id must equal the answer's AsyncId.
        long id = profile.FlushRemoteData("hello".getBytes(StandardCharsets.UTF_8), 64);
        FlushDataResponseInfo flushed = rec.await("OnFlushRemoteDataProc");
        assertEquals(LeapErrorCode.Success, flushed.Result.ErrorCode);
        assertEquals(id, flushed.AsyncId);
        assertEquals(1001, flushed.GameId);
        profile.LoadRemoteData();
        client.Update();
        LoadDataResponseInfo loaded = rec.last("OnLoadRemoteDataProc");
        assertEquals("hello", loaded.Data);
        assertEquals(5, loaded.Size);
    }

    @Test
    public void flushRefusesNullAndEmptyData() {
        signIn();
        // Null data is refused at once with -1. An empty array is refused later through the
        // callback with FlushInvalidData.
        assertEquals(-1, client.GetProfileService().FlushRemoteData(null, 4));
        client.GetProfileService().FlushRemoteData(new byte[0], 0);
        assertEquals(LeapErrorCode.FlushInvalidData, rec.<FlushDataResponseInfo>await("OnFlushRemoteDataProc").Result.ErrorCode);
    }

    @Test
    public void userConfigSetThenGotAndInvalidTextRefused() {
        signIn();
        IProfileService profile = client.GetProfileService();
        profile.GetUserConfig();
        // Reading before any SetUserConfig answers No_Data.
        assertEquals(LeapErrorCode.kLpGetUserConfigResult_No_Data,
                rec.<GetUserConfigResponseInfo>await("OnGetUserConfigProc").Result.ErrorCode);
        profile.SetUserConfig("{\"volume\":3}");
        assertEquals(LeapErrorCode.Success, rec.<SetUserConfigResponseInfo>await("OnSetUserConfigProc").Result.ErrorCode);
        // "volume=3" is not JSON, so it is refused. The next Get still returns the earlier config,
        // and one Update delivers both answers.
        profile.SetUserConfig("volume=3");
        profile.GetUserConfig();
        client.Update();
        assertEquals(LeapErrorCode.kLpSetUserConfigResult_Invalid_Data,
                rec.<SetUserConfigResponseInfo>last("OnSetUserConfigProc").Result.ErrorCode);
        assertEquals("{\"volume\":3}", rec.<GetUserConfigResponseInfo>last("OnGetUserConfigProc").Config);
    }

    @Test
    public void recordGivesTheSignedInAccount() {
        IExtendService extend = client.GetExtendService();
        initialize();
        // GetRecord answers synchronously: NeedSignIn for a valid argument before sign-in, and
        // InvalidArgument for null even then.
        assertEquals(LeapErrorCode.NeedSignIn, extend.GetRecord(new LeapAccountInfo()).ErrorCode);
        assertEquals(LeapErrorCode.InvalidArgument, extend.GetRecord(null).ErrorCode);
        signIn();
        LeapAccountInfo info = new LeapAccountInfo();
        assertEquals(LeapErrorCode.Success, extend.GetRecord(info).ErrorCode);
        assertEquals(ChannelType.QQ, info.Channel);
        assertEquals("openid-1", info.OpenId);
        assertEquals("access-1", info.AccessToken);
    }

    /**
     * Initializes pay for offer-1, sets whether the payment succeeds, buys chapter-2 by activation
     * and awaits the pay answer. It then grants one free chapter and sends CheckSession, whose
     * answer the caller awaits.
     */
    private void pay4Activation(boolean paid) {
        RegisterInfo register = new RegisterInfo();
        register.OfferID = "offer-1";
        assertTrue(client.GetPayService().Initialize(register));
        ShadowPayService.SetPaying(paid);
        Pay4ActivationInfo order = new Pay4ActivationInfo();
        order.OfferId = "offer-1";
        order.ProductId = "chapter-2";
        client.GetPayService().Pay4Activation(order);
        PayResponseInfo ret = rec.await("OnPayProc");
        assertEquals(paid ? LeapErrorCode.Success : LeapErrorCode.PayError, ret.Result.ErrorCode);
        ShadowExtendService.SetFreeChapters(1);
        CheckSessionInfo check = new CheckSessionInfo();
        check.OfferId = "offer-1";
        client.GetExtendService().CheckSession(check);
    }

    @Test
    public void checkSessionListsChaptersThatAPaidActivationUnlocked() {
        signIn();
        pay4Activation(true);
        CheckSessionResponse response = rec.await("OnCheckSessionProc");
        assertEquals(LeapErrorCode.Success, response.Result.ErrorCode);
        // The free chapter count comes from SetFreeChapters, and the chapter list holds only the
        // one activation that was paid.
        assertEquals(1, response.FreeChapters);
        assertEquals(1, response.ChapterActivationInfoList.size());
        assertEquals("chapter-2", response.ChapterActivationInfoList.get(0).ProductId);
        assertEquals(1, response.ChapterActivationInfoList.get(0).ActiveFlag);
    }

    @Test
    public void unpaidActivationUnlocksNothing() {
        signIn();
        pay4Activation(false);
        assertTrue(rec.<CheckSessionResponse>await("OnCheckSessionProc").ChapterActivationInfoList.isEmpty());
        // CheckSession(null) is refused synchronously with -1.
        assertEquals(-1, client.GetExtendService().CheckSession(null));
    }

    @Test
    public void pushedInstructionIsReportedAsExecuted() {
        signIn();
        HopeInstruction instruction = new HopeInstruction();
        instruction.RuleName = "rest";
        instruction.Msg = "time to rest";
        // Simulates a pushed instruction carrying trace id trace-1.
        ShadowExtendService.PushHope("trace-1", new ArrayList<>(Arrays.asList(instruction)));
        HopeResponse hope = rec.await("OnHopeInstructionProc");
        assertEquals("trace-1", hope.TraceId);
        assertEquals("time to rest", hope.HopeInstructionList.get(0).Msg);
        // trace-1 matches the pushed instruction. trace-2 was never pushed, so it answers
        // NO_SCHEDULE; both answers must arrive in the one Update that await runs.
        for (String trace : new String[] {"trace-1", "trace-2"}) {
            ReportExcuteInfo report = new ReportExcuteInfo();
            report.TraceId = trace;
            report.RuleName = "rest";
            client.GetExtendService().ReportExcute(report);
        }
        rec.await("OnReportExcuteProc");
        List<Object> reports = rec.get("OnReportExcuteProc");
        HopeReportResponse matched = (HopeReportResponse) reports.get(0);
        assertEquals(LeapErrorCode.Success, matched.Result.ErrorCode);
        assertEquals("trace-1", matched.TraceId);
        assertEquals("rest", matched.RuleName);
        assertEquals(LeapErrorCode.kLpReportExcuteResult_NO_SCHEDULE, ((HopeReportResponse) reports.get(1)).Result.ErrorCode);
        assertEquals(-1, client.GetExtendService().ReportExcute(null));
    }

    /**
     * An order for 3 "gem" for role 7 on the Wechat channel; role 7 is the one packageOfRole7
     * reads.
     */
    private PayOrderInfo order() {
        PayOrderInfo order = new PayOrderInfo();
        order.OfferId = "offer-1";
        order.GoodsId = "gem";
        order.GoodsNum = 3;
        order.RoleId = 7;
        order.Channel = PayChannel.Wechat;
        return order;
    }

    private GetPackageItemsResponse packageOfRole7() {
        // Asks for up to 10 items of role 7 from index 0; a single Update must deliver the answer.
        client.GetPackageService().GetPackageItems(7, 0, 10);
        client.Update();
        return rec.last("OnGetPackageItemsProc");
    }

    @Test
    public void payIsUnpaidByDefaultAndUninitializedBeforeInitialize() {
        signIn();
        client.GetPayService().Pay(order());
        // Paying before the pay service is initialized answers Uninitialized, and Initialize(null)
        // returns false.
        assertEquals(LeapErrorCode.Uninitialized, rec.<PayResponseInfo>await("OnPayProc").Result.ErrorCode);
        assertFalse(client.GetPayService().Initialize(null));
        RegisterInfo register = new RegisterInfo();
        register.OfferID = "offer-1";
        client.GetPayService().Initialize(register);
        client.GetPayService().Pay(order());
        client.Update();
        PayResponseInfo ret = rec.last("OnPayProc");
        // Without SetPaying(true) the payment fails with PayError, saves nothing, and leaves role
        // 7's package empty.
        assertEquals(LeapErrorCode.PayError, ret.Result.ErrorCode);
        assertEquals(0, ret.RealSaveNum);
        assertTrue(packageOfRole7().Items.isEmpty());
    }

    @Test
    public void paidOrderIsDeliveredOnlyWhenTheObserverAcceptsIt() {
        signIn();
        RegisterInfo register = new RegisterInfo();
        register.OfferID = "offer-1";
        client.GetPayService().Initialize(register);
        ShadowPayService.SetPaying(true);
        // With acceptPay false, the recorder's OnPayProc returns false, and the paid order must
        // not reach the package.
        rec.acceptPay = false;
        client.GetPayService().Pay(order());
        client.Update();
        assertTrue(packageOfRole7().Items.isEmpty());
        rec.acceptPay = true;
        client.GetPayService().Pay(order());
        client.Update();
        PayResponseInfo ret = rec.last("OnPayProc");
        assertEquals(LeapErrorCode.Success, ret.Result.ErrorCode);
        assertEquals(PayChannel.Wechat, ret.Channel);
        assertEquals(3, ret.RealSaveNum);
        GetPackageItemsResponse pack = packageOfRole7();
        assertEquals(1, pack.Items.size());
        assertEquals("gem", pack.Items.get(0).ProductID);
        // Only the accepted order counts: the package holds one entry of 3 gems, not 6.
        assertEquals(3, pack.Items.get(0).Count);
        assertEquals(7, pack.RoleId);
    }

    @Test
    public void propCatalogIsPagedAndChecksItsArguments() {
        initialize();
        List<PropItem> catalog = new ArrayList<>();
        for (int i = 0; i < 5; ++i) {
            PropItem item = new PropItem();
            item.ProductID = "prop-" + i;
            catalog.add(item);
        }
        ShadowPackageService.SetCatalog(catalog);
        IPackageService props = client.GetPackageService();
        props.GetPropItems(0, 2);
        // Before sign-in the catalog answers Account_Null, even though the pay service was never
        // involved.
        assertEquals(LeapErrorCode.kLpGetPackageItemsResult_Account_Null,
                rec.<GetPropItemsResponse>await("OnGetPropItemsProc").Result.ErrorCode);
        signIn();
        // Index 3 with count 4 over five items yields the remaining two, with Index 3 and
        // TotalCount 5. Index -1 and a package count of 0 are Invalid_Argument.
        props.GetPropItems(3, 4);
        props.GetPropItems(-1, 2);
        props.GetPackageItems(7, 0, 0);
        client.Update();
        // Entry 0 is the earlier Account_Null answer, so entry 1 is the page asked for at index 3.
        GetPropItemsResponse page = (GetPropItemsResponse) rec.get("OnGetPropItemsProc").get(1);
        assertEquals(Arrays.asList("prop-3", "prop-4"), Arrays.asList(page.Items.get(0).ProductID, page.Items.get(1).ProductID));
        assertEquals(3, page.Index);
        assertEquals(5, page.TotalCount);
        assertEquals(LeapErrorCode.kLpGetPackageItemsResult_Invalid_Argument,
                rec.<GetPropItemsResponse>last("OnGetPropItemsProc").Result.ErrorCode);
        assertEquals(LeapErrorCode.kLpGetPackageItemsResult_Invalid_Argument,
                rec.<GetPackageItemsResponse>last("OnGetPackageItemsProc").Result.ErrorCode);
    }

    @Test
    public void undecodableAnswersReachNoServiceObserver() throws Exception {
        for (Object service : new Object[] {ProfileService.Instance, PayService.Instance, ExtendService.Instance,
                PackageService.Instance}) {
            int procs = 0;
            for (Method proc : service.getClass().getDeclaredMethods()) {
                // Finds each service's On* methods that take a single byte array and calls them
                // with null and a one-byte array. The count check ensures the reflection actually
                // reached some method.
                if (proc.getName().startsWith("On") && Arrays.equals(proc.getParameterTypes(), new Class<?>[] {byte[].class})) {
                    proc.setAccessible(true);
                    proc.invoke(service, (Object) null);
                    proc.invoke(service, (Object) new byte[] {1});
                    procs++;
                }
            }
            assertTrue(service.toString(), procs > 0);
        }
        assertTrue(rec.calls.isEmpty());
    }

    @Test
    public void observersThatRemoveThemselvesInTheirCallbackAllGetIt() {
        signIn();
        // Each request triggers one of the callbacks listed below, at the same index.
        Runnable[] requests = {
                () -> client.GetProfileService().LoadRemoteData(),
                () -> ShadowExtendService.PushHope("trace-1", new ArrayList<>()),
                () -> client.GetPackageService().GetPropItems(0, 1),
                () -> client.SignOut()};
        String[] callbacks = {"OnLoadRemoteDataProc", "OnHopeInstructionProc", "OnGetPropItemsProc", "OnStateChangeProc"};
        for (int i = 0; i < requests.length; ++i) {
            // Two fresh recorders per round, registered on the client and three services. Each
            // removes itself from all of them inside its first callback. Both must still get
            // exactly one call, and the test expects it to be the awaited callback, so removal
            // during dispatch must skip neither observer.
            Recorder[] quitters = {new Recorder(), new Recorder()};
            for (Recorder quitter : quitters) {
                quitter.onCall = () -> {
                    client.RemoveObserver(quitter);
                    ProfileService.Instance.RemoveObserver(quitter);
                    ExtendService.Instance.RemoveObserver(quitter);
                    PackageService.Instance.RemoveObserver(quitter);
                };
                client.AddObserver(quitter);
                ProfileService.Instance.AddObserver(quitter);
                ExtendService.Instance.AddObserver(quitter);
                PackageService.Instance.AddObserver(quitter);
            }
            requests[i].run();
            // Waits for one entry more than rec already holds, since rec keeps answers from signIn
            // and earlier rounds.
            rec.await(callbacks[i], rec.get(callbacks[i]).size() + 1);
            for (Recorder quitter : quitters) {
                assertEquals(callbacks[i], 1, quitter.calls.size());
                assertEquals(callbacks[i], 1, quitter.get(callbacks[i]).size());
            }
        }
    }
}
