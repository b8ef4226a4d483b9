/*
 * Adapts the event-driven SDK core to a set of channel hooks that a concrete channel class
 * implements. Numbered events received through mFTEventReceiver start the work. Event 10001 reads
 * the screenType meta-data and calls channelInit, and event 10003 turns the order parameters into
 * a Product and calls channelPay. Direct calls for login, logout, exit and role data wrap the
 * matching hook in try/catch. Results flow back through the protected channel helpers, each of
 * which publishes a fixed event code in the 200xx range, and the init helpers also update the
 * inherited mInitState.
 */
package cn.dallevan.channel.muzhiyouwan.impl;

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
import cn.dallevan.channel.muzhiyouwan.ActivityLifeCycle;
import cn.dallevan.channel.muzhiyouwan.bean.Product;
import cn.dallevan.channel.muzhiyouwan.bean.RoleData;

/**
 * 标准的基础的渠道实现类
 */
public abstract class BaseChannelImpl extends BaseChannelAdapter {
    protected final static String TAG="BaseChannelImpl";

    private final static String VERSION="1.0.0";
    /**
     * Created on the first 10001 event and reused after that; lifeCycle() returns null until then.
     */
    private ActivityLifeCycle mLifeCycle;
    /**
     * 构造器
     * @param parent SDK
     * @param publisher 事件发送器
     */
    public BaseChannelImpl(ISdk parent, IEventPublisher publisher) {
        super(parent, publisher);
    }

