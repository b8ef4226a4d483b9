/*
 * Connects the channel SDK behind IGPApi to the BaseChannelImpl hooks for init, login, pay,
 * logout, role reporting and exit. Init reads the app id and key from manifest metadata and
 * obtains the IGPApi instance. doInit then registers the SDK's inner-event observer and calls
 * initSdk, whose result code becomes init success or failure. The api is kept in mIGPApi and
 * shared by every other hook, and each hook does nothing while it is null, so init must deliver
 * the api first. SDK results arrive in observer callbacks and are turned into the base class's
 * success and failure calls.
 */
package cn.dallevan.channel.guopan;

import android.app.Activity;
import android.os.Build;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.log.LogHelper;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.proguard.KeepMe;
import cn.dallevan.base.utils.GsonUtil;
import cn.dallevan.base.utils.StringUtil;
import cn.dallevan.base.utils.UIHandler;
import cn.dallevan.channel.guopan.bean.Product;
import cn.dallevan.channel.guopan.bean.RoleData;
import cn.dallevan.channel.guopan.impl.BaseChannelImpl;
import cn.dallevan.channel.guopan.login.CheckLoginEx;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@KeepMe
public class ChannelSdk extends BaseChannelImpl {
    protected static final String TAG = "guopan";
    /**
     * Set by channelInit, either at once or later from the factory callback; null until then.
     */
    private IGPApi mIGPApi;

    public ChannelSdk(ISdk channelCallback, IEventPublisher eventBus) {
        super(channelCallback, eventBus);
        LogHelper.d("实例化：" + TAG);
    }

