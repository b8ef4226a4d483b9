/*
 * Runs one channel adapter through a whole session under Robolectric and prints each step. It
 * writes the game's meta-data into the shadow package manager and builds a parent whose lifecycle
 * calls are printed and a publisher whose events are printed. It then loads the adapter class
 * named by the channel property through reflection. Init, resume and pause, login, role data, pay,
 * logout and exit follow in that order, and idle() drains the main looper after most steps so the
 * adapter's replies print before the next [host] line. Nothing is asserted; the printed lines are
 * the output.
 */
package cn.dallevan.channel.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.adapter.BaseChannelAdapter;
import cn.dallevan.base.adapter.IActivityLifeCycle;
import cn.dallevan.base.event.BaseReceiver;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.param.SDKParams;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for one channel adapter and prints what happens:
 * mvn -q -Pexample test -Dtest=ChannelExample -Dchannel=baidu (or guopan, muzhiyouwan).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelExample {

    @Test
    public void run() throws Exception {
        // Robolectric writes android.util.Log output to this stream, so the adapter's own log
        // lines print between the [host] lines.
        ShadowLog.stream = System.out;
        // With no -Dchannel the baidu adapter runs. The value becomes a package segment, so guopan
        // loads cn.dallevan.channel.guopan.ChannelSdk, and an unknown name makes Class.forName
        // throw, ending the run.
        String channel = System.getProperty("channel", "baidu");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The game's manifest meta-data.
        Bundle metaData = new Bundle();
        metaData.putString("cn.dallevan.screenType", "landscape");
        metaData.putInt("GUOPAN_APPID", 10001);
        metaData.putString("GUOPAN_APPKEY", "example-app-key");
        // Writes the Bundle straight into the package info Robolectric keeps for this app, so the
        // adapter's meta-data lookups see these keys as if they came from the manifest.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;

        // Every IActivityLifeCycle method returns void, so returning null fits all of them; each
        // call only prints its method name.
        final IActivityLifeCycle parentLifeCycle = (IActivityLifeCycle) Proxy.newProxyInstance(IActivityLifeCycle.class.getClassLoader(),
                new Class<?>[]{IActivityLifeCycle.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        System.out.println("[host] parent lifecycle " + method.getName());
                        return null;
                    }
                });
        ISdk parent = new ISdk() {
            @Override
            public IActivityLifeCycle lifeCycle() {
                return parentLifeCycle;
            }
        };
        IEventPublisher publisher = new IEventPublisher() {
            @Override
            public void publish(int event, Object... args) {
                System.out.println("[host] event " + event + " " + Arrays.toString(args));
            }
        };

        // The host loads the adapter by name.
        BaseChannelAdapter adapter = (BaseChannelAdapter) Class.forName("cn.dallevan.channel." + channel + ".ChannelSdk")
                .getConstructor(ISdk.class, IEventPublisher.class).newInstance(parent, publisher);

        System.out.println("[host] init");
        adapter.init(activity, new SDKParams());
        idle();

        System.out.println("[host] resume and pause");
        // Resume and pause run back to back with no idle(); each prints a parent lifecycle line
        // from the proxy above.
        adapter.lifeCycle().onResume(activity);
        adapter.lifeCycle().onPause(activity);

        System.out.println("[host] login");
        adapter.login(activity, new SDKParams());
        idle();

        System.out.println("[host] role data");
        // This call comes before pay because the Muzhiyouwan adapter fails an order until role
        // data with a zone and a numeric level has been set.
        adapter.setRoleData(activity, new SDKParams("roleId", "r1").put("roleName", "Hero").put("roleLevel", "12").put("zoneId", "z1")
                .put("zoneName", "Zone One").put("opportunityType", "updates").put("unionName", "Guild").put("gameMoney", "300"));
        idle();

        System.out.println("[host] pay");
        // Pay is not an adapter method: the framework sends the order as event 10003 with the
        // activity and the params. The amount is a boxed Integer in cents, 600 here, because the
        // tests expect a String amount to fail the order. The ex JSON carries the ratio that the
        // Muzhiyouwan adapter requires.
        BaseReceiver.dispatch(10003, activity, new SDKParams("payProductName", "60 Gems").put("amount", Integer.valueOf(600))
                .put("dsOrderId", "order-1").put("payProductDescribe", "A pouch of gems").put("payProductID", "gems60")
                .put("payCallbackURL", "http://localhost/pay").put("ex", "{\"ratio\":\"10\"}"));
        idle();

        System.out.println("[host] logout");
        adapter.logout(activity, new SDKParams());
        idle();

        System.out.println("[host] exit");
        adapter.exit(activity, new SDKParams());
        idle();

        // Sends event 20015 last, the same event the test suites dispatch after every test.
        BaseReceiver.dispatch(20015);
    }

    /**
     * Runs every task queued on Robolectric's main looper, so callbacks the adapter posted fire
     * before this returns.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