    /**
     * Each method is bound to the event code in its Subscribe annotation and is private, so it is
     * reached through the event system.
     */
    private BaseReceiver mFTEventReceiver = new BaseReceiver() {
        @Subscribe(event = 10001)
        private void onFTInitSucc(final Activity activity, final SDKParams params) {
            try {
                // The wrapper is built before screenType is checked, so it exists even when init
                // then fails.
                if (mLifeCycle == null) {
                    mLifeCycle = new ActivityLifeCycle(mFTAdapter.lifeCycle());
                }
                LogHelper.i(TAG,"Call Channel init");
                LogHelper.d(TAG, "【init】" + params.toString());
                String screenType=getMetaValue(activity,"cn.dallevan.screenType");
                LogHelper.d(TAG,"screenType:"+screenType);
                // An absent or empty value publishes init failure, and channelInit is not called.
                if(StringUtil.isEmpty(screenType)){
                    channelInitFailed("渠道参数screenType为空");
                }else {
                    channelInit(activity, params,screenType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception thrown by channelInit, including one from GameSDK, is reported as
                // init failure with a fixed message.
                channelInitFailed("初始化失败");
            }
        }
        @Subscribe(event = 10002)
        private void onFTInitFailed(final SDKParams params) {
            // Only the state is reset; no event is published back.
            mInitState = InitState.NO_INIT;
        }


        @Subscribe(event = 10003)
        private void onFTCreateOrderSucc(final Activity activity, final SDKParams params) {
            try {
                LogHelper.i("call channle pay");
                String productName = params.get("payProductName", "");
                // "amount" must be an Integer. Any other type throws here, and the catch below
                // fails the order.
                float unitPrice = (Integer) params.get("amount", 0);
                String orderId = params.get("dsOrderId", "");
                String productID = params.get("payProductID", "");
                String productDescribe = params.get("payProductDescribe", "");
                // Defaults to null rather than an empty string when the key is missing.
                String callBackUrl = params.get("payCallbackURL", null);
                Product product = new Product();
                product.setOrderID(orderId).setAmount(unitPrice).setProductID(productID).setProductName(productName)
                        .setProductDescribe(productDescribe).setCallbackURL(callBackUrl);
                LogHelper.d(TAG, product.toString());
                // The LOCAL_PAY success stat is recorded once channelPay returns; in ChannelSdk
                // that means the pay task has been posted, and that task reports its own failures.
                channelPay(activity, product, params);
                LogHelper.statSucc(ChannelBizStat.LOCAL_PAY);
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.i(TAG,"Channel pay catch");
                LogHelper.statFail(ChannelBizStat.LOCAL_PAY);
                // The order id is read again from params because the Product may not exist yet
                // when the exception is thrown.
                channelPayFailed(params, params.get("dsOrderId", ""), "渠道支付异常");
            }
        }

        @Subscribe(event = 10004)
        private void onFTPayFailed(final SDKParams params) {
            LogHelper.i(TAG,"Channel receive sdk pay failed");
            // The pay failure from the SDK is passed on unchanged as event 20009, the same code
            // channelPayFailed uses.
            publish(20009, params);
        }

        @Subscribe(event = 10201)
        private void onExit() {
            LogHelper.i(TAG,"call exit success");
            mahatmaExitSuccess();
        }
        //准备重新初始化
        @Subscribe(event = 20015)
        private void onPrepareReinit() {
            //放弃事件订阅
            detach();
        }
    };

    public void login(final Activity activity, SDKParams sdkParams) {
        try {
            LogHelper.i(TAG,"call channel login");
            channelLogin(activity);
            // Recorded as soon as channelLogin returns; the actual login result arrives later
            // through channelLoginSuccess or channelLoginFailed.
            LogHelper.statSucc(ChannelBizStat.LOCAL_LOGIN);
        } catch (Exception e) {
            LogHelper.statFail(ChannelBizStat.LOCAL_LOGIN);
            e.printStackTrace();
        }
    }

    public void logout(final Activity activity, SDKParams sdkParams) {
        try {
            LogHelper.i(TAG,"Channel call logout");
            // Exceptions from the hook are only printed; no failure event is published.
            channelLogout(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exit(final Activity activity, SDKParams sdkParams) {
        try {
            LogHelper.i(TAG,"Channel call exit");
            channelExit(activity,sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void call(String methodName, Activity context, SDKParams sdkParams) {
        // Only logs; methodName and sdkParams are ignored.
        LogHelper.d(TAG,"Channel call call method");
    }

    public IActivityLifeCycle lifeCycle() {
        return mLifeCycle;
    }

    public void checkProtocol() throws IllegalArgumentException {
        //如果你必须使用渠道特定的某些参数，请在渠道的checkProtocol方法中做检查
    }

    @Override
    protected void doInit(Activity activity, SDKParams params) {
        LogHelper.i(TAG,"do init add loading");
        // A null params is replaced so that the two flags can always be added before the adapter's
        // doInit runs.
        if(params==null){
            params=new SDKParams();
        }
        params.put("showSplash",true).put("delayInitLoading",true);
        super.doInit(activity, params);
    }

    @Override
    public void setRoleData(Activity activity, SDKParams params) {
        // The adapter's own setRoleData runs first; the channel report follows, and any exception
        // from it is only printed.
        super.setRoleData(activity, params);
        try {
            LogHelper.d(TAG, "call setRoleData");
            RoleData roleData = new RoleData();
            // Maps SDK keys to the channel fields: zoneId to server id, zoneName to server name
            // and opportunityType to occasion; each missing key becomes an empty string.
            roleData.setRoleID(params.get("roleId", ""))
                    .setRoleName(params.get("roleName", ""))
                    .setRoleLevel(params.get("roleLevel", ""))
                    .setServerID(params.get("zoneId",""))
                    .setServerName(params.get("zoneName",""))
                    .setOccasion(params.get("opportunityType",""))
                    .setUnionName(params.get("unionName", ""))
                    .setGameMoney(params.get("gameMoney", ""));
            LogHelper.d(TAG, roleData.toString());
            channelSetRoleData(activity, roleData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化成功，调用本方法通知SDK
     */
    protected void channelInitSuccess() {
        // The state is set before publishing, so it already reads INITED when event 20001 goes
        // out.
        mInitState = InitState.INITED;
        LogHelper.i(TAG, "Channel init success");
        publish(20001);
    }

    /**
     * 初始化失败，调用本方法通知SDK
     * @param errLog 错误信息，如没有可传空字符串
     */
    protected void channelInitFailed(String errLog) {
        // Also used when screenType is missing or channelInit throws; errLog is sent with event
        // 20002.
        mInitState = InitState.NO_INIT;
        LogHelper.i(TAG, "Channel init failed: "+errLog);
        publish(20002, errLog);
    }

    /**
     * 登陆成功，调用本方法通知SDK
     * @param checkParams 登陆参数，渠道用于服务端校验的参数放在objCheckLoginEx字段中
     */
    protected void channelLoginSuccess(SDKParams checkParams) {
        LogHelper.statSucc(ChannelBizStat.REMOTE_LOGIN);
        // checkParams is published as is; the channel puts its check data under objCheckLoginEx
        // before calling this.
        publish(20003, checkParams);
        LogHelper.i(TAG, "channel login success");
    }

    /**
     * 登陆失败，调用本方法通知SDK
     *
     * @param errLog 错误信息，如没有可传空字符串
     */
    protected void channelLoginFailed(String errLog) {
        LogHelper.i(TAG,"Login failed:"+errLog);
        publish(20004, errLog);
        LogHelper.statFail(ChannelBizStat.REMOTE_LOGIN);
    }

    /**
     * 支付成功，调用本方法通知SDK渠道支付成功
     * @param payData 支付参数
     * @param orderId 订单号
     */
    protected void channelPaySuccess(SDKParams payData, String orderId) {
        LogHelper.i(TAG,"dallevan call cp pay success:"+orderId);
        // The message names the order, e.g. orderId A1 gives "订单:A1支付成功" under paySuccMsg.
        publish(20008, payData.put("paySuccMsg", "订单:"+orderId+"支付成功"));
        LogHelper.statSucc(ChannelBizStat.REMOTE_PAY);
    }

    /**
     * 支付失败，调用本方法通知SDK渠道支付失败
     * @param errlog 错误消息信息
     */
    protected void channelPayFailed(SDKParams payData, String orderId, String errlog) {
        LogHelper.i(TAG,"dallevan call cp dallevan pay failed:"+orderId+"\n错误原因："+errlog);
        // For orderId A1 and errlog X, the message under payFailedMsg is "订单:A1支付失败:X"; the remote
        // pay stat is marked failed afterwards.
        publish(20009, payData.put("payFailedMsg", "订单:"+orderId+"支付失败:"+errlog));
        LogHelper.statFail(ChannelBizStat.REMOTE_PAY);
    }

    /**
     * 注销成功，调用本方法通知SDK
     * @param activity 当前游戏Activity
     */
    protected void channelLogoutSuccess(Activity activity) {
        LogHelper.i(TAG,"Logout success");
        // Only the activity is sent, under activityMain, with event 20005.
        publish(20005, new SDKParams("activityMain", activity));
    }

    /**
     * 通知SDK渠道退出
     * @param activity
     * @param sdkParams
     */
    protected void mahatmaExit(Activity activity,SDKParams sdkParams){
        // Publishes event 20012 with the activity added under activityMain to the given
        // parameters.
        publish(20012, sdkParams.put("activityMain", activity));
    }

    /**
     * Called when event 10201 arrives; the subclass decides what, if anything, to do.
     */
    protected abstract void mahatmaExitSuccess();

    /**
     * 退出成功
     */
    protected void channelExitSuccess(){
        // Event 20006 carries no parameters; channelExitFailed does the same with 20007.
        publish(20006);
    }

    /**
     * 退出失败
     */
    protected void channelExitFailed(){
        publish(20007);
    }
    /**
     * 初始化时调用，渠道在此方法中执行初始化
     *
     * @param activity 当前游戏Activity
     * @param params SDK侧传入的参数
     * @param screenType meta-data中cn.dallevan.screenType的值
     */
    protected abstract void channelInit(final Activity activity, SDKParams params,String screenType);

    /**
     * 渠道登陆调用
     * @param activity 当前游戏Activity
     */
    protected abstract void channelLogin(final Activity activity);

    /**
     * 渠道支付调用
     *
     * @param activity 当前游戏Activity
     * @param product 商品信息
     * @param params 支付参数
     */
    protected abstract void channelPay(final Activity activity, Product product, SDKParams params);

    /**
     * 渠道角色数据上报
     *
     * @param activity 当前游戏Activity
     * @param roleData 渠道所用角色数据
     */
    protected abstract void channelSetRoleData(final Activity activity, RoleData roleData);

    /**
     * 渠道注销逻辑实现
     *
     * @param activity 当前游戏Activity
     */
    protected abstract void channelLogout(final Activity activity);

    /**
     * 渠道退出游戏逻辑
     * @param activity
     * @param sdkParams
     */
    protected abstract void channelExit(final Activity activity,SDKParams sdkParams);

    /**
     * 得到渠道包AndroidManifest.xml中meta-data字段中的值
     * @param context
     * @param key
     * @return
     */
    protected String getMetaValue(Context context, String key){
        // Stays empty if the package lookup throws NameNotFoundException.
        String value="";
        try{
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if(appInfo==null||appInfo.metaData==null){
                return "";
            }
            // Bundle.getString returns null when the key is absent or its value is not a String,
            // so a numeric meta-data value yields null here.
            value=appInfo.metaData.getString(key);
        }
        catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return value;
    }
}
