/*
 * Wraps a parent IActivityLifeCycle and forwards every Activity lifecycle callback to it first.
 * Resume and pause then also notify the Baidu SDK, both through an ActivityAnalytics object and
 * through the static BDGameSDK calls. The analytics object is built once, in the constructor, from
 * the activity passed in there, and not from the activity given to each callback.
 */
package cn.dallevan.channel.baidu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.dallevan.base.adapter.IActivityLifeCycle;

import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;

public class ActivityLifeCycle implements IActivityLifeCycle {
	private IActivityLifeCycle mParent;
	/**
	 * Created only in the constructor and never reassigned, so one analytics object serves every
	 * later callback.
	 */
	private ActivityAnalytics mActivityAnalytics;

	public ActivityLifeCycle(IActivityLifeCycle parent, Activity activity) {
		mParent = parent;
		mActivityAnalytics = new ActivityAnalytics(activity);
	}

	@Override
	public void onCreate(Activity activity) {
		// The parent runs before any channel work, so framework setup is in place first.
		mParent.onCreate(activity);
		init(activity);
	}

	private void init(Activity activity) {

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
		// The field is assigned in the constructor, so this check only matters if that
		// construction left it null.
		if (mActivityAnalytics != null) {
			mActivityAnalytics.onResume();
		}
		BDGameSDK.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		// Pause mirrors resume: parent first, then analytics, then the SDK.
		mParent.onPause(activity);
		if (mActivityAnalytics != null) {
			mActivityAnalytics.onPause();
		}
		BDGameSDK.onPause(activity);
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
