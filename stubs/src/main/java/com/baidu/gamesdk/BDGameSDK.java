package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Baidu game SDK, a sign-in and billing service that can't be had here. Sign-in
 * signs a player in with a new uid and access token; pay answers unpaid (-31, cancelled) unless a
 * test sets {@link #payResultCode}; the exit dialog confirms. The listeners that the channel fires
 * on its own are kept where a test can fire them, and every call is kept in {@link #calls}.
 */
public class BDGameSDK {
    private static final String TAG = "BDGameSDK";

    /** 0 signs in; any other code fails the sign-in with it. */
    public static int loginResultCode = 0;
    /** The answer of every payment. */
    public static int payResultCode = -31;

    public static IResponse<Void> changeAccountListener;
    public static IResponse<Void> sessionInvalidListener;
    public static PayOrderInfo lastPayOrder;
    public static final List<String> calls = new ArrayList<String>();

    private static String sUid;
    private static String sAccessToken;

    static void record(String call) {
        Log.i(TAG, call);
        calls.add(call);
    }

    public static void login(IResponse<Void> response) {
        record("login");
        if (loginResultCode != 0) {
            response.onResponse(loginResultCode, "login failed", null);
            return;
        }
        sUid = UUID.randomUUID().toString();
        sAccessToken = UUID.randomUUID().toString();
        response.onResponse(0, "login success", null);
    }

    public static String getLoginUid() {
        return sUid;
    }

    public static String getLoginAccessToken() {
        return sAccessToken;
    }

    public static void logout() {
        record("logout");
        sUid = null;
        sAccessToken = null;
    }

    public static void pay(PayOrderInfo payOrderInfo, String notifyUrl, IResponse<PayOrderInfo> response) {
        record("pay " + payOrderInfo);
        lastPayOrder = payOrderInfo;
        response.onResponse(payResultCode, payResultCode == -31 ? "pay cancelled" : "pay result " + payResultCode, payOrderInfo);
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        record("gameExit");
        listener.onGameExit();
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void getAnnouncementInfo(Activity activity) {
        record("getAnnouncementInfo");
    }

    public static void showFloatView(Activity activity) {
        record("showFloatView");
    }

    public static void closeFloatView(Activity activity) {
        record("closeFloatView");
    }

    public static void onResume(Activity activity) {
        record("onResume");
    }

    public static void onPause(Activity activity) {
        record("onPause");
    }
}
