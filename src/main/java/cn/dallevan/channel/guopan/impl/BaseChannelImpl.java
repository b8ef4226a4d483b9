/*
 * Sits between the shared SDK adapter and a concrete channel. Subclasses implement the abstract
 * channel hooks, and this class wraps them with logging, stat recording and exception handling.
 * Work reaches the channel two ways: through the overridden public methods, such as login, exit
 * and setRoleData, and through the anonymous receiver's @Subscribe handlers, which build a Product
 * from order parameters or start channel init after reading the screenType meta-data. Results come
 * back when a subclass calls the protected success/failure helpers, which update mInitState or
 * stats and publish numbered events. lifeCycle() returns null until the init handler for event
 * 10001 has run.
 */
package cn.dallevan.channel.guopan.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.adapter.BaseChannelAdapter;
import cn.dallevan.base.adapter.IActivityLifeCycle;
import cn.dallevan.base.adapter.InitState;
import cn.dallevan.base.event.BaseReceiver;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.event.Subscribe;
import cn.dallevan.base.log.LogHelper;
import cn.dallevan.base.log.channel.ChannelBizStat;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.utils.StringUtil;
import cn.dallevan.channel.guopan.ActivityLifeCycle;
import cn.dallevan.channel.guopan.bean.Product;
import cn.dallevan.channel.guopan.bean.RoleData;

public abstract class BaseChannelImpl extends BaseChannelAdapter {
    protected static final String TAG = "BaseChannelImpl";
    private static final String VERSION = "1.0.0";
    /**
     * Null until the handler for event 10001 creates it, and created only once after that.
     */
    private ActivityLifeCycle mLifeCycle;

    @Override
    public void login(final Activity activity, SDKParams sdkParams) {
        // LOCAL_LOGIN success only means channelLogin returned without throwing. The actual
        // outcome comes later through channelLoginSuccess or channelLoginFailed, which record
        // REMOTE_LOGIN. Exceptions are logged and reported as a login failure.
        try {
            LogHelper.i(TAG, "call channel login");
            channelLogin(activity);
            LogHelper.statSucc(ChannelBizStat.LOCAL_LOGIN);
        } catch (Exception e) {
            LogHelper.statFail(ChannelBizStat.LOCAL_LOGIN);
            LogHelper.e(e.getMessage());
            channelLoginFailed("登录失败");
        }
    }

    @Override
    public void logout(Activity activity, SDKParams sdkParams) {
        try {
            LogHelper.i(TAG, "Channel call logout");
            channelLogout(activity);
        } catch (Exception e) {
            LogHelper.e(e.getMessage());
        }
    }

    @Override
    public void exit(final Activity activity, final SDKParams sdkParams) {
        try {
            LogHelper.i(TAG, "Channel call exit");
            channelExit(activity, sdkParams);
        } catch (Exception e) {
            LogHelper.e(e.getMessage());
        }
    }

    @Override
    public void call(final String method, final Activity activity, final SDKParams sdkParams) {
        LogHelper.d(TAG, "Channel call call method");
    }

    @Override
    public IActivityLifeCycle lifeCycle() {
        return mLifeCycle;
    }

    @Override
    public void checkProtocol() throws IllegalArgumentException {

    }


    public BaseChannelImpl(ISdk parent, IEventPublisher publisher) {
        super(parent, publisher);
    }

    @Override
    protected void doInit(Activity activity, SDKParams sdkParams) {
        LogHelper.i(TAG, "do init add loading");
        // The flags are put before super.doInit so the base initialization reads them. put returns
        // the params object, which allows the chaining.
        sdkParams.put("showSplash", true).put("delayInitLoading", true);
        super.doInit(activity, sdkParams);
    }

    @Override
    public void setRoleData(Activity activity, SDKParams sdkParams) {
        // The base handling runs first. The channel hook then runs inside its own try, so a
        // failure there is only logged and cannot undo the base call.
        super.setRoleData(activity, sdkParams);
        try {
            LogHelper.d(TAG, "call setRoleData");
            RoleData roleData = new RoleData();
            // Key mapping: zoneId becomes serverID, zoneName becomes serverName and
            // opportunityType becomes occasion. Each missing key becomes "".
            roleData.setRoleID(sdkParams.get("roleId", ""))
                    .setRoleName(sdkParams.get("roleName", ""))
                    .setRoleLevel(sdkParams.get("roleLevel", ""))
                    .setServerID(sdkParams.get("zoneId", ""))
                    .setServerName(sdkParams.get("zoneName", ""))
                    .setOccasion(sdkParams.get("opportunityType", ""))
                    .setUnionName(sdkParams.get("unionName", ""))
                    .setGameMoney(sdkParams.get("gameMoney", ""));

            LogHelper.d(TAG, roleData.toString());
            channelSetRoleData(activity, roleData);
        } catch (Exception e) {
            LogHelper.e(e.getMessage());
        }
    }

