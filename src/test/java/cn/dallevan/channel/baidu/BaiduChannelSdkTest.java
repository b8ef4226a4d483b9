/*
 * Runs the shared tests against the Baidu adapter and adds Baidu's own cases. Login, account
 * switch and session expiry are driven through the listeners BDGameSDK holds, and pay results are
 * chosen by BDGameSDK.payResultCode. The lifecycle tests check call order. The @Before here makes
 * BDGameSDK.calls the timeline as well, so parent calls and SDK calls share one ordered list.
 */
package cn.dallevan.channel.baidu;

import com.baidu.gamesdk.BDGameSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.adapter.BaseChannelAdapter;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.channel.ChannelTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class BaiduChannelSdkTest extends ChannelTestSupport {

    @Override
    protected BaseChannelAdapter newAdapter(ISdk parent, IEventPublisher publisher) {
        return new ChannelSdk(parent, publisher);
    }

    @Override
    protected boolean channelSdkStarted() {
        // The adapter counts as started once it has asked the SDK for announcement info.
        return BDGameSDK.calls.contains("getAnnouncementInfo");
    }

    @Before
    public void recordParentBesideTheSdk() {
        // Runs after setUpHost, which already cleared BDGameSDK.calls; from here on the recording
        // parent appends to that same list.
        timeline = BDGameSDK.calls;
    }

    @Test
    public void loginSendsTheAccessToken() throws Exception {
        init();
        String token = login().getString("accessToken");
        // The accessToken in objCheckLoginEx must equal the SDK's login token, and the float view
        // must be shown.
        assertEquals(BDGameSDK.getLoginAccessToken(), token);
        assertTrue(BDGameSDK.calls.contains("showFloatView"));
    }

    @Test
    public void loginFailureGives20004() {
        init();
        BDGameSDK.loginResultCode = -20;
        // No idle() follows, so the failure must be published during login itself, with no 20003.
        adapter.login(activity, new SDKParams());
        assertEquals("login failed", event(20004)[0]);
        assertFalse(eventIds.contains(20003));
    }

    @Test
    public void accountSwitch() throws Exception {
        init();
        String firstToken = login().getString("accessToken");
        clearEvents();
        // Code -20 gives no event. Code -21 gives 20004 with the SDK's message. Code 0 gives a
        // fresh 20003 whose token equals the first login's.
        BDGameSDK.changeAccountListener.onResponse(-20, "closed", null);
        assertTrue(eventIds.isEmpty());
        BDGameSDK.changeAccountListener.onResponse(-21, "switch failed", null);
        assertEquals("switch failed", event(20004)[0]);
        BDGameSDK.changeAccountListener.onResponse(0, "switched", null);
        assertEquals(Arrays.asList(20004, 20003), eventIds);
        assertEquals(firstToken, new JSONObject(eventParams(20003).get("objCheckLoginEx", "")).getString("accessToken"));
    }

    @Test
    public void invalidSessionLogsInAgain() throws Exception {
        init();
        login();
        clearEvents();
        // Code 1 leaves the session alone; code 0 logs in again and publishes only 20003.
        BDGameSDK.sessionInvalidListener.onResponse(1, "still valid", null);
        assertTrue(eventIds.isEmpty());
        BDGameSDK.sessionInvalidListener.onResponse(0, "expired", null);
        assertEquals(Arrays.asList(20003), eventIds);
    }

    @Test
    public void payThrough10003() throws Exception {
        init();
        login();
        SDKParams order = pay(order(600, ""));
        // The order id becomes the cooperator serial, the amount stays in cents (600 to 600), and
        // the uid comes from the login. payResultCode -31 from setUpHost makes this a failure,
        // 20009 with the SDK's message appended.
        assertEquals("order-7", BDGameSDK.lastPayOrder.getCooperatorOrderSerial());
        assertEquals(600, BDGameSDK.lastPayOrder.getTotalPriceCent());
        assertEquals(BDGameSDK.getLoginUid(), BDGameSDK.lastPayOrder.getCpUid());
        assertSame(order, eventParams(20009));
        assertEquals("订单:order-7支付失败:pay cancelled", order.get("payFailedMsg", ""));
    }

    @Test
    public void negativeAmountPaysNothing() {
        init();
        pay(order(-5, ""));
        // An amount of -5 reaches the SDK as 0 cents, even with no login first.
        assertEquals(0, BDGameSDK.lastPayOrder.getTotalPriceCent());
    }

    @Test
    public void payResultCodes() {
        init();
        // Codes 0 and -32 count as success (20008 and paySuccMsg); -30, -31 and 3 count as failure
        // (20009 and payFailedMsg). Every pass reuses order id order-7.
        for (int code : new int[]{0, -32}) {
            BDGameSDK.payResultCode = code;
            assertEquals("订单:order-7支付成功", pay(order(600, "")).get("paySuccMsg", ""));
            assertEquals(20008, (int) eventIds.get(eventIds.size() - 1));
        }
        for (int code : new int[]{-30, -31, 3}) {
            BDGameSDK.payResultCode = code;
            assertTrue(pay(order(600, "")).get("payFailedMsg", "").startsWith("订单:order-7支付失败:"));
            assertEquals(20009, (int) eventIds.get(eventIds.size() - 1));
        }
    }

    @Test
    public void roleDataMakesNoChannelCall() {
        init();
        // Clearing after init isolates setRoleData, which must make no SDK call and publish
        // nothing.
        BDGameSDK.calls.clear();
        clearEvents();
        adapter.setRoleData(activity, roleData("updates", "12", "300"));
        assertTrue(BDGameSDK.calls.isEmpty());
        assertTrue(eventIds.isEmpty());
    }

    @Test
    public void resumeAndPauseReachTheParentFirst() {
        init();
        BDGameSDK.calls.clear();
        adapter.lifeCycle().onResume(activity);
        adapter.lifeCycle().onPause(activity);
        // For each call the parent comes first, then the analytics call, then the SDK's own.
        assertEquals(Arrays.asList("parent.onResume", "analytics.onResume", "onResume", "parent.onPause", "analytics.onPause", "onPause"),
                BDGameSDK.calls);
    }
}
