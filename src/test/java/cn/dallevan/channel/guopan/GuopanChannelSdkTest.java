/*
 * Runs the shared tests against the Guopan adapter and adds Guopan's own cases, each set up
 * through GPApiFactory's static codes. They cover init failures, login data, pay in yuan, role
 * data typed by occasion and exit results. SDK logout and account switch arrive through the inner
 * event observer GPApiFactory keeps. The last payment and player info the adapter sent are read
 * back from GPApiFactory for the checks.
 */
package cn.dallevan.channel.guopan;

import android.os.Bundle;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.IGPApi;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Locale;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.adapter.BaseChannelAdapter;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.channel.ChannelTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class GuopanChannelSdkTest extends ChannelTestSupport {

    @Override
    protected BaseChannelAdapter newAdapter(ISdk parent, IEventPublisher publisher) {
        return new ChannelSdk(parent, publisher);
    }

    @Override
    protected boolean channelSdkStarted() {
        // setUpHost clears this observer, so it is non-null only once the adapter has started the
        // SDK.
        return GPApiFactory.innerEventObserver != null;
    }

    @Test
    public void emptyAppKeyFailsInit() {
        Bundle metaData = new Bundle();
        metaData.putString("cn.dallevan.screenType", "portrait");
        metaData.putInt("GUOPAN_APPID", 10001);
        // An empty app key fails init before the SDK starts, with 20002 as the only event.
        metaData.putString("GUOPAN_APPKEY", "");
        setMetaData(metaData);
        init();
        assertEquals(Arrays.asList(20002), eventIds);
        assertEquals("appKey is empty", event(20002)[0]);
        assertFalse(channelSdkStarted());
    }

    @Test
    public void sdkInitCodes() {
        String[] messages = {"初始化网络错误", "初始化配置错误", "游戏需要更新", "初始化失败"};
        // Codes 1, 2 and 3 each have their own message; 9 gets the general one. The same adapter
        // is inited four times, event() reads the newest 20002 each time, and 20001 never appears.
        int[] codes = {1, 2, 3, 9};
        for (int i = 0; i < codes.length; i++) {
            GPApiFactory.initErrCode = codes[i];
            init();
            assertEquals(messages[i], event(20002)[0]);
        }
        assertFalse(eventIds.contains(20001));
    }

    @Test
    public void loginSendsUinAndToken() throws Exception {
        init();
        JSONObject ex = login();
        IGPApi api = GPApiFactory.getGPApi();
        // objCheckLoginEx carries the SDK's login token as token and its uin as game_uin.
        assertEquals(api.getLoginToken(), ex.getString("token"));
        assertEquals(api.getLoginUin(), ex.getString("game_uin"));
    }

    @Test
    public void loginFailureGives20004() {
        init();
        // Code 5 fails login. No idle() follows, so 20004 must be published during the call.
        GPApiFactory.loginErrCode = 5;
        adapter.login(activity, new SDKParams());
        assertEquals("登录失败", event(20004)[0]);
    }

    @Test
    public void payThrough10003InYuanWhateverTheLocale() {
        init();
        Locale locale = Locale.getDefault();
        // German formatting writes a decimal comma, so the exact 19.99 below shows the price does
        // not depend on the default locale. The finally block restores the default for later
        // tests.
        Locale.setDefault(Locale.GERMANY);
        SDKParams order;
        try {
            order = pay(order(1999, "{\"ratio\":\"10\"}"));
        } finally {
            Locale.setDefault(locale);
        }
        // 1999 cents reaches the SDK as exactly 19.99 yuan for both price and original price, with
        // count 1. The order id becomes the serial, the product id becomes the item id, and ex
        // passes through as the reserved field. payErrCode 4 from setUpHost ends it as a failure.
        assertEquals(19.99f, GPApiFactory.lastPayment.mItemPrice, 0f);
        assertEquals(19.99f, GPApiFactory.lastPayment.mItemOrigPrice, 0f);
        assertEquals(1, GPApiFactory.lastPayment.mItemCount);
        assertEquals("order-7", GPApiFactory.lastPayment.mSerialNumber);
        assertEquals("gems", GPApiFactory.lastPayment.mItemId);
        assertEquals("{\"ratio\":\"10\"}", GPApiFactory.lastPayment.mReserved);
        assertSame(order, eventParams(20009));
        assertEquals("订单:order-7支付失败:用户取消", order.get("payFailedMsg", ""));
    }

    @Test
    public void payCodes() {
        init();
        // Codes 0 and 7 count as success. Codes -1, 2, 9 and 99 fail, each with its own message,
        // with 99 taking the general one.
        for (int code : new int[]{0, 7}) {
            GPApiFactory.payErrCode = code;
            assertEquals("订单:order-7支付成功", pay(order(100, "")).get("paySuccMsg", ""));
        }
        String[] messages = {"无登陆", "余额不足", "登录态失效", "未知错误"};
        int[] codes = {-1, 2, 9, 99};
        for (int i = 0; i < codes.length; i++) {
            GPApiFactory.payErrCode = codes[i];
            assertEquals("订单:order-7支付失败:" + messages[i], pay(order(100, "")).get("payFailedMsg", ""));
        }
        // Init's 20001, then two successes and four failures, in that order.
        assertEquals(Arrays.asList(20001, 20008, 20008, 20009, 20009, 20009, 20009), eventIds);
    }

    @Test
    public void roleDataUploadsPlayerInfoTypedByOccasion() {
        init();
        // The occasions map in order to player info types 100 to 103; an unknown one such as
        // levelUp gives type 0.
        String[] occasions = {"enterGame", "updates", "createRole", "exitGame"};
        for (int i = 0; i < occasions.length; i++) {
            adapter.setRoleData(activity, roleData(occasions[i], "12", "300.5"));
            assertEquals(100 + i, GPApiFactory.lastPlayerInfo.mType);
        }
        assertEquals("12", GPApiFactory.lastPlayerInfo.mGameLevel);
        assertEquals("Hero", GPApiFactory.lastPlayerInfo.mPlayerNickName);
        assertEquals("z1", GPApiFactory.lastPlayerInfo.mServerId);
        assertEquals("Guild", GPApiFactory.lastPlayerInfo.mPartyName);
        // gameMoney "300.5" is parsed as a float. "lots" cannot be parsed and gives a balance of
        // 0, while the rest is still uploaded.
        assertEquals(300.5f, GPApiFactory.lastPlayerInfo.mBalance, 0f);

        adapter.setRoleData(activity, roleData("levelUp", "13", "lots"));
        assertEquals(0, GPApiFactory.lastPlayerInfo.mType);
        assertEquals("13", GPApiFactory.lastPlayerInfo.mGameLevel);
        assertEquals(0f, GPApiFactory.lastPlayerInfo.mBalance, 0f);
    }

    @Test
    public void exitCodesOtherThanOneGive20007() {
        init();
        // Codes 6, 7 and 0 each publish 20007 with no idle() between them; code 1, the default,
        // gives 20006 in the shared test.
        for (int code : new int[]{6, 7, 0}) {
            GPApiFactory.exitResultCode = code;
            adapter.exit(activity, new SDKParams());
        }
        assertEquals(Arrays.asList(20001, 20007, 20007, 20007), eventIds);
    }

    @Test
    public void sdkLogoutAndSwitchAccount() throws Exception {
        init();
        login();
        // SDK logout publishes 20005 with the activity; account switch then publishes only 20003.
        GPApiFactory.innerEventObserver.onSdkLogout();
        assertSame(activity, eventParams(20005).get("activityMain", null));
        clearEvents();
        GPApiFactory.innerEventObserver.onSdkSwitchAccount();
        assertEquals(Arrays.asList(20003), eventIds);
    }
}
