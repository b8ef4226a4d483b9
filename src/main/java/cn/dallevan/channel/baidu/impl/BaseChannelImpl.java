/*
 * Connects a channel SDK to the base adapter's event bus. An anonymous receiver reacts to numbered
 * events (init success or failure, order created, pay failed, exit, prepare reinit), and
 * subclasses do the real channel work in the abstract channel* hooks. Subclasses report outcomes
 * back through the protected channelXxxSuccess/Failed helpers, which update mInitState, record
 * stats and publish result event codes. Init goes ahead only when a non-empty screenType is found
 * in the app's manifest meta-data, and the activity lifecycle wrapper is built once, on the first
 * init-success event. The public login, logout, exit and setRoleData entry points wrap the
 * subclass hooks in try/catch.
 */
package cn.dallevan.channel.baidu.impl;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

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
import cn.dallevan.channel.baidu.ActivityLifeCycle;
import cn.dallevan.channel.baidu.Constants;
import cn.dallevan.channel.baidu.bean.Product;
import cn.dallevan.channel.baidu.bean.RoleData;

public abstract class BaseChannelImpl extends BaseChannelAdapter {

    protected static final String TAG = "BaseChannelImpl";

    private static final String VERSION = "1.0.0";

    /**
     * Built on the first 10001 event, so lifeCycle() returns null until the channel receives that
     * event.
     */
    private ActivityLifeCycle mLifeCycle;