    protected abstract void channelSetRoleData(Activity activity, RoleData roleData);

    /**
     * 渠道初始化成功
     */
    protected void channelInitSuccess() {
        // The state is set before publishing, so any listener that reacts to event 20001 already
        // sees INITED.
        mInitState = InitState.INITED;
        LogHelper.i(TAG, "Channel init success");
        publish(20001);
    }

    /**
     * 渠道初始化失败
     */
    protected void channelInitFailed(String errLog) {
        // Resets the state to NO_INIT, letting a later init attempt start over, and sends errLog
        // as the event payload.
        mInitState = InitState.NO_INIT;
        LogHelper.i(TAG, "Channel init failed: " + errLog);
        publish(20002, errLog);
    }


    protected abstract void channelLogin(final Activity activity);

    /**
     * Meant to be called by the subclass when the channel reports the real login result. It
     * records REMOTE_LOGIN success and forwards the caller's params with event 20003.
     */
    protected void channelLoginSuccess(SDKParams sdkParams) {
        LogHelper.statSucc(ChannelBizStat.REMOTE_LOGIN);
        publish(20003, sdkParams);
        LogHelper.i(TAG, "channel login success");
    }

    protected void channelLoginFailed(String errLog) {
        LogHelper.i(TAG, "Login failed:" + errLog);
        publish(20004, errLog);
        LogHelper.statFail(ChannelBizStat.REMOTE_LOGIN);
    }

    protected abstract void channelPay(Activity activity, Product product, SDKParams sdkParams);

    /**
     * Adds paySuccMsg to the caller's own params and publishes that same map. For example, orderID
     * "A1" gives "订单:A1支付成功".
     */
    protected void channelPaySuccess(SDKParams sdkParams, String orderID) {
        LogHelper.i(TAG, "dallevan call cp pay success:" + orderID);
        sdkParams.put("paySuccMsg", "订单:" + orderID + "支付成功");
        publish(20008, sdkParams);
        LogHelper.statSucc(ChannelBizStat.REMOTE_PAY);
    }

    protected void channelPayFailed(SDKParams sdkParams, String orderID, String errlog) {
        LogHelper.i(TAG, "dallevan call cp dallevan pay failed:" + orderID + "\n错误原因：" + errlog);
        // The message combines order and reason. For example, "A1" with "渠道支付异常" gives
        // "订单:A1支付失败:渠道支付异常".
        sdkParams.put("payFailedMsg", "订单:" + orderID + "支付失败:" + errlog);
        publish(20009, sdkParams);
        LogHelper.statFail(ChannelBizStat.REMOTE_PAY);
    }

    /**
     * 注销成功
     */
    protected void channelLogoutSuccess(Activity activity) {
        LogHelper.i(TAG, "Logout success");
        // Sends the activity in a new params map under "activityMain", rather than reusing any
        // caller map.
        publish(20005, new SDKParams("activityMain", activity));
    }

    protected abstract void channelLogout(Activity activity);

    protected void mahatmaExit(Activity activity, SDKParams sdkParams) {
        // Puts the activity into the caller's params (mutating them) and publishes that same map
        // as event 20012.
        publish(20012, sdkParams.put("activityMain", activity));
    }


    protected void channelExitSuccess() {
        // Both exit results are published without any payload.
        publish(20006);
    }

    protected void channelExitFailed() {
        publish(20007);
    }

    protected abstract void channelExit(Activity activity, SDKParams sdkParams);

    /**
     * Invoked by the receiver when event 10201 arrives.
     */
    protected abstract void mahatmaExitSuccess();

