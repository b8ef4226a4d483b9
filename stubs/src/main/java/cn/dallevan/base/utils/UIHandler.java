package cn.dallevan.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the game SDK framework's UI thread helper (its maker's, served by no registry).
 */
public class UIHandler {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }
}