    private BaseReceiver mFTEventReceiver = new BaseReceiver() {

        @Subscribe(event = 10201)
        private void onExit() {
            LogHelper.i(TAG, "call exit success");
            mahatmaExitSuccess();
        }

        @Subscribe(event = 10001)
        private void onFTInitSucc(Activity activity, SDKParams params) {

            // The null check keeps the first wrapper, so a repeated init event with a different
            // activity reuses the original activity.
            if (mLifeCycle == null) {
                mLifeCycle = new ActivityLifeCycle(mFTAdapter.lifeCycle(), activity);
            }

            // region 1、检查必要参数的有效性
            LogHelper.i(TAG, "Call Channel init");
            LogHelper.d(TAG, "【init】" + params.toString());

            // Starts empty so that both a missing meta-data bundle and a NameNotFoundException end
            // up in the failure branch below.
            String screenType = "";
            try {
                // 从 meta-data 读取渠道参数 screenType
                ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(
                        activity.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = appInfo.metaData;
                if (metaData != null) {
                    screenType = metaData.getString(Constants.Key.SCREEN);
                }
                LogHelper.d(TAG, "screenType:" + screenType);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // This failure path matches channelInitFailed: it sets NO_INIT, publishes 20002 with
            // the message and returns without calling channelInit.
            if(StringUtil.isEmpty(screenType)){
                String err = "渠道参数screenType为空";
                mInitState = InitState.NO_INIT;
                LogHelper.i(TAG, "Channel init failed: " + err);
                BaseChannelImpl.this.publish(20002, err);
                return;
            }
            // endregion
            channelInit(activity, params, screenType); //这里与渠道sdk集成

        }

        @Subscribe(event = 10002)
        private void onFTInitFailed(SDKParams params) {

            // Only the state is reset here; nothing is published and no stat is recorded.
            mInitState = InitState.NO_INIT;

        }

        @Subscribe(event = 10004)
        private void onFTPayFailed(SDKParams params) {

            LogHelper.i(TAG, "Channel receive sdk pay failed");
            // Forwards the same params unchanged as 20009, whereas channelPayFailed first adds a
            // payFailedMsg entry.
            BaseChannelImpl.this.publish(20009, params);
        }

        @Subscribe(event = 10003)
        private void onFTCreateOrderSucc(Activity activity, SDKParams params) {

            try {
                // region 1、检查支付物品参数
                LogHelper.i("call channle pay");
                String productName = params.get("payProductName", "");
                // Missing keys take the given defaults: empty strings, 0 for the amount, and null
                // for the callback URL.
                float amount = params.get("amount", 0);

                String tradeNo = params.get("dsOrderId", "");
                String productDesc = params.get("payProductDescribe", "");
                String productId = params.get("payProductID", "");
                String cbUrl = params.get("payCallbackURL", null);
                // endregion

                Product product = new Product();
                product.setOrderID(tradeNo).setAmount(amount).setProductID(productId).setProductName(productName).setProductDescribe(productDesc).setCallbackURL(cbUrl);
                LogHelper.d(TAG, product.toString());
                channelPay(activity, product, params);
                // This counts only that channelPay returned without throwing; the final result is
                // recorded as REMOTE_PAY by channelPaySuccess or channelPayFailed.
                LogHelper.statSucc(ChannelBizStat.LOCAL_PAY);

            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.i(TAG, "Channel pay catch");
                LogHelper.statFail(ChannelBizStat.LOCAL_PAY);
                // Any exception from reading params, building the Product or channelPay is handled
                // here. Because channelPayFailed also records a REMOTE_PAY failure, one exception
                // counts as both a LOCAL_PAY and a REMOTE_PAY failure.
                channelPayFailed(params, params.get("dsOrderId", ""), "渠道支付异常");
            }
        }

        /** 准备重新初始化 */
        @Subscribe(event = 20015)
        private void onPrepareReinit() {
            detach();
        }

    };

    public BaseChannelImpl(ISdk sdk, IEventPublisher statRecord) {
        super(sdk, statRecord);
    }

    /**
     * Exceptions are counted as a local login failure and published as a login failure.
     */
    public void login(Activity activity, final SDKParams sdkParams) {

        try {
            LogHelper.i(TAG, "call channel login");
            channelLogin(activity);
            LogHelper.statSucc(ChannelBizStat.LOCAL_LOGIN);

        } catch (Exception e) {
            LogHelper.statFail(ChannelBizStat.LOCAL_LOGIN);
            e.printStackTrace();
            // channelLoginFailed also records a REMOTE_LOGIN failure, so a local exception is
            // counted under both login stats.
            channelLoginFailed("登录失败");
        }

    }

    /**
     * Exceptions are printed and swallowed with no event published. Success is reported only when
     * the subclass calls channelLogoutSuccess.
     */
    public void logout(Activity activity, final SDKParams sdkParams) {

        try {
            LogHelper.i(TAG, "Channel call logout");
            channelLogout(activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like logout, a thrown exception publishes nothing; the subclass signals the result through
     * channelExitSuccess, channelExitFailed or mahatmaExit.
     */
    public void exit(Activity activity, final SDKParams sdkParams) {

        try {
            LogHelper.i(TAG, "Channel call exit");
            channelExit(activity, sdkParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The method name and params are ignored; only a debug line is logged.
     */
    public void call(String method, Activity activity, final SDKParams sdkParams) {
        LogHelper.d(TAG, "Channel call call method");

        // do nothing;
    }

    public IActivityLifeCycle lifeCycle() {
        return mLifeCycle;
    }

    public void checkProtocol() throws IllegalArgumentException {

        // doNothing
    }

    @Override
    protected void doInit(Activity activity, SDKParams params) {

        LogHelper.i(TAG, "do init add loading");
        // Both flags are put into params before super.doInit, so the base init sees them.
        params.put("showSplash", true); //是否显示闪屏
        params.put("delayInitLoading", true); // 调用SDKLoading 之后调用visible() ,之后调用其它sdk SDKLoading.hidden();
        super.doInit(activity, params);
    }

    @Override
    public void setRoleData(Activity activity, SDKParams params) {
        // The base handling runs first; exceptions from building RoleData or from the channel hook
        // are swallowed, so they cannot undo it.
        super.setRoleData(activity, params);
        try {
            LogHelper.d(TAG, "call setRoleData");

            RoleData roleData = new RoleData();
            // Each field defaults to an empty string; zoneId and zoneName become the server
            // fields, and opportunityType becomes the occasion.
            roleData.setRoleID(params.get("roleId", ""))
                    .setRoleName(params.get("roleName", ""))
                    .setRoleLevel(params.get("roleLevel", ""))
                    .setServerID(params.get("zoneId", ""))
                    .setServerName(params.get("zoneName", ""))
                    .setOccasion(params.get("opportunityType", ""))
                    .setUnionName(params.get("unionName", ""))
                    .setGameMoney(params.get("gameMoney", ""));
            LogHelper.d(TAG, roleData.toString());

            channelSetRoleData(activity, roleData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 渠道需要在初始化成功后，调用此函数，通知mahatma可以调用登陆接口
     */
    protected void channelInitSuccess() {

        // The state is set to INITED before 20001 is published, so listeners reacting to the event
        // already see the channel as initialized.
        mInitState = InitState.INITED;
        LogHelper.i(TAG, "Channel init success");
        publish(20001);

    }


    /**
     * 初始化失败通知
     */
    protected void channelInitFailed(String err) {
        mInitState = InitState.NO_INIT;
        LogHelper.i(TAG, "Channel init failed: " + err);
        publish(20002, err);
    }


    /**
     * 渠道登陆成功后，渠道调用此函数，回调用户信息给mahatma，由mahatma进行登陆鉴权
     */
    protected void channelLoginSuccess(SDKParams sdkParams) {

        LogHelper.statSucc(ChannelBizStat.REMOTE_LOGIN);

        // The subclass-supplied params go out as-is for the mahatma side to authenticate.
        publish(20003, sdkParams);
        LogHelper.i(TAG, "channel login success");
    }

    /**
     * 渠道登陆失败
     */
    protected void channelLoginFailed(String msg) {

        LogHelper.i(TAG, "Login failed:" + msg);
        publish(20004, msg);
        LogHelper.statFail(ChannelBizStat.REMOTE_LOGIN);
    }

    /**
     * 支付成功回调
     */
    protected void channelPaySuccess(SDKParams sdkParams, String dsOrderId) {

        LogHelper.i(TAG, "dallevan call cp pay success:" + dsOrderId);

        // put is used inline as the published payload, adding a message built from the order id to
        // the caller's params, e.g. order A1 yields a success message that names A1.
        publish(20008, sdkParams.put("paySuccMsg", "订单:" + dsOrderId + "支付成功"));

        LogHelper.statSucc(ChannelBizStat.REMOTE_PAY);
    }

    /**
     * 支付失败回调
     */
    protected void channelPayFailed(SDKParams sdkParams, String dsOrderId, String errlog) {
        LogHelper.i(TAG, "dallevan call cp dallevan pay failed:" + dsOrderId + "\n错误原因：" + errlog);

        // Same pattern as success: the caller's params gain a payFailedMsg that combines the order
        // id and errlog before 20009 is published.
        publish(20009, sdkParams.put("payFailedMsg", "订单:" + dsOrderId + "支付失败:" + errlog));

        LogHelper.statFail(ChannelBizStat.REMOTE_PAY);
    }

    /**
     * 登出回调
     */
    protected void channelLogoutSuccess(Activity activity) {
        LogHelper.i(TAG, "Logout success");

        // A fresh SDKParams holding only the activity under activityMain is published, not the
        // caller's params.
        publish(20005, new SDKParams("activityMain", activity));
    }

    /**
     * 调用mahatma的exit方法，交由mahatma自行exit
     */
    protected void mahatmaExit(Activity activity, SDKParams sdkParams) {

        // The activity is added to the caller's own params object, which is then published as
        // 20012.
        publish(20012, sdkParams.put("activityMain", activity));

    }

    /**
     * 渠道退出成功
     */
    protected void channelExitSuccess() {
        // Published with no payload; 316 does the same for the failure code 20007.
        publish(20006);
    }

    /**
     * 渠道退出失败
     */
    protected void channelExitFailed() {
        publish(20007);
    }

    /**
     * mahatma退出成功
     */
    protected abstract void mahatmaExitSuccess();

    /**
     * 具体渠道登陆接口
     */
    protected abstract void channelLogin(Activity activity);

    /**
     * 具体渠道登出接口
     */
    protected abstract void channelLogout(Activity activity);

    /**
     * 具体渠道退出
     */
    protected abstract void channelExit(Activity activity, SDKParams sdkParams);


    /**
     * 渠道支付接口，注意支付回调
     */
    protected abstract void channelPay(Activity activity, Product product, SDKParams sdkParams);

    /**
     * 渠道初始化
     */
    protected abstract void channelInit(Activity activity, SDKParams params,String screenType);

    /**
     * 保存角色到渠道
     */
    protected abstract void channelSetRoleData(Activity activity, RoleData roleData);


}
