/*
 * Abstract base for the per-channel suites. setUpHost resets the SDK classes' static fields, gives
 * the activity the game's meta-data, and builds the adapter through newAdapter with a parent and a
 * publisher that record into timeline, eventIds and eventArgs. Helpers then drive the adapter the
 * way the host or framework would, calling init, login and pay and draining the main looper.
 * Results are read back from the recorded events. The @Test methods here are inherited, so every
 * channel subclass runs them alongside its own, and each subclass answers channelSdkStarted for
 * its SDK.
 */
package cn.dallevan.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.flamingo.sdk.access.GPApiFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.adapter.BaseChannelAdapter;
import cn.dallevan.base.adapter.IActivityLifeCycle;
import cn.dallevan.base.adapter.InitState;
import cn.dallevan.base.event.BaseReceiver;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.param.SDKParams;
import zty.sdk.game.GameSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for one adapter: the game's meta-data, a parent lifecycle that records each
 * call in {@link #timeline}, and a publisher that records each event. Also holds the jobs that run
 * the same way through every adapter.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelTestSupport {
    protected Activity activity;
    protected BaseChannelAdapter adapter;
    protected List<String> timeline = new ArrayList<String>();
    /**
     * eventIds and eventArgs are parallel: the publisher appends to both together, so one index in
     * each belongs to one event.
     */
    protected final List<Integer> eventIds = new ArrayList<Integer>();
    protected final List<Object[]> eventArgs = new ArrayList<Object[]>();

    /**
     * Called once per test from setUpHost; the parent and publisher passed in are the recording
     * ones, so events reach the lists only through them.
     */
    protected abstract BaseChannelAdapter newAdapter(ISdk parent, IEventPublisher publisher);

    /** Whether the adapter has started its channel SDK. */
    protected abstract boolean channelSdkStarted();

    @Before
    public void setUpHost() {
        // The SDK classes keep result codes, listeners and call logs in static fields that survive
        // between tests, so each one is reset here. The defaults matter: the shared
        // confirmedExitPublishes20006 test needs GPApiFactory.exitResultCode 1 and
        // GameSDK.exitConfirms true, and the Baidu and Guopan pay tests expect the pay codes set
        // here to end as failures.
        BDGameSDK.loginResultCode = 0;
        BDGameSDK.payResultCode = -31;
        BDGameSDK.calls.clear();
        GPApiFactory.initErrCode = 0;
        GPApiFactory.loginErrCode = 0;
        GPApiFactory.payErrCode = 4;
        GPApiFactory.exitResultCode = 1;
        GPApiFactory.innerEventObserver = null;
        GameSDK.exitConfirms = true;
        GameSDK.loginListener = null;
        GameSDK.calls.clear();

        // setup() takes the activity through create, start and resume, giving a live Activity for
        // adapter calls.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle metaData = new Bundle();
        metaData.putString("cn.dallevan.screenType", "landscape");
        metaData.putInt("GUOPAN_APPID", 10001);
        metaData.putString("GUOPAN_APPKEY", "key");
        // Each init needs a screen type, and the Guopan tests also read the app id and key from
        // here.
        setMetaData(metaData);

        final IActivityLifeCycle parentLifeCycle = (IActivityLifeCycle) Proxy.newProxyInstance(IActivityLifeCycle.class.getClassLoader(),
                new Class<?>[]{IActivityLifeCycle.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // The anonymous class reads the timeline field at call time, not when the
                        // proxy is built, so a subclass that swaps timeline afterwards still
                        // receives these entries.
                        timeline.add("parent." + method.getName());
                        return null;
                    }
                });
        adapter = newAdapter(new ISdk() {
            @Override
            public IActivityLifeCycle lifeCycle() {
                return parentLifeCycle;
            }
        }, new IEventPublisher() {
            @Override
            public void publish(int event, Object... args) {
                // Args are stored as the array given, not copied, so assertSame can check that an
                // event carries the very object a test sent.
                eventIds.add(event);
                eventArgs.add(args);
            }
        });
    }

    @After
    public void detachReceivers() {
        // Every test ends by dispatching 20015 to all attached receivers. BaseReceiver's receiver
        // list is static, so it outlives any single test.
        BaseReceiver.dispatch(20015);
    }

    protected void setMetaData(Bundle metaData) {
        // Must run before init for the adapter to see the new values, as
        // missingScreenTypeFailsInit does.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
    }

    protected static void idle() {
        // Drains the main looper so work the adapter posted has finished before a test checks
        // events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void init() {
        // Init runs with empty params; channel settings come from the meta-data instead.
        adapter.init(activity, new SDKParams());
        idle();
    }

    protected void clearEvents() {
        eventIds.clear();
        eventArgs.clear();
    }

    /** The args of the last event with this id. */
    protected Object[] event(int id) {
        // lastIndexOf picks the newest event with this id, so a test that repeats a step checks
        // its latest result. If no such event exists, the test fails and lists the ids seen.
        int index = eventIds.lastIndexOf(id);
        if (index < 0) {
            fail("no event " + id + " in " + eventIds);
        }
        return eventArgs.get(index);
    }

    protected SDKParams eventParams(int id) {
        // Assumes the event's first arg is an SDKParams; any other type throws ClassCastException.
        return (SDKParams) event(id)[0];
    }

    /** Logs in and gives the objCheckLoginEx JSON of the 20003 that follows. */
    protected JSONObject login() throws Exception {
        adapter.login(activity, new SDKParams());
        idle();
        // 20003 must carry the calling activity. If objCheckLoginEx is absent, the default ""
        // makes the JSONObject constructor throw, failing the test.
        assertSame(activity, eventParams(20003).get("activityMain", null));
        return new JSONObject(eventParams(20003).get("objCheckLoginEx", ""));
    }

    /**
     * amount is an Object so a test can pass the String "600", which must fail the order; a boxed
     * Integer is the accepted form.
     */
    protected static SDKParams order(Object amount, String ex) {
        return new SDKParams("payProductName", "Gems").put("amount", amount).put("dsOrderId", "order-7").put("payProductDescribe", "A pouch")
                .put("payProductID", "gems").put("payCallbackURL", "http://localhost/pay").put("ex", ex);
    }

    /** Sends the order as the framework does, and gives it back. */
    protected SDKParams pay(SDKParams order) {
        // The order goes out as event 10003 with the activity, as the framework sends it. The same
        // object is returned because the adapter writes paySuccMsg or payFailedMsg into it and
        // publishes it with 20008 or 20009.
        BaseReceiver.dispatch(10003, activity, order);
        idle();
        return order;
    }

    protected SDKParams roleData(String occasion, String level, String gameMoney) {
        return new SDKParams("roleId", "r1").put("roleName", "Hero").put("roleLevel", level).put("zoneId", "z1").put("zoneName", "Zone One")
                .put("opportunityType", occasion).put("unionName", "Guild").put("gameMoney", gameMoney);
    }

    protected InitState initState() throws Exception {
        // getDeclaredField has to be called on BaseChannelAdapter, where the field is declared;
        // the subclass's own class would not find an inherited field.
        Field field = BaseChannelAdapter.class.getDeclaredField("mInitState");
        field.setAccessible(true);
        return (InitState) field.get(adapter);
    }

    @Test
    public void initPublishes20001() throws Exception {
        init();
        assertEquals(InitState.INITED, initState());
        assertEquals(0, event(20001).length);
        assertTrue(channelSdkStarted());
    }

    @Test
    public void missingScreenTypeFailsInit() throws Exception {
        setMetaData(new Bundle());
        init();
        // With an empty Bundle, 20002 is the only event, its message names the missing screenType,
        // and the channel SDK is never started.
        assertEquals(Arrays.asList(20002), eventIds);
        assertEquals("渠道参数screenType为空", event(20002)[0]);
        assertEquals(InitState.NO_INIT, initState());
        assertFalse(channelSdkStarted());
    }

    @Test
    public void sdkPayFailureIsPassedOnAs20009() {
        init();
        SDKParams params = new SDKParams("msg", "sdk failed");
        // Event 10004 carries a pay failure; the adapter must republish that same params object as
        // 20009.
        BaseReceiver.dispatch(10004, params);
        assertSame(params, event(20009)[0]);
    }

    @Test
    public void amountThatIsNotAnIntegerFailsTheOrder() {
        init();
        SDKParams order = pay(order("600", ""));
        assertSame(order, eventParams(20009));
        // The String amount fails the order, with the order id in the message.
        assertEquals("订单:order-7支付失败:渠道支付异常", order.get("payFailedMsg", ""));
    }

    @Test
    public void logoutPublishes20005WithTheActivity() throws Exception {
        init();
        login();
        adapter.logout(activity, new SDKParams());
        idle();
        assertSame(activity, eventParams(20005).get("activityMain", null));
    }

    @Test
    public void confirmedExitPublishes20006() {
        init();
        adapter.exit(activity, new SDKParams());
        idle();
        // With the exit defaults from setUpHost, every channel gives 20006 with no args and no
        // 20007.
        assertEquals(0, event(20006).length);
        assertFalse(eventIds.contains(20007));
    }

    @Test
    public void lifeCycleForwardsToTheParent() {
        init();
        Intent data = new Intent();
        adapter.lifeCycle().onCreate(activity);
        adapter.lifeCycle().onActivityResult(activity, 1, Activity.RESULT_OK, data);
        adapter.lifeCycle().onStop(activity);
        // containsAll checks only that each call reached the parent, not the order.
        assertTrue(timeline.containsAll(Arrays.asList("parent.onCreate", "parent.onActivityResult", "parent.onStop")));
    }

    @Test
    public void frameworkEvents() throws Exception {
        init();
        // After 10002 the adapter is back to NO_INIT. The events dispatched after it, including
        // 20015 and a second 10001, must publish nothing, which the unchanged count checks.
        BaseReceiver.dispatch(10002, new SDKParams());
        assertEquals(InitState.NO_INIT, initState());
        int published = eventIds.size();
        BaseReceiver.dispatch(10201);
        BaseReceiver.dispatch(20015);
        BaseReceiver.dispatch(10004, new SDKParams());
        BaseReceiver.dispatch(10001, activity, new SDKParams());
        idle();
        assertEquals(published, eventIds.size());
    }
}
