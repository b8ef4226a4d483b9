/*
 * Runs the shared tests against the Muzhiyouwan adapter and adds its own cases. Login data and
 * cancellation go through GameSDK.loginListener. Other cases cover the checks made before a
 * payment starts, which role data gets reported, exit and lifecycle order. GameSDK.calls logs SDK
 * calls as text lines; the @Before here also makes it the timeline, and payStarted scans it for a
 * startPay line.
 */
package cn.dallevan.channel.muzhiyouwan;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.adapter.BaseChannelAdapter;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.channel.ChannelTestSupport;
import zty.sdk.game.GameSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MuzhiyouwanChannelSdkTest extends ChannelTestSupport {
    /**
     * ex with a valid ratio of 10, as the pay tests need.
     */
    private static final String EX = "{\"ratio\":\"10\"}";

    @Override
    protected BaseChannelAdapter newAdapter(ISdk parent, IEventPublisher publisher) {
        return new ChannelSdk(parent, publisher);
    }

    @Override
    protected boolean channelSdkStarted() {
        // setUpHost clears this listener, so it is set only once init has started the SDK.
        return GameSDK.loginListener != null;
    }

    @Before
    public void recordParentBesideTheSdk() {
        // Runs after setUpHost, so parent calls join GameSDK.calls after it was cleared.
        timeline = GameSDK.calls;
    }

    private boolean payStarted() {
        for (String call : GameSDK.calls) {
            if (call.startsWith("startPay")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loginSendsUserIdNameAndSign() throws Exception {
        init();
        JSONObject ex = login();
        // userid must be a positive number, and username and sign must not be empty.
        assertTrue(Integer.parseInt(ex.getString("userid")) > 0);
        assertFalse(ex.getString("username").isEmpty());
        assertFalse(ex.getString("sign").isEmpty());
    }

    @Test
    public void loginCancelledGives20004() {
        init();
        GameSDK.loginListener.onLoginCancelled();
        assertEquals("登录取消", event(20004)[0]);
    }

    @Test
    public void payThrough10003InWholeYuan() {
        init();
        adapter.setRoleData(activity, roleData("enterGame", "12", "300"));
        // Role data comes first because pay needs its zone and level. 650 cents reaches startPay
        // as amount=6, dropping the half yuan, and the ratio is read from ex as 10. Starting the
        // payment publishes no 20008 or 20009.
        pay(order(650, EX));
        assertEquals("startPay serverId=z1 roleLevel=12 serverName=Zone One roleName=Hero orderId=order-7 amount=6 ratio=10 productName=Gems",
                GameSDK.calls.get(GameSDK.calls.size() - 1));
        assertEquals(Arrays.asList(20001), eventIds);
    }

    @Test
    public void payFailsBeforeStartPay() {
        init();
        // Without role data set first, the order fails at once.
        SDKParams order = pay(order(600, EX));
        assertSame(order, eventParams(20009));
        assertEquals("订单:order-7支付失败:请先调用统计接口", order.get("payFailedMsg", ""));

        adapter.setRoleData(activity, roleData("enterGame", "12", "300"));
        // Text that is not JSON, JSON without a ratio, and a non-numeric ratio all give the
        // message ending in 1; a ratio of 0 gives the one ending in 2.
        assertTrue(pay(order(600, "ratio=10")).get("payFailedMsg", "").endsWith("服务端下发ratio格式有问题1"));
        assertTrue(pay(order(600, "{}")).get("payFailedMsg", "").endsWith("服务端下发ratio格式有问题1"));
        assertTrue(pay(order(600, "{\"ratio\":\"ten\"}")).get("payFailedMsg", "").endsWith("服务端下发ratio格式有问题1"));
        assertTrue(pay(order(600, "{\"ratio\":\"0\"}")).get("payFailedMsg", "").endsWith("服务端下发ratio格式有问题2"));
        // A role level with letters, such as Lv12, fails the order too; none of these cases starts
        // a payment.
        adapter.setRoleData(activity, roleData("enterGame", "Lv12", "300"));
        assertTrue(pay(order(600, EX)).get("payFailedMsg", "").endsWith("游戏传入的角色等级不是纯数字，请s游戏修改"));
        assertFalse(payStarted());
    }

    @Test
    public void onlyUpdatesRoleDataIsReported() {
        init();
        GameSDK.calls.clear();
        // createRole and enterGame are not reported, and neither is updates with a non-numeric
        // level; only updates with level 2 gives a call.
        adapter.setRoleData(activity, roleData("createRole", "1", "0"));
        adapter.setRoleData(activity, roleData("enterGame", "1", "0"));
        adapter.setRoleData(activity, roleData("updates", "Lv2", "0"));
        assertTrue(GameSDK.calls.isEmpty());
        adapter.setRoleData(activity, roleData("updates", "2", "0"));
        assertEquals(Arrays.asList("afdf2Self serverId=z1 serverName=Zone One roleName=Hero roleLevel=2"), GameSDK.calls);
    }

    @Test
    public void closedExitDialogGives20007() {
        init();
        // When the exit dialog is closed rather than confirmed, 20007 follows init's 20001 after
        // idle().
        GameSDK.exitConfirms = false;
        adapter.exit(activity, new SDKParams());
        idle();
        assertEquals(Arrays.asList(20001, 20007), eventIds);
    }

    @Test
    public void resumeAndPauseReachTheParentFirst() {
        init();
        GameSDK.calls.clear();
        adapter.lifeCycle().onResume(activity);
        adapter.lifeCycle().onPause(activity);
        // The parent comes first for each call, with nothing between it and the SDK's own call.
        assertEquals(Arrays.asList("parent.onResume", "onResume", "parent.onPause", "onPause"), GameSDK.calls);
    }
}
