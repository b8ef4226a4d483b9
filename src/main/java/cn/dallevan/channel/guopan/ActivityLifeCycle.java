/*
 * Forwards every activity lifecycle callback, unchanged and with the same arguments, to the
 * IActivityLifeCycle given to the constructor, and adds no behaviour of its own. The channel can
 * supply its own lifecycle object this way while all real handling stays with the wrapped one.
 */
package cn.dallevan.channel.guopan;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.dallevan.base.adapter.IActivityLifeCycle;

public class ActivityLifeCycle implements IActivityLifeCycle {

    /**
     * Delegate for every call, set once in the constructor; it must not be null because each
     * method calls it directly.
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
    }

    @Override
    public void onPause(Activity activity) {
        mParent.onPause(activity);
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
        // outState is passed straight through, so whatever the parent writes into it is what gets
        // saved.
        mParent.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Request code, result code and data reach the parent untouched; nothing is filtered by
        // request code here.
        mParent.onActivityResult(activity, requestCode, resultCode, data);
    }
}
