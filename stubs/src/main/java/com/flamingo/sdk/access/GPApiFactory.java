package com.flamingo.sdk.access;

import android.app.Activity;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the Guopan access SDK, a sign-in and billing service that can't be had here. It
 * hands out one api object on both paths. Init answers {@link #initErrCode}; sign-in signs a player
 * in with a new uin and token unless a test sets {@link #loginErrCode}; pay answers unpaid (4,
 * cancelled) unless a test sets {@link #payErrCode}; the exit dialog confirms (1) unless a test sets
 * {@link #exitResultCode}; player info uploads answer 0. The inner event observer is kept where a
 * test can fire it, and the last payment and player info where a test can read them.
 */
public class GPApiFactory {
    private static final String TAG = "GPApi";

    public static int initErrCode = 0;
    public static int loginErrCode = 0;
    public static int payErrCode = 4;
    public static int exitResultCode = 1;

    public static IGPSDKInnerEventObserver innerEventObserver;
    public static GPSDKGamePayment lastPayment;
    public static GPSDKPlayerInfo lastPlayerInfo;

    private static final IGPApi sApi = new IGPApi() {
        private String mUin;
        private String mToken;

        @Override
        public void setLogOpen(boolean open) {
            Log.i(TAG, "setLogOpen " + open);
        }

        @Override
        public void onCreate(Activity activity) {
            Log.i(TAG, "onCreate");
        }

        @Override
        public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
            innerEventObserver = observer;
        }

        @Override
        public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer) {
            Log.i(TAG, "initSdk appId " + appId);
            GPSDKInitResult result = new GPSDKInitResult();
            result.mInitErrCode = initErrCode;
            observer.onInitFinish(result);
        }

        @Override
        public void login(Activity activity, IGPUserObsv observer) {
            Log.i(TAG, "login");
            GPUserResult result = new GPUserResult();
            result.mErrCode = loginErrCode;
            if (loginErrCode == 0) {
                mUin = UUID.randomUUID().toString();
                mToken = UUID.randomUUID().toString();
            }
            observer.onFinish(result);
        }

        @Override
        public String getLoginUin() {
            return mUin;
        }

        @Override
        public String getLoginToken() {
            return mToken;
        }

        @Override
        public void logout() {
            Log.i(TAG, "logout");
            mUin = null;
            mToken = null;
        }

        @Override
        public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
            Log.i(TAG, "buy " + payment);
            lastPayment = payment;
            GPPayResult result = new GPPayResult();
            result.mErrCode = payErrCode;
            observer.onPayFinish(result);
        }

        @Override
        public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv observer) {
            Log.i(TAG, "uploadPlayerInfo " + playerInfo);
            lastPlayerInfo = playerInfo;
            observer.onUploadFinish(new GPUploadPlayerInfoResult());
        }

        @Override
        public void exit(IGPExitObsv observer) {
            Log.i(TAG, "exit");
            GPExitResult result = new GPExitResult();
            result.mResultCode = exitResultCode;
            observer.onExitFinish(result);
        }
    };

    public static IGPApi getGPApi() {
        return sApi;
    }

    public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
        callback.onCallBack(sApi);
    }
}
