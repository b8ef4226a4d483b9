/*
 * Forwards every activity lifecycle callback to a parent IActivityLifeCycle, and for resume and
 * pause also notifies GameSDK after the parent has run. BaseChannelImpl builds this wrapper around
 * the adapter's own lifecycle and hands it out through its lifeCycle() method, so the channel
 * calls sit in the same chain as the base callbacks.
 */
package cn.dallevan.channel.muzhiyouwan;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.dallevan.base.adapter.IActivityLifeCycle;

import zty.sdk.game.GameSDK;

/**
 * 渠道Activity生命周期回调代理，用于处理渠道有关生命周期
 */
public class ActivityLifeCycle implements IActivityLifeCycle {
    /**
     * Set once in the constructor; every callback dereferences it, so a null parent makes each
     * callback throw.
     */
    private IActivityLifeCycle mParent;

    public ActivityLifeCycle(IActivityLifeCycle parent) {
        this.mParent = parent;
    }

    @Override
    public void onCreate(Activity activity) {
        mParent.onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        mParent.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        mParent.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        mParent.onResume(activity);
        // GameSDK.getInstance is called with the current activity, and its result discarded,
        // before the static onResume; the parent always runs first.
        GameSDK.getInstance(activity);
        GameSDK.onResume();
    }

    @Override
    public void onPause(Activity activity) {
        mParent.onPause(activity);
        GameSDK.getInstance(activity);
        GameSDK.onPause();
    }

    @Override
    public void onStop(Activity activity) {
        mParent.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        mParent.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        mParent.onNewIntent(activity, intent);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        mParent.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        mParent.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mParent.onActivityResult(activity, requestCode, resultCode, data);
    }
}
