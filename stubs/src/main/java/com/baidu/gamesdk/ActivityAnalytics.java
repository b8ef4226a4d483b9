package com.baidu.gamesdk;

import android.app.Activity;

/**
 * Stand-in for the Baidu game SDK's activity analytics: records each resume and pause in
 * {@link BDGameSDK#calls}.
 */
public class ActivityAnalytics {
    public ActivityAnalytics(Activity activity) {
    }

    public void onResume() {
        BDGameSDK.record("analytics.onResume");
    }

    public void onPause() {
        BDGameSDK.record("analytics.onPause");
    }
}