    private BaseReceiver mFTEventReceiver = new BaseReceiver() {

        @Subscribe(event = 10003)
        private void onFTCreateOrderSucc(Activity activity, SDKParams sdkParams) {
            try {
                LogHelper.i("call channle pay");
                String productName = sdkParams.get("payProductName", "");
                // Defaults to 0 when absent, and a zero-amount product is still passed to
                // channelPay.
                float amount = sdkParams.get("amount", 0);
                String orderID = sdkParams.get("dsOrderId", "");
                String productID = sdkParams.get("payProductID", "");
                String productDescribe = sdkParams.get("payProductDescribe", "");
                String callbackURL = sdkParams.get("payCallbackURL", null);

                Product product = new Product();
                product.setOrderID(orderID)
                        .setAmount(amount)
                        .setProductID(productID)
                        .setProductName(productName)
                        .setProductDescribe(productDescribe)
                        .setCallbackURL(callbackURL);

                LogHelper.d(TAG,product.toString());
                channelPay(activity, product, sdkParams);

                // LOCAL_PAY success means only that channelPay returned without throwing. The real
                // outcome arrives later through channelPaySuccess or channelPayFailed.
                LogHelper.statSucc(ChannelBizStat.LOCAL_PAY);
            } catch (Exception e) {
                LogHelper.e(e.getMessage());
                LogHelper.i(TAG, "Channel pay catch");
                LogHelper.statFail(ChannelBizStat.LOCAL_PAY);
                // Any exception, including one from channelPay, is reported as a payment failure
                // for the same dsOrderId, with the same params.
                channelPayFailed(sdkParams, sdkParams.get("dsOrderId", ""), "渠道支付异常");
            }
        }

        @Subscribe(event = 10201)
        private void onExit() {
            LogHelper.i(TAG, "call exit success");
            mahatmaExitSuccess();
        }

        @Subscribe(event = 10004)
        private void onFTPayFailed(SDKParams sdkParams) {
            LogHelper.i(TAG, "Channel receive sdk pay failed");
            // Forwards the params unchanged under the same event number that channelPayFailed
            // uses, but without adding payFailedMsg or recording REMOTE_PAY.
            BaseChannelImpl.this.publish(20009, sdkParams);
        }

        @Subscribe(event = 10001)
        private void onFTInitSucc(final Activity activity, final SDKParams sdkParams) {
            try {
                // Repeated init events reuse the first wrapper, so it keeps the first result of
                // mFTAdapter.lifeCycle().
                if (mLifeCycle == null){
                    mLifeCycle = new ActivityLifeCycle(mFTAdapter.lifeCycle());
                }
                LogHelper.i(TAG, "Call Channel init");
                LogHelper.d(TAG, "【init】" + sdkParams.toString());
                String screenType=getMetaValue(activity,"cn.dallevan.screenType");
                LogHelper.d(TAG,"screenType:"+screenType);
                // When StringUtil.isEmpty reports screenType as empty, init fails with a message
                // and channelInit is not called.
                if (StringUtil.isEmpty(screenType)){
                    channelInitFailed("渠道参数screenType为空");
                }else {
                    channelInit(activity, sdkParams,screenType);
                }

            } catch (Exception e) {
                LogHelper.e(e.getMessage());
                // Any exception, including one thrown inside channelInit, becomes an init failure
                // with a generic message.
                channelInitFailed("初始化失败");

            }
        }

        @Subscribe(event = 10002)
        private void onFTInitFailed(SDKParams sdkParams) {
            // Only resets the state. Unlike channelInitFailed, it publishes nothing.
            mInitState = InitState.NO_INIT;
        }

        @Subscribe(event = 20015)
        private void onPrepareReinit() {
            detach();
        }

    };

    protected abstract void channelInit(Activity activity, SDKParams sdkParams, String screenType);

    /**
     * 获取AndroidManifest配置的数据
     */
    protected String getMetaValue(Context activity, String metaName) {
        // Starts as "" and stays "" when the package lookup fails or there is no meta-data bundle.
        // Bundle.getString returns null for an absent key, so callers can receive null.
        String value = "";
        try {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null) {
                value = ai.metaData.getString(metaName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.e(e.getMessage());
        }

        return value;
    }

    /**
     * 获取AndroidManifest配置的数据
     */
    protected int getMetaValueInt(Context activity, String metaName) {
        // Returns 0 on a failed lookup or missing bundle. Bundle.getInt also yields 0 for an
        // absent or non-int key, so a configured 0 looks the same as a missing value.
        int value = 0;
        try {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null) {
                value = ai.metaData.getInt(metaName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.e(e.getMessage());
        }

        return value;
    }

}
