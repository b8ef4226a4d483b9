package zty.sdk.game;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import zty.sdk.listener.ExitListener;
import zty.sdk.listener.ExitQuitListener;
import zty.sdk.listener.GameSDKLoginListener;

/**
 * Stand-in for the Muzhiyouwan game SDK, a sign-in and billing service that can't be had here.
 * Login signs a player in with a new user id and sign through the listener given to initSDK, which
 * is kept where a test can fire it. startPay has no callback: it only keeps the order, and no
 * payment is made. The exit dialog confirms unless a test sets {@link #exitConfirms}. Every call is
 * kept in {@link #calls}.
 */
public class GameSDK {
    private static final String TAG = "GameSDK";
    private static final GameSDK sInstance = new GameSDK();
    private static int sLastUserId;

    public static boolean exitConfirms = true;
    public static GameSDKLoginListener loginListener;
    public static final List<String> calls = new ArrayList<String>();

    private static void record(String call) {
        Log.i(TAG, call);
        calls.add(call);
    }

    public static GameSDK getInstance(Activity activity) {
        return sInstance;
    }

    public static void initSDK(Activity activity, GameSDKLoginListener listener, boolean flag) {
        record("initSDK " + flag);
        loginListener = listener;
    }

    public static void Login() {
        record("Login");
        int userId = ++sLastUserId;
        loginListener.onLoginSucess("player" + userId, userId, UUID.randomUUID().toString());
    }

    public static void startPay(Activity activity, String serverId, int roleLevel, String serverName, String roleName, String orderId,
            int amount, int ratio, String productName) {
        record("startPay serverId=" + serverId + " roleLevel=" + roleLevel + " serverName=" + serverName + " roleName=" + roleName
                + " orderId=" + orderId + " amount=" + amount + " ratio=" + ratio + " productName=" + productName);
    }

    public static void afdf2Self(String serverId, String serverName, String roleName, int roleLevel) {
        record("afdf2Self serverId=" + serverId + " serverName=" + serverName + " roleName=" + roleName + " roleLevel=" + roleLevel);
    }

    public static void afdfOut(Activity activity, ExitListener exitListener, ExitQuitListener quitListener, Object args) {
        record("afdfOut");
        if (exitConfirms) {
            exitListener.onExit(args);
        } else {
            quitListener.onExitQuit(args);
        }
    }

    public static void onResume() {
        record("onResume");
    }

    public static void onPause() {
        record("onPause");
    }
}
