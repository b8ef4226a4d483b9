package cn.dallevan.base.log;

import android.util.Log;

import cn.dallevan.base.log.channel.ChannelBizStat;

/**
 * Stand-in for the game SDK framework's logger (its maker's, served by no registry): writes to
 * android.util.Log, and logs each stat.
 */
public class LogHelper {
    private static final String TAG = "dallevan";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void statSucc(ChannelBizStat stat) {
        i(TAG, "stat success: " + stat);
    }

    public static void statFail(ChannelBizStat stat) {
        i(TAG, "stat failed: " + stat);
    }
}
