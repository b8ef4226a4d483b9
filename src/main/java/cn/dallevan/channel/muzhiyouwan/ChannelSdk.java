/*
 * Binds the channel hooks of BaseChannelImpl to the GameSDK library. Init registers a login
 * listener whose callbacks later become login success or failure events. Role data reported by the
 * game is kept in a field that payment reads, so every payment fails until setRoleData has run at
 * least once. Login, pay and exit calls to GameSDK are posted to the UI thread through UIHandler,
 * so pay validation failures are reported from inside the posted task.
 */
package cn.dallevan.channel.muzhiyouwan;

import android.app.Activity;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.log.LogHelper;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.proguard.KeepMe;
import cn.dallevan.base.utils.GsonUtil;
import cn.dallevan.base.utils.UIHandler;
import cn.dallevan.channel.muzhiyouwan.bean.Product;
import cn.dallevan.channel.muzhiyouwan.bean.RoleData;
import cn.dallevan.channel.muzhiyouwan.impl.BaseChannelImpl;
import cn.dallevan.channel.muzhiyouwan.login.CheckLoginEx;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.ExitListener;
import zty.sdk.listener.ExitQuitListener;
import zty.sdk.listener.GameSDKLoginListener;

@KeepMe
public class ChannelSdk extends BaseChannelImpl {
    protected final static String TAG="muzhiyouwan";
    /**
     * Holds the last role data from channelSetRoleData, whatever its occasion; channelPay takes
     * the server, role name and level from it.
     */
    private RoleData roleData;
    public ChannelSdk(ISdk parent, IEventPublisher publisher) {
        super(parent, publisher);
        LogHelper.d("实例化：" + TAG);
    }

    @Override
    protected void channelInit(final Activity activity, final SDKParams params, String screenType) {
        //初始化
        GameSDK.initSDK(activity, new GameSDKLoginListener() {
            @Override
            public void onLoginSucess(String username, int userId, String sign) {
                // The numeric user id becomes a string before it is packed into the login check
                // parameters.
                notifyFTLoginSucc(activity, username, userId + "", sign);
            }

            @Override
            public void onLoginCancelled() {
                //登录界面返回
                channelLoginFailed("登录取消");
            }
        }, false);

        //初始化成功
        channelInitSuccess();
    }

    @Override
    protected void channelLogin(final Activity activity) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                //登录
                GameSDK.Login();
            }
        });
    }

    @Override
    protected void channelPay(final Activity activity, final Product product, final SDKParams params) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                // This is null until the game has reported role data once, so a pay request before
                // that fails the order.
                if(roleData==null){
                    channelPayFailed(params, product.getOrderID(),"请先调用统计接口");
                    return;
                }
                int ratio;
                // The ex param must be a JSON object whose "ratio" is a number string. Malformed
                // JSON, a missing key or a ratio that is not a number fails the order.
                String exStr=params.get("ex","");
                try {
                    JSONObject jsonObject=new JSONObject(exStr);
                    // getString also accepts a JSON number, so both {"ratio":"10"} and
                    // {"ratio":10} give 10.
                    ratio=Integer.valueOf(jsonObject.getString("ratio"));
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    channelPayFailed(params, product.getOrderID(),"服务端下发ratio格式有问题1");
                    return;
                }
                LogHelper.d(TAG,"下发ratio:"+ratio);
                // A parsed ratio of zero or below also fails the order, e.g. ex {"ratio":"0"}.
                if(ratio<=0){
                    channelPayFailed(params, product.getOrderID(),"服务端下发ratio格式有问题2");
                    return;
                }
                //支付
                //amount 该商品的金额  单位为元
                int amount = (int)product.getAmount()/100;

                //roleLevel 角色级别 注意类型为int
                int roleLevel;
                try{
                    // The level string must parse as an int: "12" passes, while "" or "12a" fails
                    // the order.
                    roleLevel= Integer.valueOf(roleData.getRoleLevel());
                }catch(NumberFormatException e){
                    e.printStackTrace();
                    channelPayFailed(params, product.getOrderID(),"游戏传入的角色等级不是纯数字，请s游戏修改");
                    return;
                }
                LogHelper.d(TAG,"角色level:"+roleLevel);
                //调用支付
                GameSDK.startPay(activity, roleData.getServerID(), roleLevel, roleData.getServerName(), roleData.getRoleName(),product.getOrderID() , amount, ratio,product.getProductName());
            }
        });


    }

    @Override
    protected void channelLogout(Activity activity) {
        //注销成功
        channelLogoutSuccess(activity);
    }

    @Override
    protected void channelSetRoleData(Activity activity, final RoleData roleData) {
        // Stored before the occasion check, so create-role and enter-game reports also become the
        // data the next payment uses.
        this.roleData=roleData;
        //只在 updates 时机向渠道上报角色数据
        if (roleData.getOccasion().equals(RoleData.CREATE_ROLE)){
        }else if (roleData.getOccasion().equals(RoleData.ENTER_GAME)){
        }else if (roleData.getOccasion().equals(RoleData.UPDATES)){
            try{
                // A level that is not an int is only printed; the update report is then skipped
                // and the SDK is not notified.
                GameSDK.afdf2Self(roleData.getServerID(),roleData.getServerName(),roleData.getRoleName(),Integer.valueOf(roleData.getRoleLevel()));
            }catch(NumberFormatException e){
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void channelExit(final Activity activity, SDKParams sdkParams) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                // The ExitListener callback leads to channelExitSuccess and the ExitQuitListener
                // callback leads to channelExitFailed; the last argument is passed as null.
                GameSDK.afdfOut(activity, new ExitListener() {
                    @Override
                    //退出游戏
                    public void onExit(Object args) {
                        channelExitSuccess();
                    }
                },
                new ExitQuitListener() {

                    @Override
                    public void onExitQuit(Object args) {
                        //关闭界面
                        channelExitFailed();
                    }

                }, null);
            }
        });

    }

    /**
     * Nothing is done for event 10201, which BaseChannelImpl routes here.
     */
    @Override
    protected void mahatmaExitSuccess() {

    }

    private void notifyFTLoginSucc(Activity activity, String username, String userid, String token) {
        // 通知SDK登录成功，并带上渠道校验参数
            CheckLoginEx ex = new CheckLoginEx();
            ex.username = username;
            ex.userid = userid;
            ex.sign = token;
            // The CheckLoginEx object is serialized with Gson and placed under objCheckLoginEx,
            // with the activity under activityMain, then published as login success.
            String exJson= GsonUtil.gson().toJson(ex, CheckLoginEx.class);
            SDKParams params = new SDKParams("activityMain", activity).put("objCheckLoginEx", exJson);
            channelLoginSuccess(params);
    }
}
