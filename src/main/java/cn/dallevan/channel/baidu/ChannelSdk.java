/*
 * Connects the Baidu game SDK to the framework's BaseChannelImpl hooks for init, login, pay,
 * logout and exit, turning SDK result codes into the base class's success and failure callbacks. A
 * successful login installs an account-switch listener and a session-invalid listener, shows the
 * float view, stores the uid in a static field, and reports the access token as CheckLoginEx JSON.
 * Pay orders read that stored uid, so paying before any login sends a null cp uid. When the
 * session becomes invalid, the SDK login starts again.
 */
package cn.dallevan.channel.baidu;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.log.LogHelper;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.proguard.KeepMe;
import cn.dallevan.base.utils.GsonUtil;
import cn.dallevan.base.utils.UIHandler;
import cn.dallevan.channel.baidu.bean.Product;
import cn.dallevan.channel.baidu.bean.RoleData;
import cn.dallevan.channel.baidu.impl.BaseChannelImpl;
import cn.dallevan.channel.baidu.login.CheckLoginEx;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;

@KeepMe
public class ChannelSdk extends BaseChannelImpl {
	protected static final String TAG = "baidu";
	/**
	 * Static, so it is shared by all instances. It is set on login success and on account switch,
	 * and it stays null until one of them happens.
	 */
	private static String uid;

	/**
	 * 唯一构造函数，其它事件由框架触发调用
	 *
	 * @param parent
	 * @param eventPublisher
	 */
	public ChannelSdk(ISdk parent, IEventPublisher eventPublisher) {
		super(parent, eventPublisher);
		LogHelper.d("实例化：" + TAG);
	}