    @Override
    protected void channelInit(final Activity activity, SDKParams sdkParams, String orientation) {
        // The id comes from an int metadata entry turned into text; the key is read as a string.
        final String appId = String.valueOf(getMetaValueInt(activity, "GUOPAN_APPID"));
        final String appKey = getMetaValue(activity, "GUOPAN_APPKEY");
        // An id of "0" is rejected just like an empty one, and init fails without touching the
        // SDK.
        if (StringUtil.isEmpty(appId) || "0".equals(appId)) {
            channelInitFailed("appId is empty");
            return;
        }
        if (StringUtil.isEmpty(appKey)) {
            channelInitFailed("appKey is empty");
            return;
        }
        // From API 23 the factory returns the api through a callback, so doInit runs only once
        // that callback fires. Below API 23 the api is returned directly and init continues in the
        // same call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            GPApiFactory.getGPApiForMarshmellow(activity, new Callback() {
                @Override
                public void onCallBack(IGPApi api) {
                    mIGPApi = api;
                    doInit(activity, appId, appKey);
                }
            });
        } else {
            mIGPApi = GPApiFactory.getGPApi();
            doInit(activity, appId, appKey);
        }
    }

    @Override
    protected void channelLogin(final Activity activity) {
        // With no api yet, the call returns silently and no login result is reported.
        if (mIGPApi != null) {
            mIGPApi.login(activity, new IGPUserObsv() {
                @Override
                public void onFinish(GPUserResult userResult) {
                    final int resultCode = userResult.mErrCode;
                    switch (resultCode) {
                        // Only error code 0 counts as success, and the uin and token are read back
                        // from the api rather than from userResult.
                        case 0:
                            notifyFTLoginSucc(activity, mIGPApi.getLoginUin(), mIGPApi.getLoginToken());
                            break;
                        default:
                            channelLoginFailed("登录失败");
                            break;
                    }
                }
            });
        }
    }

    @Override
    protected void channelPay(final Activity activity, final Product product, final SDKParams params) {
        if (mIGPApi != null) {
            float itemPrice = 0;
            try {
                // The amount is in cents: 1999 becomes 19.99f, is formatted as "19.99" and is
                // parsed back, which rounds it to two decimals. Locale.US fixes the dot separator,
                // so Float.valueOf can parse the text even where the default locale uses a comma.
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                itemPrice = Float.valueOf(df.format(product.getAmount() / 100.0f));
            } catch (Throwable tr) {
                LogHelper.e("商品金额转换失败");
            }
            final GPSDKGamePayment payment = new GPSDKGamePayment();
            payment.mItemName = product.getProductName(); //商品名
            payment.mPaymentDes = product.getProductDescribe(); //商品描述
            payment.mItemPrice = itemPrice;  //商品单价
            payment.mItemOrigPrice = itemPrice;
            payment.mItemId = product.getProductID();  // 商品id
            // With a count of 1, itemPrice is the whole order total.
            payment.mItemCount = 1;  //商品数目
            payment.mSerialNumber = product.getOrderID(); // 开发者订单号
            payment.mCurrentActivity = activity; //当前主Activity引用
            // The "ex" parameter, or an empty string if it is absent, goes to the SDK as the
            // reserved field.
            payment.mReserved = params.get("ex", "");  //自定义参数
            // The payment object is built on the calling thread; only the buy call itself is
            // posted through UIHandler.
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    mIGPApi.buy(payment, new IGPPayObsv() {
                        @Override
                        public void onPayFinish(GPPayResult payResult) {
                            final int resultCode = payResult.mErrCode;
                            switch (resultCode) {
                                // Codes 0 and 7 both count as success. Every other code, including
                                // unlisted ones, fails the order with a message naming the cause.
                                case 0:
                                case 7:
                                    channelPaySuccess(params, product.getOrderID());
                                    break;
                                case -1:
                                    channelPayFailed(params, product.getOrderID(), "无登陆");
                                    break;
                                case 1:
                                    channelPayFailed(params, product.getOrderID(), "用户被限制");
                                    break;
                                case 2:
                                    channelPayFailed(params, product.getOrderID(), "余额不足");
                                    break;
                                case 3:
                                    channelPayFailed(params, product.getOrderID(), "该订单已经完成");
                                    break;
                                case 4:
                                    channelPayFailed(params, product.getOrderID(), "用户取消");
                                    break;
                                case 5:
                                    channelPayFailed(params, product.getOrderID(), "服务器错误");
                                    break;
                                case 6:
                                    channelPayFailed(params, product.getOrderID(), "后台正在轮循购买");
                                    break;
                                case 1000:
                                    channelPayFailed(params, product.getOrderID(), "其他错误");
                                    break;
                                case 8:
                                    channelPayFailed(params, product.getOrderID(), "后台购买超时");
                                    break;
                                case -2:
                                    channelPayFailed(params, product.getOrderID(), "参数错误");
                                    break;
                                case 9:
                                    channelPayFailed(params, product.getOrderID(), "登录态失效");
                                    break;
                                default:
                                    channelPayFailed(params, product.getOrderID(), "未知错误");
                                    break;
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void channelLogout(Activity activity) {
        if (mIGPApi != null) {
            // Success is reported as soon as logout() returns, without waiting for any result from
            // the SDK.
            mIGPApi.logout();
            channelLogoutSuccess(activity);
        }
    }

    @Override
    protected void channelSetRoleData(Activity activity, RoleData roleData) {
        if (mIGPApi != null) {
            GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
            // Each known occasion maps to an SDK type code: create role 102, enter game 100,
            // update 101, exit game 103. An occasion that matches none leaves mType unset here.
            if (RoleData.CREATE_ROLE.equals(roleData.getOccasion())) {
                playerInfo.mType = 102; //类型
            } else if (RoleData.ENTER_GAME.equals(roleData.getOccasion())) {
                playerInfo.mType = 100; //类型
            } else if (RoleData.UPDATES.equals(roleData.getOccasion())) {
                playerInfo.mType = 101; //类型
            } else if (RoleData.EXIT_GAME.equals(roleData.getOccasion())) {
                playerInfo.mType = 103; //类型
            }
            playerInfo.mGameLevel = roleData.getRoleLevel();      //游戏等级
            playerInfo.mPlayerId = roleData.getRoleID();       //游戏角色id
            playerInfo.mPlayerNickName = roleData.getRoleName();    //游戏角色昵称
            playerInfo.mServerId = roleData.getServerID();         //游戏区服id
            playerInfo.mServerName = roleData.getServerName();      //游戏区服名
            playerInfo.mPartyName = roleData.getUnionName();
            // Game money arrives as a string; if it cannot be parsed as a float, the error is
            // logged and the upload goes ahead without mBalance set.
            try {
                playerInfo.mBalance = Float.valueOf(roleData.getGameMoney()); //游戏币
            } catch (Throwable tr) {
                LogHelper.e("上传角色：游戏币转换失败");
            }
            mIGPApi.uploadPlayerInfo(playerInfo, new IGPUploadPlayerInfoObsv() {
                @Override
                public void onUploadFinish(GPUploadPlayerInfoResult uploadResult) {
                    // The upload result is only logged, so callers get no success or failure
                    // signal.
                    int resultCode = uploadResult.mResultCode;
                    switch (resultCode) {
                        case 0:
                            LogHelper.d("上传角色成功");
                            break;
                        default:
                            LogHelper.d("上传角色失败");
                            break;
                    }
                }
            });
        }
    }

    @Override
    protected void channelExit(final Activity activity, SDKParams sdkParams) {
        if (mIGPApi != null) {
            mIGPApi.exit(new IGPExitObsv() {
                @Override
                public void onExitFinish(GPExitResult exitResult) {
                    // Only result code 1 reports exit success; codes 6, 7 and any other end in
                    // channelExitFailed.
                    switch (exitResult.mResultCode) {
                        case 1:
                            channelExitSuccess();
                            break;
                        // 6 and 7 log and fall through to the failure callback
                        case 6:
                            LogHelper.d("退出回调:调用退出弹框失败");
                        case 7:
                            LogHelper.d("退出回调:调用关闭退出弹框");
                        default:
                            channelExitFailed();
                            break;
                    }
                }
            });
        }
    }

    @Override
    protected void mahatmaExitSuccess() {

    }

    /**
     * Wraps the channel uin and token as CheckLoginEx JSON under "objCheckLoginEx", adds the
     * activity under "activityMain", and passes the result to channelLoginSuccess.
     */
    private void notifyFTLoginSucc(Activity activity, String uin, String token) {
        CheckLoginEx checkLoginEx = new CheckLoginEx();
        checkLoginEx.mChannelUin = uin;
        checkLoginEx.mChannelToken = token;
        String strCheckLoginEx = GsonUtil.gson().toJson(checkLoginEx, CheckLoginEx.class);
        SDKParams sdkParams = new SDKParams("activityMain", activity)
                .put("objCheckLoginEx", strCheckLoginEx);
        channelLoginSuccess(sdkParams);
    }

    /**
     * The api gets onCreate for the activity and the inner-event observer before initSdk is
     * called, so SDK-raised logouts and account switches are already routed when init starts.
     */
    private void doInit(final Activity activity, final String appId, final String appKey) {
        if (mIGPApi != null) {
            mIGPApi.setLogOpen(false);  //关闭sdk日志
            mIGPApi.onCreate(activity);
            mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                @Override
                public void onSdkLogout() {
                    // A logout raised by the SDK itself is reported through the same success
                    // callback that channelLogout uses.
                    channelLogoutSuccess(activity);
                }

                @Override
                public void onSdkSwitchAccount() {
                    // Switching account reruns the full login flow, so its result arrives through
                    // the usual login callbacks.
                    channelLogin(activity);
                }
            });
            mIGPApi.initSdk(activity, appId, appKey, new IGPSDKInitObsv() {
                @Override
                public void onInitFinish(GPSDKInitResult result) {
                    // Code 0 is the only success. Codes 1 to 3 map to network, configuration and
                    // update-needed messages, and any other code maps to a generic failure.
                    switch (result.mInitErrCode) {
                        case 0:
                            channelInitSuccess();
                            break;
                        case 1:
                            channelInitFailed("初始化网络错误");
                            break;
                        case 2:
                            channelInitFailed("初始化配置错误");
                            break;
                        case 3:
                            channelInitFailed("游戏需要更新");
                            break;
                        default:
                            channelInitFailed("初始化失败");
                            break;
                    }
                }
            });
        }
    }
}