	@Override
	protected void channelInit(final Activity activity, SDKParams initSDKParams, String curScreen) {
		// Init runs on the UI handler. Any exception thrown there is reported as an init failure
		// rather than reaching the caller.
		UIHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					initBDGameSDK(activity);
				} catch (Exception e) {
					LogHelper.d(TAG, "初始化失败");
					e.printStackTrace();
					channelInitFailed("初始化异常");
				}
			}
		});
	}

	@Override
	protected void channelLogin(Activity activity) {
		login(activity);
	}

	@Override
	protected void channelPay(Activity context, Product product, SDKParams payParams) {
		// A null product is dropped silently, and no pay success or failure callback follows.
		if (null != product) {
			PayOrderInfo payOrderInfo = new PayOrderInfo();
			payOrderInfo.setCooperatorOrderSerial(product.getOrderID());
			payOrderInfo.setProductName(product.getProductName());
			long totalPriceCent;
			// The amount is sent as cents: negative values become 0, and the cast truncates any
			// fraction, so 12.9 becomes 12.
			if (product.getAmount() < 0) {
				totalPriceCent = 0;
			} else {
				totalPriceCent = (long) product.getAmount();
			}
			payOrderInfo.setTotalPriceCent(totalPriceCent);
			payOrderInfo.setExtInfo(product.getProductDescribe());
			payOrderInfo.setRatio(0);
			payOrderInfo.setCpUid(uid);

			pay(payParams, payOrderInfo);
		}
	}

	@Override
	protected void channelLogout(Activity activity) {
		// Logout success is reported only if BDGameSDK.logout returns normally; an exception is
		// printed and no callback is made.
		try {
			BDGameSDK.logout();
			channelLogoutSuccess(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void channelSetRoleData(Activity activity, RoleData roleData) {
	}

	@Override
	protected void channelExit(final Activity activity, SDKParams extsParam) {
		try {
			// Exit success is reported from the SDK's exit callback, after the float view is
			// closed; an exception while starting the exit reports failure instead.
			BDGameSDK.gameExit(activity, new OnGameExitListener() {
				@Override
				public void onGameExit() {
					BDGameSDK.closeFloatView(activity);
					channelExitSuccess();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			channelExitFailed();
		}
	}

	@Override
	protected void mahatmaExitSuccess() {
	}

	/**
	 * 通知FT登录成功
	 */
	private void notifyFTLoginSucc(Activity activity, String objCheckLoginEx) {
		// The token is wrapped in CheckLoginEx and serialized; a null token still yields a JSON
		// object.
		CheckLoginEx ex = new CheckLoginEx();
		ex.mChannelToken = objCheckLoginEx;
		String exJson = GsonUtil.gson().toJson(ex, CheckLoginEx.class);

		LogHelper.d(TAG, "Token:" + (objCheckLoginEx != null ? "***" : null));

		// The framework receives the activity under "activityMain" and the JSON under
		// "objCheckLoginEx".
		SDKParams param = new SDKParams("activityMain", activity).put("objCheckLoginEx", exJson);
		channelLoginSuccess(param);
	}

	/**
	 * BDGameSDK初始化
	 */
	private void initBDGameSDK(final Activity activity) {
		// Success is reported before the announcement request. If that request throws,
		// channelInitFailed then follows the success already sent.
		channelInitSuccess();
		BDGameSDK.getAnnouncementInfo(activity);
	}

	private void login(final Activity activity) {
		BDGameSDK.login(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				LogHelper.d("login", "this resultCode is " + resultCode + ",resultDesu:" + resultDesc);
				// Only 0 counts as success; -20 and every other code report a failure with the
				// SDK's description.
				switch (resultCode) {
					case -20:
						channelLoginFailed(resultDesc);
						break;
					case 0:// 登录成功
						// Listeners are installed before the uid and token are read and success is
						// reported.
						setSuspendWindowChangeAccountListener(activity);
						setSessionInvalidListener(activity);
						BDGameSDK.showFloatView(activity);
						uid = BDGameSDK.getLoginUid();
						notifyFTLoginSucc(activity, BDGameSDK.getLoginAccessToken());
						break;
					default:
						channelLoginFailed(resultDesc);
						break;
				}
			}
		});
	}

	/**
	 * Returns null when the package lookup fails, when there is no meta-data, or when the key is
	 * absent.
	 */
	private String getMetaString(Activity activity, String name) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String value = null;
		if (null != appInfo && null != appInfo.metaData) {
			value = appInfo.metaData.getString(name);
		}

		return value;
	}

	/**
	 * 调用百度SDK悬浮窗切换账号接口
	 *
	 * @param activity
	 */
	private void setSuspendWindowChangeAccountListener(final Activity activity) {
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				LogHelper.d("{resultCode:" + resultCode + ",resultDesc:" + resultDesc + "}");
				// Code -21 reports failure, -20 is ignored with no callback, and 0 re-reads the
				// uid and token and reports login success again; other codes fail.
				switch (resultCode) {
					case -21:
						channelLoginFailed(resultDesc);
						break;
					case -20:
						break;
					case 0:
						uid = BDGameSDK.getLoginUid();
						notifyFTLoginSucc(activity, BDGameSDK.getLoginAccessToken());
						break;
					default:
						channelLoginFailed(resultDesc);
						break;
				}
			}
		});
	}

	private void pay(final SDKParams params, final PayOrderInfo payOrderInfo) {
		if (null != payOrderInfo) {
			// The order serial is always taken from the request object, not from extraData. Codes
			// -32 and 0 count as success; -31, -30 and all others count as failure.
			BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
				@Override
				public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
					LogHelper.d("{resultCode:" + resultCode + ",resultDesc:" + resultDesc + ",payOrderInfo:" + extraData + "}");

					switch (resultCode) {
						case -32:
							channelPaySuccess(params, payOrderInfo.getCooperatorOrderSerial());
							break;
						case -31:
							channelPayFailed(params, payOrderInfo.getCooperatorOrderSerial(), resultDesc);
							break;
						case -30:
							channelPayFailed(params, payOrderInfo.getCooperatorOrderSerial(), resultDesc);
							break;
						case 0: // 支付成功
							channelPaySuccess(params, payOrderInfo.getCooperatorOrderSerial());
							break;
						default:
							channelPayFailed(params, payOrderInfo.getCooperatorOrderSerial(), resultDesc);
							break;
					}
				}
			});
		}
	}

	// Session失效的监听接口
	private void setSessionInvalidListener(final Activity activity) {
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				LogHelper.d("{resultCode:" + resultCode + ",resultDesc:" + resultDesc + "}");
				// Only code 0 triggers a new login; every other code is just logged.
				if (resultCode == 0) {
					login(activity);// 重新登录
				}
			}
		});
	}
}
